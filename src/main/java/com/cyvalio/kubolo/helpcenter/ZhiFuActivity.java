/*
 * Shows a list of help questions and answers. init sets the title bar and asks NetDataUtil to
 * fetch the help page, and NetDataUtil hands the response text back to onNetDataBack. Gson parses
 * that text into a HelpCenterBean. A non-empty helps list is placed in a MyAdapter on the
 * ListView, while a null bean, a null list or an empty list shows tvHelpNull instead. Both view
 * updates are posted through CommonUtil.runOnUIThread, and MyAdapter strips HTML from each title
 * and content before showing them.
 */
package com.cyvalio.kubolo.helpcenter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.HelpCenterBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HtmlUtils;
import com.cyvalio.kubolo.utils.NetDataUtil;

import java.util.List;

public class ZhiFuActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    /**
     * Created in the constructor, so it is tied to the Looper of the thread that builds the
     * activity; its only use here is being passed on to NetDataUtil.
     */
    private Handler mHandler;

    @BindView(R.id.recyclerview_qaliebiao)
    ListView recyclerview;
    @BindView(R.id.tv_help_null)
    TextView tvHelpNull;

    public ZhiFuActivity() {
        mHandler = new Handler();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_helpcenter_content;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    @Override
    protected void init() {
        initTitleBar(22,"支付问题");
        String url = "http://m.shop.example/d1/appapi/app_help.jsp?id=1102";

        NetDataUtil netDataUtil = new NetDataUtil(this);
        // The activity itself is the callback, so the result arrives in onNetDataBack, which acts
        // only on request type 0, the type given in this call.
        netDataUtil.getNetData(true,true,0,null,url,this,mHandler,"正在加载数据");
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        // Only request type 0 is handled; any other type falls through the switch and changes
        // nothing on screen.
        switch (curGetRequestType){
            case 0:
                // Gson returns null for a null or empty string, which is why the next line checks
                // the bean for null before reading helps.
                final HelpCenterBean helpCenterBean = gson.fromJson(result, HelpCenterBean.class);
                final List<HelpCenterBean.HelpsBean> helps = helpCenterBean == null ? null : helpCenterBean.getHelps();
                // Example: a response whose helps array is empty takes the else branch, so no
                // adapter is set and only tvHelpNull becomes visible.
                if(helps!=null&&!helps.isEmpty()){
                    // helps is final so the anonymous runnable can capture it; the ListView is
                    // only touched inside this posted runnable.
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            MyAdapter adapter = new MyAdapter(helps);
                            recyclerview.setAdapter(adapter);
                        }
                    });
                }else{
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            tvHelpNull.setVisibility(View.VISIBLE);
                        }
                    });

                }
                break;
        }

    }
    /**
     * Keeps the two text views of one row, so a reused row view can be refilled without calling
     * findViewById again; getView stores it as the view's tag.
     */
    class MyHolder{
        TextView tvQTitle;
        TextView tvAContent;

    }
    /**
     * Stores the list reference it is given, so getCount, getItem and getView all read that same
     * list, and the item id is just the row position.
     */
    class MyAdapter extends  BaseAdapter{
        List<HelpCenterBean.HelpsBean> helps;
        public MyAdapter(List<HelpCenterBean.HelpsBean> helps) {
            this.helps = helps;
        }

        @Override
        public int getCount() {
            return helps.size();
        }

        @Override
        public Object getItem(int position) {
            return helps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            // A null convertView means there is no row to reuse, so a new row is inflated, its
            // text views are looked up once and the holder is attached as its tag; otherwise the
            // holder is read back from that tag.
            if(convertView==null){
                myHolder=new MyHolder();
                // Inflating with a null root means the row is not attached to the parent and no
                // parent layout params are applied here.
                convertView=View.inflate(parent.getContext(),R.layout.item_helpcenter,null);
                myHolder.tvQTitle = (TextView)convertView. findViewById(R.id.tv_q_title);
                myHolder.tvAContent = (TextView) convertView.findViewById(R.id.tv_a_content);
                convertView.setTag(myHolder);
            }else{
                myHolder= (MyHolder) convertView.getTag();
            }
            HelpCenterBean.HelpsBean helpsBean = helps.get(position);

            // Concatenating with "" turns a null title into the text "null" instead of throwing.
            // Like the content, the title is passed through clearHTML before it is shown.
            myHolder.tvQTitle.setText(HtmlUtils.clearHTML(""+helpsBean.getTitle()).replaceAll("amp;", ""));
            String html1 = helpsBean.getContent();
            // The order matters. "amp;" is dropped before "@&" is matched, so a leftover "@&amp;"
            // also becomes a line break. Example: "x@&y" shows as "x" and "y" on two lines.
            String html=HtmlUtils.clearHTML(html1).replaceAll("amp;","").replaceAll("@&","\n");
            myHolder.tvAContent.setText(html);

            return convertView;
        }
    }


}
