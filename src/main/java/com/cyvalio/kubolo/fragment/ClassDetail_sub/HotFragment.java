/*
 * Loads pages of category products from the shop's result endpoint, sorted with order code 3, and
 * shows them in a list whose rows alternate between two layouts. requestData builds the query from
 * pageno, the activity's static rackcode, order and pSize, then parses the reply with Gson. When
 * the reply has no products and rackcode is null, it substitutes the products that
 * ClassDetailActivity already holds. Each page is appended to the shared list on the UI thread,
 * and that step also recomputes the page count and stops further loading after the last page.
 * onLastItem advances pageno for the next request, and onItemClick opens the detail screen for the
 * tapped product's id.
 */
package com.cyvalio.kubolo.fragment.ClassDetail_sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.activity.MyGoodsDetailsActivity;
import com.cyvalio.kubolo.adapter.BasicAdapter;
import com.cyvalio.kubolo.adapter.myadapter.ClassDetailAdapter;
import com.cyvalio.kubolo.bean.ClassDetailBean;
import com.cyvalio.kubolo.bean.SearchResultBean;
import com.cyvalio.kubolo.framework.BaseListFragment;
import com.cyvalio.kubolo.holder.BaseHolder;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情界面Fragment
 */
public class HotFragment extends BaseListFragment<ClassDetailBean.ProductsBean> {

    /**
     * Page size, sent as psize and used as the divisor for the page count. The fallback path
     * replaces it with the number of activity products when that number is positive.
     */
    private int pSize = 12;
    /**
     * Sort code sent as the order parameter; nothing here changes it from 3.
     */
    private int order = 3;
    /**
     * Page number of the next request, starting at 1 and advanced by onLastItem.
     */
    private int pageno = 1;
    /**
     * Total read from the last reply; it is divided by pSize to get the number of pages.
     */
    private int page_total;
    /**
     * Number of pages, recomputed on the UI thread after each page is appended; it stays 0 until
     * the first page arrives.
     */
    private int totol_page;
    /**
     * Last parsed reply; onItemClick checks its product list to decide which list to index.
     */
    private ClassDetailBean classDetails;
    /**
     * Products copied from the activity when the reply had none; null until that fallback runs.
     */
    private ArrayList<ClassDetailBean.ProductsBean> ps;
    private ClassDetailAdapter classDetailAdapter;
    private ClassDetailActivity classDetailActivity;
    /**
     * Products of the latest page, taken from the reply or from the fallback copy.
     */
    private ArrayList<ClassDetailBean.ProductsBean> products;

    /**
     * Moves to the next page unless pageno has already reached totol_page, in which case it stays
     * pinned there. Example: with totol_page 3, successive calls take pageno from 1 to 2 to 3 and
     * then keep it at 3.
     */
    @Override
    public void onLastItem() {

        if (pageno >= totol_page) {

            pageno = totol_page;
        } else {

            pageno++;
        }

    }

    @Override
    protected BasicAdapter<ClassDetailBean.ProductsBean> getAdapter() {
        // The host is cast to ClassDetailActivity because requestData reads its product list in
        // the fallback path. The cast throws ClassCastException under any other activity.
        classDetailActivity = (ClassDetailActivity) getActivity();
        // Loading more pages stays allowed until the UI-thread step finds the last page and clears
        // this flag.
        super.canRefresh = true;
        classDetailAdapter = new ClassDetailAdapter(super.list);
        // MyAdapter wraps the same list object that requestData appends to, so new pages show once
        // notifyDataSetChanged runs.
        return new MyAdapter(list);
    }

    @Override
    protected Object requestData() {
            final StringBuilder star = new StringBuilder();

            // pprice, brand and shopd1 go out with empty values. rackcode is appended as text, so
            // a null rackcode becomes the literal word null in the query.
            star.append("http://m.shop.example/d1/appapi/app_result.jsp?pageno=");
            star.append(pageno);
            star.append("&productsort=");
            star.append(ClassDetailActivity.rackcode);
            star.append("&order=");
            star.append(order);
            star.append("&psize=");
            star.append(pSize);
            star.append("&pprice=");
            star.append("&brand=");
            star.append("&shopd1=");

            String result = HttpUtil.get(star.toString());

            Gson gson = new Gson();

            // classDetails keeps this reply after the method returns, because onItemClick reads it
            // later.
            classDetails = gson.fromJson(result, ClassDetailBean.class);
            classDetails.getPstatus();
            page_total = classDetails.getPage_total();

            products = classDetails.getProducts();

            boolean isnull = products == null;//如果products为空
            boolean rcs = ClassDetailActivity.rackcode != null;//从ClassDetailActivity传递过来的code，
            // The copy from the activity runs only when the reply has no product list and rackcode
            // is null.
            if (isnull & !rcs) {
                ps = new ArrayList<>();

                int count = classDetailActivity.getProducts().size();
                // pSize takes the count only when it is positive, so the later page-count division
                // never divides by zero. Example: 7 activity products give pSize 7, while none
                // leave pSize at 12 and yield an empty page.
                if (count > 0) {
                    pSize = count;
                }

                for (int i = 0; i < count; i++) {

                    SearchResultBean.ProductsBean item = classDetailActivity.getProducts().get(i);

                    // Each SearchResultBean item is copied field by field into a ClassDetailBean
                    // item, so the adapter handles a single bean type.
                    ClassDetailBean.ProductsBean item1 = new ClassDetailBean.ProductsBean();

                    item1.setP_acttxt(item.getP_acttxt());
                    item1.setP_gdsid(item.getP_gdsid());
                    item1.setP_gdsname(item.getP_gdsname());
                    item1.setP_gdstitle(item.getP_gdstitle());
                    item1.setP_img(item.getP_img());
                    item1.setP_ismiaoshao(item.isP_ismiaoshao());
                    item1.setP_issgflag(item.isP_issgflag());
                    item1.setP_mprice(item.getP_mprice());
                    item1.setP_shopcode(item.getP_shopcode());
                    item1.setP_tktflag(item.isP_tktflag());
                    item1.setP_saleprice(item.getP_saleprice());
                    item1.setP_msprice(item.getP_msprice());

                    ps.add(item1);
                }
                products = ps;
            }


            if (products != null) {

                // list holds every page loaded so far. It is extended on the UI thread, just
                // before the notify.
                final ArrayList<ClassDetailBean.ProductsBean> loaded = products;
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(loaded);
                        adapter.notifyDataSetChanged();

                        // The page count is the ceiling of page_total over pSize. Example:
                        // page_total 30 and pSize 12 give 30/12 = 2 with remainder 6, so
                        // totol_page becomes 3.
                        totol_page = page_total / pSize;
                        if (page_total % pSize != 0) {
                            totol_page += 1;
                        }
                        // Once the current page reaches the last one, canRefresh is cleared to
                        // stop loading more.
                        if (pageno >= totol_page) {
                            canRefresh = false;
                        }
                        // Tells the refresh list view that loading has finished, after the new
                        // rows are in place.
                        refreshListView.onRefreshComplete();
                    }
                });


            }

            // Returns the page's products; the result is null only when the reply had no products
            // and rackcode was set.
            return products;

    }

    @Override
    public void notRefresh() {

    }

    /**
     * Row positions are one higher than list indices, so position 1 opens the first product. When
     * the last reply carried products, the shared list is indexed; otherwise the fallback list ps
     * is used. The product id is passed to MyGoodsDetailsActivity under the key pId.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (classDetails.getProducts() != null) {
            String pId = list.get(position - 1).getP_gdsid();
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);

            intent.putExtra("pId", pId);
            startActivity(intent);
        }else if (ps != null) {

            String pId = ps.get(position - 1).getP_gdsid();
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);

            intent.putExtra("pId", pId);
            startActivity(intent);
        }
    }

    /**
     * Renders rows in two alternating layouts, item_classdetail_lf at even positions and
     * item_classdetail_2 at odd ones, and builds each row itself in getView.
     */
    class MyAdapter extends BasicAdapter<ClassDetailBean.ProductsBean> {
        public static final int TYPE_LEFT = 0;
        public static final int TYPE_RIGHT = 1;


        public MyAdapter(List<ClassDetailBean.ProductsBean> list) {
            super(list);
        }

        /**
         * Declaring two view types makes the list recycle each layout only into rows of the same
         * type, so a reused view carries a holder filled for its own layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2 == 0 ? TYPE_LEFT : TYPE_RIGHT;
        }

        @Override
        protected BaseHolder<ClassDetailBean.ProductsBean> getHolder(int position) {
            return null;  // 此方法不会用到
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            final ClassDetailBean.ProductsBean bean = list.get(position);
            //界面的复用
            switch (type) {
                case TYPE_LEFT:
                    final ViewHolder holder;
                    // A new row inflates its layout and caches its child views in a holder stored
                    // as the view's tag; a recycled row takes that holder back from the tag.
                    if (convertView == null) {

                        convertView = View.inflate(getContext(), R.layout.item_classdetail_lf, null);

                        holder = new ViewHolder();
                        holder.ivItemAtRecommendedIcon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
                        holder.tvItemActRecomomendedGoodsname = (TextView) convertView.findViewById(R.id.tv_item_act_recomomended_goodsname);
                        holder.tvItemActRecomomendedSubtitle = (TextView) convertView.findViewById(R.id.tv_item_act_recomomended_subtitle);
                        holder.tvItemActRecommendedNouse1 = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_nouse1);
                        holder.tvItemActRecommendedPrice = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_price);

                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // The image URL is stored on the ImageView before the asynchronous load, and
                    // the completion check sets the bitmap only if the tag still matches. Example:
                    // a row recycled from product A to product B ignores A's late bitmap, because
                    // its tag is now B's URL.
                    holder.ivItemAtRecommendedIcon.setTag(bean.getP_img());
                    ImageLoader.getInstance().loadImage(bean.getP_img(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (holder.ivItemAtRecommendedIcon.getTag().equals(bean.getP_img())) {
                                holder.ivItemAtRecommendedIcon.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    holder.tvItemActRecomomendedSubtitle.setText(bean.getP_gdstitle());
                    holder.tvItemActRecomomendedGoodsname.setText(bean.getP_gdsname());
                    holder.tvItemActRecommendedPrice.setText(bean.getP_saleprice());

                    break;
                case TYPE_RIGHT:
                    final ViewHolder ho;
                    if (convertView == null) {

                        convertView = View.inflate(getContext(), R.layout.item_classdetail_2, null);

                        ho = new ViewHolder();

                        // This layout uses the same icon id as the even-row layout, but its views
                        // go into the holder's second group of fields.
                        ho.ivItemIcon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
                        ho.title = (TextView) convertView.findViewById(R.id.title);
                        ho.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
                        ho.price = (TextView) convertView.findViewById(R.id.price);

                        convertView.setTag(ho);
                    } else {
                        ho = (ViewHolder) convertView.getTag();
                    }
                    // The same stale-image guard as on even rows, here applied to ivItemIcon.
                    ho.ivItemIcon.setTag(bean.getP_img());
                    ImageLoader.getInstance().loadImage(bean.getP_img(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (ho.ivItemIcon.getTag().equals(bean.getP_img())) {
                                ho.ivItemIcon.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    ho.subTitle.setText(bean.getP_gdstitle());
                    ho.title.setText(bean.getP_gdsname());
                    ho.price.setText(bean.getP_saleprice());

                    break;
            }
            return convertView;
        }
    }

    /**
     * One holder class serves both layouts. Odd rows fill the first four fields and even rows fill
     * the other five, so the group a row does not use stays null.
     */
    class ViewHolder {

        ImageView ivItemIcon; //显示图片
        TextView title;
        TextView subTitle;
        TextView price;

        ImageView ivItemAtRecommendedIcon;
        TextView tvItemActRecomomendedGoodsname;

        TextView tvItemActRecomomendedSubtitle;
        TextView tvItemActRecommendedNouse1;
        TextView tvItemActRecommendedPrice;
    }
}
