/*
 * Loads pages of category products from the shop's result endpoint, sorted with order code 1, and
 * lists them in rows that alternate between two layouts. requestData builds the query from pageno,
 * the activity's static rackcode, order and pSize, then parses the reply with Gson. When the reply
 * has no product list and rackcode is null, it substitutes copies of the products held by
 * ClassDetailActivity. Each page is appended to the shared list on the UI thread, where the page
 * count is recomputed and loading stops after the last page. onLastItem advances pageno, and
 * onItemClick opens the tapped product's detail screen.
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

public class MultipleFragment extends BaseListFragment<ClassDetailBean.ProductsBean> {

    /**
     * Page size, sent as psize and used to compute the page count. The fallback path overwrites it
     * with the activity's product count, even when that count is 0.
     */
    private int pSize = 12;
    /**
     * Sort code sent as the order parameter; it is only ever 1 here.
     */
    private int order = 1;
    /**
     * Page of the next request, starting at 1.
     */
    private int pageno = 1;

    /**
     * Total read from the last reply; it is divided by pSize to get the number of pages.
     */
    private int page_total;
    /**
     * Page count, set on the UI thread after each page; it is 0 before the first page arrives.
     */
    private int totol_page;

    /**
     * Last parsed reply, kept so onItemClick can tell which list backs the rows.
     */
    private ClassDetailBean classDetails;
    /**
     * Copies of the activity's products, made only on the fallback path.
     */
    private ArrayList<ClassDetailBean.ProductsBean> ps;
    private ClassDetailAdapter classDetailAdapter;
    private ClassDetailActivity classDetailActivity;
    private ArrayList<ClassDetailBean.ProductsBean> products;

    /**
     * Advances pageno by one until it reaches totol_page, then holds it there. Example: with
     * totol_page 2, calls move pageno from 1 to 2 and then leave it at 2.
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
        // requestData's fallback reads this activity's product list, so the host must be a
        // ClassDetailActivity or the cast throws.
        classDetailActivity = (ClassDetailActivity) getActivity();
        // canRefresh stays true until the UI-thread step sees the last page.
        super.canRefresh = true;
        classDetailAdapter = new ClassDetailAdapter(super.list);
        // MyAdapter shares the list object that pages are appended to, so no new adapter is needed
        // per page.
        return new MyAdapter(list);
    }

    @Override
    protected Object requestData() {

            final StringBuilder star = new StringBuilder();

            // The empty pprice, brand and shopd1 parameters are sent as-is. A null rackcode is
            // appended as the text null.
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

            // The reply is kept in classDetails for onItemClick as well as read here.
            classDetails = gson.fromJson(result, ClassDetailBean.class);
            classDetails.getPstatus();
            page_total = classDetails.getPage_total();

            products = classDetails.getProducts();
            boolean isnull = products == null;//如果products为空
            boolean rcs = ClassDetailActivity.rackcode != null;//从ClassDetailActivity传递过来的code，
            // The copy from the activity happens only when the reply lacks a product list and no
            // rackcode is set.
            if (isnull & !rcs) {
                ps = new ArrayList<>();
                // Unlike a positive-only check, this assignment can set pSize to 0 when the
                // activity has no products; the page-count code below guards that case.
                pSize = classDetailActivity.getProducts().size();

                for (int i = 0; i < pSize; i++) {

                    SearchResultBean.ProductsBean item = classDetailActivity.getProducts().get(i);

                    // Each search-result item is copied field by field into a ClassDetailBean
                    // item, so the adapter works with one bean type.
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

                // list accumulates all pages. The new page is appended on the UI thread, just
                // before the adapter is notified.
                final List<ClassDetailBean.ProductsBean> page = products;
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(page);
                        adapter.notifyDataSetChanged();

                        // The page count is the ceiling of page_total over pSize, or 0 when pSize
                        // is 0. Example: page_total 25 and pSize 12 give 2 with remainder 1, so
                        // totol_page becomes 3.
                        totol_page = pSize > 0 ? page_total / pSize : 0;
                        if (pSize > 0 && page_total % pSize != 0) {
                            totol_page += 1;
                        }
                        // pageno is never below 0, so a page count of 0 clears canRefresh at once;
                        // otherwise it is cleared on the last page.
                        if (pageno >= totol_page) {
                            canRefresh = false;
                        }
                        // Tells the refresh list view that loading has finished, once the rows are
                        // updated.
                        refreshListView.onRefreshComplete();
                    }
                });
            }

            // Returns this page's products; the result is null only if the reply had none and
            // rackcode was set.
            return products;


    }

    @Override
    public void notRefresh() {

    }


    /**
     * Positions are shifted by one against list indices, so position 1 maps to index 0. The shared
     * list is used when the last reply had products, and the fallback list ps otherwise. The
     * chosen product id goes to MyGoodsDetailsActivity as the pId extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (classDetails.getProducts() != null) {
            String pId = list.get(position - 1).getP_gdsid();
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);

            intent.putExtra("pId", pId);
            startActivity(intent);
        } else if (ps != null) {

            String pId = ps.get(position - 1).getP_gdsid();
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);

            intent.putExtra("pId", pId);
            startActivity(intent);
        }
    }

    /**
     * Lays out rows in two alternating forms: even positions inflate item_classdetail_lf and odd
     * positions inflate item_classdetail_2.
     */
    class MyAdapter extends BasicAdapter<ClassDetailBean.ProductsBean> {
        public static final int TYPE_LEFT = 0;
        public static final int TYPE_RIGHT = 1;


        public MyAdapter(List<ClassDetailBean.ProductsBean> list) {
            super(list);
        }

        /**
         * With two view types, a recycled view is only handed back to a row of the same parity, so
         * its tagged holder has the matching fields set.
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
                    // A fresh row inflates and looks up its views once and keeps them in a tagged
                    // holder; a recycled row reuses that holder.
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
                    // The URL tag marks which product the ImageView currently shows. The load
                    // callback compares against it, so a bitmap finishing after the row was reused
                    // for another product is dropped.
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

                        // This layout's icon has the same id as the even-row icon, but it is
                        // stored in the holder's other field group.
                        ho.ivItemIcon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
                        ho.title = (TextView) convertView.findViewById(R.id.title);
                        ho.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
                        ho.price = (TextView) convertView.findViewById(R.id.price);

                        convertView.setTag(ho);
                    } else {
                        ho = (ViewHolder) convertView.getTag();
                    }
                    // The tag set here lets the completion callback skip bitmaps that belong to a
                    // product this row no longer shows.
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
     * A single holder type covers both layouts. Odd rows set ivItemIcon, title, subTitle and
     * price, even rows set the five recommended fields, and the other group stays null.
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
