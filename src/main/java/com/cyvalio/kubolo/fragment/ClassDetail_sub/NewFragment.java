/*
 * Shows one page of products for the category in ClassDetailActivity.rackcode, loading further
 * pages into a two-layout list. requestData fetches a page off the UI thread and parses it. If
 * there is no product list and no category code, it uses the activity's search results instead. It
 * then posts the items, the page count and the refresh state to the UI thread. onLastItem moves
 * pageno forward for the next request, and onItemClick opens MyGoodsDetailsActivity with the
 * tapped product's id. MyAdapter alternates two row layouts by position, and rows share one
 * ViewHolder class.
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
import com.cyvalio.kubolo.bean.ClassDetailBean;
import com.cyvalio.kubolo.bean.SearchResultBean;
import com.cyvalio.kubolo.framework.BaseListFragment;
import com.cyvalio.kubolo.holder.BaseHolder;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品页
 */
public class NewFragment extends BaseListFragment<ClassDetailBean.ProductsBean> {
    /**
     * Sent as the order query parameter of every request; nothing here changes it.
     */
    private int order= 5;
    /**
     * Page size sent as psize and used as the divisor for the page count; the search fallback in
     * requestData overwrites it with the number of search products.
     */
    private int pSize = 12;
    /**
     * Page number for the next request, starting at 1 and advanced by onLastItem.
     */
    private int pageno = 1;
    private ClassDetailActivity classDetailActivity;
    /**
     * Total item count from the latest response; the UI-thread runnable turns it into totol_page.
     */
    private int page_total;
    /**
     * Page count derived from page_total and pSize; it stays 0 until a response has been applied
     * on the UI thread, and it caps pageno.
     */
    private int totol_page;
    private ClassDetailBean classDetails;
    private ArrayList<ClassDetailBean.ProductsBean> products;
    /**
     * Products built by the search fallback; onItemClick reads from it when the latest response
     * had no product list.
     */
    private ArrayList<ClassDetailBean.ProductsBean> ps;

    @Override
    public void notRefresh() {

    }

    /**
     * Moves to the next page until totol_page is reached, then holds it there: pageno 2 with
     * totol_page 3 becomes 3, and a further call leaves it at 3.
     */
    @Override
    public void onLastItem() {
       if (pageno>=totol_page){
            pageno =totol_page;
        }else {
            pageno++;
        }
    }

    @Override
    protected BasicAdapter<ClassDetailBean.ProductsBean> getAdapter() {
        // The search fallback in requestData reads classDetailActivity, which is assigned only
        // here, so it relies on this having run first.
        classDetailActivity = (ClassDetailActivity) getActivity();
        // Paging is re-enabled whenever the adapter is built; requestData clears it once the last
        // page has been loaded.
        canRefresh=true;
        return new MyAdapter(list);
    }

    @Override
    protected Object requestData() {
        // The query carries the current page, the activity's static rackcode, order and pSize; the
        // price, brand and shop filters are sent empty.
        String url = "http://m.shop.example/d1/appapi/app_result.jsp?pageno=" + pageno + "&productsort=" + ClassDetailActivity.rackcode + "&order=" + order + "&psize=" + pSize + "&pprice=&brand=&shopd1=";
        String result = HttpUtil.get(url);
        Gson gson = new Gson();
        classDetails = gson.fromJson(result, ClassDetailBean.class);
        classDetails.getPstatus();
        // page_total is the overall item count, not a page count; it is divided by pSize later.
        page_total = classDetails.getPage_total();

         products = classDetails.getProducts();
        // 无分类编码时，改用搜索结果中的商品
        if (products==null&ClassDetailActivity.rackcode==null){
            // Copies each search result field by field into the bean type the list holds; pSize
            // becomes the search count, so with 7 search products the loop runs 7 times and later
            // page math divides by 7.
            ps = new ArrayList<>();
            pSize = classDetailActivity.getProducts().size();
            for (int i=0;i<pSize;i++){
                SearchResultBean.ProductsBean productsBean = classDetailActivity.getProducts().get(i);
                ClassDetailBean.ProductsBean bean = new ClassDetailBean.ProductsBean();
                bean.setP_acttxt(productsBean.getP_acttxt());
                bean.setP_gdsid(productsBean.getP_gdsid());
                bean.setP_gdsname(productsBean.getP_gdsname());
                bean.setP_gdstitle(productsBean.getP_gdstitle());
                bean.setP_img(productsBean.getP_img());
                bean.setP_ismiaoshao(productsBean.isP_ismiaoshao());
                bean.setP_issgflag(productsBean.isP_issgflag());
                bean.setP_mprice(productsBean.getP_mprice());
                bean.setP_shopcode(productsBean.getP_shopcode());
                bean.setP_tktflag(productsBean.isP_tktflag());
                bean.setP_saleprice(productsBean.getP_saleprice());
                bean.setP_msprice(productsBean.getP_msprice());
                ps.add(bean);
            }
            products = ps;
        }

            if (products != null) {
                // Copied into a final local so the runnable adds exactly this page, even if a
                // later request reassigns products before the UI thread runs it.
                final List<ClassDetailBean.ProductsBean> page = products;
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends rather than replaces, so each page builds up below the earlier
                        // ones in the list the adapter shows.
                        list.addAll(page);
                        adapter.notifyDataSetChanged();
                        // Ceiling division, e.g. page_total 25 and pSize 12 give 2, remainder 1,
                        // so 3. A pSize of 0 (empty search fallback) gives 0 pages.
                        totol_page = pSize == 0 ? 0 : page_total / pSize;
                        if (pSize != 0 && page_total % pSize != 0) {
                            totol_page = totol_page + 1;
                        }
                        // When the current page is the last, e.g. pageno 3 with totol_page 3,
                        // canRefresh is cleared.
                        if (pageno>=totol_page){
                            canRefresh=false;
                        }


                        // Ends the refresh indicator only after the data and page count have been
                        // applied.
                        refreshListView.onRefreshComplete();
                    }

                });
            }
            // Returns the page just appended, or null when neither the response nor the search
            // fallback gave products.
            return products;

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Chooses the source by the latest response: with a product list it reads the built-up
        // list, otherwise the fallback ps; the index is position minus one, so position 1 maps to
        // item 0.
        if (classDetails.getProducts()!=null) {
            String pId = list.get(position - 1).getP_gdsid();
            Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
            intent.putExtra("pId", pId);
            startActivity(intent);
        }else {
                if (ps!=null){
                String pId = ps.get(position - 1).getP_gdsid();
                Intent intent = new Intent(getActivity(), MyGoodsDetailsActivity.class);
                intent.putExtra("pId", pId);
                startActivity(intent);
            }
        }
    }
    /**
     * One holder class serves both row layouts: left rows fill the Recommended-named fields, right
     * rows fill ivItemIcon, title, subTitle and price, and the rest stay null.
     */
    class ViewHolder{
         ImageView ivItemIcon;
         TextView title;
         TextView subTitle;
         TextView price;


        ImageView ivItemAtRecommendedIcon;
        TextView  tvItemActRecomomendedGoodsname;
        TextView tvItemActRecomomendedSubtitle;
        TextView  tvItemActRecommendedNouse1;
        TextView tvItemActRecommendedPrice;
    }

    /**
     * Adapter over the fragment's shared list that builds its rows in getView, choosing the layout
     * by position parity.
     */
    class MyAdapter  extends BasicAdapter<ClassDetailBean.ProductsBean> {

        public MyAdapter(List<ClassDetailBean.ProductsBean> list) {
            super(list);
        }

        @Override
        protected BaseHolder<ClassDetailBean.ProductsBean> getHolder(int position) {
            return null;
        }

        public static final int TYPE_LEFT =0;
        public static final int TYPE_RIGHT=1;



        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Even positions use the left layout and odd ones the right, so positions 0, 1 and 2 give
         * left, right and left.
         */
        @Override
        public int getItemViewType(int position) {
            if (position%2==0){
                return TYPE_LEFT;
            }else {
                return TYPE_RIGHT;
            }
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

            // The list view hands back a convertView only of the same view type, so the holder
            // read from its tag always belongs to this layout.
            final int type = getItemViewType(position);
            final ViewHolder  holder;
            final ClassDetailBean.ProductsBean bean = list.get(position);
            switch (type) {
                case TYPE_LEFT:
                    if (convertView==null){
                        holder = new ViewHolder();

                        convertView = View.inflate(getContext(), R.layout.item_classdetail_lf,null);
                        holder.ivItemAtRecommendedIcon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
                        holder.  tvItemActRecomomendedGoodsname = (TextView) convertView.findViewById(R.id.tv_item_act_recomomended_goodsname);
                        holder.tvItemActRecomomendedSubtitle = (TextView) convertView.findViewById(R.id.tv_item_act_recomomended_subtitle);
                        holder. tvItemActRecommendedNouse1 = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_nouse1);
                        holder.tvItemActRecommendedPrice = (TextView) convertView.findViewById(R.id.tv_item_act_recommended_price);


                        convertView.setTag(holder);
                    }else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // The image view is tagged with this row's URL before the asynchronous load,
                    // so the callback can tell whether the row has since been rebound.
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
                            Object tag = holder.ivItemAtRecommendedIcon.getTag();
                            // Sets the bitmap only while the tag still equals this bean's URL; if
                            // the row was recycled for another product, the late result is
                            // dropped. A null tag matches only a null URL.
                            if (tag == null ? bean.getP_img() == null : tag.equals(bean.getP_img())){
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
                    if (convertView==null){
                        holder = new ViewHolder();

                        // The right layout reuses the left layout's icon id, but its text views
                        // use different ids and fields.
                        convertView = View.inflate(getContext(), R.layout.item_classdetail_2,null);
                        holder.ivItemIcon = (ImageView) convertView.findViewById(R.id.iv_item_at_recommended_icon);
                        holder.title = (TextView) convertView.findViewById(R.id.title);

                        holder.subTitle = (TextView) convertView.findViewById(R.id.sub_title);
                        holder.price = (TextView) convertView.findViewById(R.id.price);
                        convertView.setTag(holder);
                    }else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Same stale-image guard as the left rows: tag first, then compare in the
                    // callback.
                    holder.ivItemIcon.setTag(bean.getP_img());
                    ImageLoader.getInstance().loadImage(bean.getP_img(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            Object tag = holder.ivItemIcon.getTag();
                            if (tag == null ? bean.getP_img() == null : tag.equals(bean.getP_img())){
                                holder.ivItemIcon.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    holder.subTitle.setText(bean.getP_gdstitle());
                    holder.title.setText(bean.getP_gdsname());

                    holder.price.setText(bean.getP_saleprice());


                    break;
            }

            return convertView;


        }
    }

}
