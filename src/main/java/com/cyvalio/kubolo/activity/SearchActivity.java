/*
 * Runs the product search screen, which shows up to eight saved history keywords and up to eight
 * hot keywords. init loads the history from SpUtil and sends two NetDataUtil requests: type 1
 * brings hot keywords and type 2 brings topic keywords. Both come back through onNetDataBack,
 * which fills the hot keyword views or the searchkeys field. A search from the button or a history
 * key goes through requestData, which saves the keyword, then tries the 8-digit product check,
 * then the topic list, and only then sends the type-0 search. Hot keyword taps skip that path and
 * route their stored link through checkUrl.
 */
package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.SearchResultBean;
import com.cyvalio.kubolo.bean.SearchkeyBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the click listener for its own views and as the callback for every NetDataUtil
 * request it starts, telling the replies apart by request type code.
 */
public class SearchActivity extends BaseActivity implements NetDataUtil.NetDataCallback, View.OnClickListener {
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.class_title_search_text)
    Button classTitleSearchText;
    @BindView(R.id.view_act_helpcenter_nouse1)
    View viewActHelpcenterNouse1;
    @BindView(R.id.view_act_changepwd_nouse2)
    View viewActChangepwdNouse2;
    @BindView(R.id.sort_search_btn)
    ImageView sortSearchBtn;
    @BindView(R.id.skey1)
    TextView skey1;
    @BindView(R.id.skey2)
    TextView skey2;
    @BindView(R.id.skey3)
    TextView skey3;
    @BindView(R.id.skey4)
    TextView skey4;
    @BindView(R.id.skey5)
    TextView skey5;
    @BindView(R.id.skey6)
    TextView skey6;
    @BindView(R.id.skey7)
    TextView skey7;
    @BindView(R.id.skey8)
    TextView skey8;
    @BindView(R.id.key1)
    TextView key1;
    @BindView(R.id.key2)
    TextView key2;
    @BindView(R.id.key3)
    TextView key3;
    @BindView(R.id.key4)
    TextView key4;
    @BindView(R.id.key5)
    TextView key5;
    @BindView(R.id.key6)
    TextView key6;
    @BindView(R.id.key7)
    TextView key7;
    @BindView(R.id.key8)
    TextView key8;
    @BindView(R.id.category_head_et)
    EditText categoryHeadEt;
    /**
     * Passed to every NetDataUtil request made here, so the same Handler serves all three request
     * types.
     */
    private Handler searchHandler = new Handler();
    /**
     * Topic keywords from the type-2 reply. It stays null until that reply succeeds, and while it
     * is null checkAct sends every keyword to the normal search.
     */
    private List<SearchkeyBean.SearchkeysBean> searchkeys;
    /**
     * Products of the last search that found a rack. They are set on this activity before
     * ClassDetailActivity starts and are exposed through setProducts and getProducts.
     */
    public List<SearchResultBean.ProductsBean> products;
    private SearchResultBean.RacksBean racksBean;
    /**
     * Keyword of the current search, taken in onClick from the edit box or a history view. Every
     * check and request below reads it.
     */
    private String headsearchkey;
    /**
     * Cached copies of the eight history slots stored under keys headsearchkey1 to headsearchkey8
     * and refreshed by initKey. An unused slot holds the empty string.
     */
    private String headsearchkey1;
    private String headsearchkey2;
    private String headsearchkey3;
    private String headsearchkey4;
    private String headsearchkey5;
    private String headsearchkey6;
    private String headsearchkey7;
    private String headsearchkey8;
    /**
     * Rack code of the first rack in the last search that found one.
     */
    private String mrackcode;

    public void setProducts(List<SearchResultBean.ProductsBean> products) {
        this.products = products;
    }

    public List<SearchResultBean.ProductsBean> getProducts() {
        return products;
    }

    @Override
    protected int getContentViewId() {
        // Registers this activity with the main activity's task list as a side effect of supplying
        // the layout id.
        getMainActivity().addActivityToTask(this);
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        classTitleSearchText.setVisibility(View.VISIBLE);
        classTitleSearchText.setOnClickListener(this);
        // History is read before any request goes out, so the history views are filled whatever
        // the network returns.
        initKey();
        // Sends the topic keyword request (type 2). Its list later decides in checkAct whether a
        // keyword opens a topic page instead of running a search.
        searchAct();
        //热门搜索
        String url = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3955";
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Sends the hot keyword request (type 1), whose reply fills skey1 to skey8. The type-1 and
        // type-2 requests are separate calls, so either reply may arrive first.
        netDataUtil.getNetData(true, true, 1, null, url, this, searchHandler, "正在加载数据");
    }

    //初始化历史搜索key
    private void initKey() {
        // Each slot defaults to the empty string when nothing is stored, leaving its view blank.
        // saveKey relies on these empty values to find a free slot.
        headsearchkey1 = SpUtil.getInstance(this).getString("headsearchkey1", "");
        key1.setText(headsearchkey1);
        headsearchkey2 = SpUtil.getInstance(this).getString("headsearchkey2", "");
        key2.setText(headsearchkey2);
        headsearchkey3 = SpUtil.getInstance(this).getString("headsearchkey3", "");
        key3.setText(headsearchkey3);
        headsearchkey4 = SpUtil.getInstance(this).getString("headsearchkey4", "");
        key4.setText(headsearchkey4);
        headsearchkey5 = SpUtil.getInstance(this).getString("headsearchkey5", "");
        key5.setText(headsearchkey5);
        headsearchkey6 = SpUtil.getInstance(this).getString("headsearchkey6", "");
        key6.setText(headsearchkey6);
        headsearchkey7 = SpUtil.getInstance(this).getString("headsearchkey7", "");
        key7.setText(headsearchkey7);
        headsearchkey8 = SpUtil.getInstance(this).getString("headsearchkey8", "");
        key8.setText(headsearchkey8);
    }


    //判断搜索框内容
    private void requestData() {
        //判断是否有重复搜索词
        if (!headsearchkey1.equals(headsearchkey) && !headsearchkey2.equals(headsearchkey)
                && !headsearchkey3.equals(headsearchkey) && !headsearchkey4.equals(headsearchkey)
                && !headsearchkey5.equals(headsearchkey) && !headsearchkey6.equals(headsearchkey)
                && !headsearchkey7.equals(headsearchkey) && !headsearchkey8.equals(headsearchkey))
            saveKey();
        // The keyword was saved above only if it matched none of the eight slots. For example,
        // with slots "a" and "b" filled and six empty, searching "c" stores it in slot 3. An empty
        // keyword then stops here with a prompt. Otherwise the product, topic and search routes
        // are tried in that order.
        if (headsearchkey == null || "".equals(headsearchkey)) {
            ToastUtil.showToast(this, "请输入关键字");
        } else {
            //搜索关键词为8位数字时跳转商品详情
            if (checkKey()) {
                // An 8-character numeric keyword such as 12345678 is taken as a product id and
                // opens the product page directly, with no search request.
                Intent intent = new Intent(SearchActivity.this, MyGoodsDetailsActivity.class);
                intent.putExtra("pId", headsearchkey);
                startActivity(intent);
                return;
            } else {
                //判断搜索跳转专题
                if (checkAct()) {
                    //搜索请求
                    searchKey();
                }
            }
        }
    }

    //判断搜索内容是否跳转专题
    private boolean checkAct() {
        // With no topic list, because the type-2 reply has not arrived or was unsuccessful, every
        // keyword goes on to the normal search.
        if (searchkeys == null) {
            return true;
        }
        for (SearchkeyBean.SearchkeysBean ssb : searchkeys) {
            // Looks for an exact, case-sensitive match with the topic keyword text. The first
            // match opens ZTActivity with its link, and returning false stops requestData from
            // also searching.
            if (ssb.getKeytxt().equals(headsearchkey)) {
                String url = ssb.getGourl();
                Intent intent = new Intent(this, ZTActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return false;
            }
        }
        return true;
    }

    private void searchAct() {
        String url = "http://m.shop.example/d1/appapi/app_searchkey.jsp?code=3965";
        NetDataUtil netDataUtil = new NetDataUtil(this);
        netDataUtil.getNetData(true, true, 2, null, url, this, searchHandler, "正在加载数据");
    }

    //搜索请求
    private void searchKey() {
        // The keyword is encoded with Uri.encode. The request asks for page 1 with 12 items per
        // page and leaves the other filters empty.
        String url = "http://m.shop.example/d1/ajax/wap/getsearch.jsp?headsearchkey=" + Uri.encode(headsearchkey)
                + "&key_wds=&pageno=1&rackcode=&order=&psize=12";
        NetDataUtil netDataUtil = new NetDataUtil(this);
        // Type 0 tells onNetDataBack to parse the reply as a SearchResultBean.
        netDataUtil.getNetData(true, true, 0, null, url, this, searchHandler, "正在加载数据");
    }

    private boolean checkKey() {
        try {
            // Parsing succeeds only for text that fits an int, so letters or too many digits fall
            // into the catch and return false. The length test then requires exactly eight
            // characters: "12345678" gives true, "1234567" gives false, and a leading sign counts
            // toward the eight.
            Integer.valueOf(Integer.parseInt(headsearchkey));
            if (headsearchkey.length() == 8)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    private void saveKey() {
        // Slots are tried in order 1 to 8, and the keyword goes into the first slot whose cached
        // value is empty. When all eight are full, slot 1 is overwritten and slots 2 to 8 stay.
        // Each branch re-reads the stored value and writes only when it differs.
        if ("".equals(headsearchkey1)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey1", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey1", headsearchkey);
        } else if ("".equals(headsearchkey2)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey2", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey2", headsearchkey);
        } else if ("".equals(headsearchkey3)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey3", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey3", headsearchkey);
        } else if ("".equals(headsearchkey4)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey4", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey4", headsearchkey);
        } else if ("".equals(headsearchkey5)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey5", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey5", headsearchkey);
        } else if ("".equals(headsearchkey6)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey6", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey6", headsearchkey);
        } else if ("".equals(headsearchkey7)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey7", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey7", headsearchkey);
        } else if ("".equals(headsearchkey8)) {
            if (!SpUtil.getInstance(this).getString("headsearchkey8", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey8", headsearchkey);
        } else {
            if (!SpUtil.getInstance(this).getString("headsearchkey1", "").equals(headsearchkey))
                SpUtil.getInstance(this).saveString("headsearchkey1", headsearchkey);
        }
        // Reloads the fields and history views, so the next duplicate check and the screen both
        // see the new entry.
        initKey();
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // The type code is the third argument of the getNetData call that started the request: 0
        // for the search, 1 for hot keywords, 2 for topic keywords.
        Logger.d(result);
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                try {
                    SearchResultBean searchResultBean = gson.fromJson(result, SearchResultBean.class);
                    List<SearchResultBean.RacksBean> racks = searchResultBean.getRacks();
                    // Only a non-empty rack list counts as a hit. The first rack's code is kept,
                    // and the products are stored on this activity, because ClassDetailActivity
                    // receives only the keyword as an extra.
                    if (racks != null && !racks.isEmpty()) {
                        racksBean = racks.get(0);
                        products = searchResultBean.getProducts();
                        mrackcode = racksBean.getMrackcode();
                        // Starting the next screen is posted through CommonUtil.runOnUIThread
                        // rather than done directly in the callback.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SearchActivity.this, ClassDetailActivity.class);
                                intent.putExtra("search_key", headsearchkey);
                                setProducts(products);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Missing or empty racks mean no hit: a toast is posted and no screen
                        // opens.
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SearchActivity.this, "没有找到相关商品");
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    // A parse failure or an unexpected reply shape is only logged, so the user
                    // sees neither a screen nor a message.
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    //使用集合对控件进行存储
                    final ArrayList<TextView> list = new ArrayList<TextView>();
                    // Views are added in display order, so hot keyword i lands in the (i+1)th
                    // view.
                    list.add(skey1);
                    list.add(skey2);
                    list.add(skey3);
                    list.add(skey4);
                    list.add(skey5);
                    list.add(skey6);
                    list.add(skey7);
                    list.add(skey8);
                    final SearchkeyBean searchkeyBean = gson.fromJson(result, SearchkeyBean.class);
                    // The views are updated only when the reply reports success; otherwise they
                    // keep their layout state.
                    if (searchkeyBean.isSuccess()) {
                        CommonUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                List<SearchkeyBean.SearchkeysBean> searchkeys = searchkeyBean.getSearchkeys();
                                // The loop stops at the shorter of the two lists. Keywords beyond
                                // eight are ignored, and if fewer arrive the remaining views are
                                // left untouched.
                                for (int i = 0; i < searchkeys.size() && i < list.size(); i++) {
                                    TextView textView = list.get(i);
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(searchkeys.get(i).getKeytxt());
                                    // The link is stored as a view tag under R.id.tag_str, and
                                    // onClick reads it back and hands it to checkUrl.
                                    textView.setTag(R.id.tag_str, searchkeys.get(i).getGourl());
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                //搜索判定
                try {
                    SearchkeyBean gsb = gson.fromJson(result, SearchkeyBean.class);
                    if (gsb.isSuccess()) {
                        // Replaces the list used by checkAct. An unsuccessful reply keeps the
                        // previous list, which may still be null.
                        searchkeys = gsb.getSearchkeys();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        // The title bar's left action removes only this activity through YtActivityManager.
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    protected void dealRightClickState() {
        super.dealRightClickState();
        YtActivityManager.getInstance().popOneActivity(this);
        // Sets the static flag on MYApplication before opening MainActivity.
        MYApplication.isFromGoodsDetail = true;
        openActivity(this, MainActivity.class);
    }


    /**
     * One handler covers the search button, the eight hot keywords, the back button and the eight
     * history keywords.
     */
    @OnClick({R.id.class_title_search_text, R.id.skey1, R.id.skey2, R.id.skey3, R.id.skey4, R.id.skey5, R.id.skey6,
            R.id.skey7, R.id.skey8, R.id.ib_left, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
            R.id.key7, R.id.key8})
    @Override
    public void onClick(View v) {
        // flag marks the clicks that search by keyword. Hot keyword clicks leave it false and
        // navigate through checkUrl instead.
        boolean flag = false;
        if (v.getId() == R.id.ib_left) {
            finish();
        } else {
            // The tag is read for every view, but only the hot keyword cases use it; it holds the
            // link set by the type-1 reply.
            String str = (String) v.getTag(R.id.tag_str);
            switch (v.getId()) {
                case R.id.class_title_search_text:
                    // The edit box text is used as it is, without trimming, so surrounding spaces
                    // become part of the keyword and of the saved history.
                    headsearchkey = categoryHeadEt.getText().toString();
                    flag = true;
                    break;
                case R.id.key1://历史搜索
                    flag = true;
                    // History keys run the same search path as the search button, and the
                    // duplicate check in requestData keeps them from being saved twice.
                    headsearchkey = key1.getText().toString();
                    break;
                case R.id.key2://历史搜索
                    flag = true;
                    headsearchkey = key2.getText().toString();
                    break;
                case R.id.key3://历史搜索
                    flag = true;
                    headsearchkey = key3.getText().toString();
                    break;
                case R.id.key4://历史搜索
                    flag = true;
                    headsearchkey = key4.getText().toString();
                    break;
                case R.id.key5://历史搜索
                    flag = true;
                    headsearchkey = key5.getText().toString();
                    break;
                case R.id.key6://历史搜索
                    flag = true;
                    headsearchkey = key6.getText().toString();
                    break;
                case R.id.key7://历史搜索
                    flag = true;
                    headsearchkey = key7.getText().toString();
                    break;
                case R.id.key8://历史搜索
                    flag = true;
                    headsearchkey = key8.getText().toString();
                    break;
                // All eight hot keyword cases do the same thing, each with its own tag.
                case R.id.skey1:
                    checkUrl(str);
                    break;
                case R.id.skey2:
                    checkUrl(str);
                    break;
                case R.id.skey3:
                    checkUrl(str);
                    break;
                case R.id.skey4:
                    checkUrl(str);
                    break;
                case R.id.skey5:
                    checkUrl(str);
                    break;
                case R.id.skey6:
                    checkUrl(str);
                    break;
                case R.id.skey7:
                    checkUrl(str);
                    break;
                case R.id.skey8:
                    checkUrl(str);
                    break;
            }
            // Runs after the switch, so every keyword source goes through the same checks in
            // requestData.
            if (flag) {
                requestData();
            }
        }
    }

    private void checkUrl(String str) {
        //判断网址
        if (str.contains("@")) {
            str = str.replace("@", "&");
        }
        // When the link wraps another after "url=", only the text after the first "url=" and
        // before any second one is kept.
        if (str.contains("url=")) {
            String[] split = str.split("url=");
            str = split[1];
        }
        // The link forms are tried in this order and only the first match acts. A link that
        // matches none of them does nothing.
        if (str.contains("product/")) {
            //商品详情
            String id = str.substring(str.indexOf("product/")).split("product/")[1];
            Logger.d("product id:" + id);
            Intent intent = new Intent(SearchActivity.this, MyGoodsDetailsActivity.class);
            intent.putExtra("pId", id);
            startActivity(intent);
        } else if (str.contains("product.html")) {
            //商品详情
            String id = str.substring(str.indexOf("product.html")).split("[?&]id=")[1];
            Logger.d("product id:" + id);
            Intent intent = new Intent(SearchActivity.this, MyGoodsDetailsActivity.class);
            intent.putExtra("pId", id);
            startActivity(intent);
        } else if (str.contains("result.html")) {
            //展示页
            String id = str.substring(str.indexOf("result.html")).split("[?&]rackcode=")[1];
            Intent intent = new Intent(SearchActivity.this, ClassDetailActivity.class);
            intent.putExtra("rackcode", id);
            startActivity(intent);
        } else if (str.contains("search.html")) {
            //专题
            str = str.replace("search.html?", "searchtt.html?s=1&");
            Intent intent = new Intent(SearchActivity.this, ZTActivity.class);
            intent.putExtra("url", str);
            startActivity(intent);
        } else if (str.contains("kubolo.html")) {
            // Every "?" gains s=1 and the page becomes kubolott.html, so "kubolo.html?id=5"
            // becomes "kubolott.html?s=1&id=5".
            str = str.replace("?", "?s=1&");
            if (str.contains("kubolo.html")) {
                str = str.replace("kubolo.html", "kubolott.html");
                Intent intent = new Intent(SearchActivity.this, ZTActivity.class);
                intent.putExtra("url", str);
                startActivity(intent);
            }
        }
    }

}
