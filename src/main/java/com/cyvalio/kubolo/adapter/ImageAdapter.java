/*
 * Binds each item of one order to a list row showing name, count, price, an optional spec, a
 * thumbnail and a return/exchange button. The button's text, enabled state, visibility and click
 * target follow the item's and the order's status codes. Thumbnails come from an in-memory
 * LruCache keyed by image URL. On a miss, getView starts a BitmapWorkerTask and puts an
 * AsyncDrawable holding a weak link to that task into the ImageView. The task downloads, decodes
 * and caches the image, then sets it only if the view's drawable still points back to that same
 * task, so a recycled row does not show another row's picture.
 */
package com.cyvalio.kubolo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.HuanHuo2Activity;
import com.cyvalio.kubolo.activity.TuiHuanHuoActivity;
import com.cyvalio.kubolo.activity.TuiHuo2Activity;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.MyAllOrderBean;
import com.cyvalio.kubolo.bean.THHBean;
import com.cyvalio.kubolo.utils.HtmlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    /**
     * Items of the order given to the constructor; getCount, getItem and the all-items status
     * check in getView read this list directly.
     */
    private List<MyAllOrderBean.OrdersBean.OrderItemsBean> items;

    public ImageAdapter(Context context, MyAllOrderBean.OrdersBean bean) {
        items = bean.getOrder_items();
        this.ordersBean = bean;
        // The budget is one eighth of the heap limit, counted in bytes to match sizeOf, which
        // returns a bitmap's byte count; a 268435456-byte limit gives a 33554432-byte cache.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable bitmapDrawable) {
                // Entries without a bitmap are charged a flat 1024 bytes.
                if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
                    return 1024;
                }
                return bitmapDrawable.getBitmap().getByteCount();
            }
        };
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The parent is cast to ListView once and kept, so this adapter must be attached to a
        // ListView; the divider height is forced to zero on every bind.
        if (mListView == null) {
            mListView = (ListView) parent;
        }
        mListView.setDividerHeight(0);
        final MyAllOrderBean.OrdersBean.OrderItemsBean orderItemsBean = items.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            // The ViewHolder is stored as the row's plain tag, so recycled rows skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(MYApplication.context).inflate(R.layout.item_act_allorder_son, null);
            holder = new ViewHolder();
            holder.tv_item_act_allorder_son_name = (TextView) convertView.findViewById(R.id.tv_item_act_allorder_son_name);
            holder.tv_item_allorder_son_num = (TextView) convertView.findViewById(R.id.tv_item_allorder_son_num);
            holder.tv_item_allorder_son_price = (TextView) convertView.findViewById(R.id.tv_item_allorder_son_price);
            holder.iv_item_allorder_icon = (ImageView) convertView.findViewById(R.id.iv_item_allorder_icon);
            holder.bt_thh = (Button) convertView.findViewById(R.id.bt_thh);
            holder.tv_sku = (TextView) convertView.findViewById(R.id.tv_sku);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String order_sku = orderItemsBean.getOrderitem_sku1();
        // A null or empty spec hides the spec line; the else branch makes it visible again because
        // a recycled row may arrive with it hidden.
        if (order_sku == null || "".equals(order_sku)) {
            holder.tv_sku.setVisibility(View.GONE);
        } else {
            holder.tv_sku.setText("规格：" + order_sku);
            holder.tv_sku.setVisibility(View.VISIBLE);
        }
        //退换货
        final int thstatus = orderItemsBean.getThstatus();

        String btn_str = orderItemsBean.getThurl();

        // The tag_str tag records whether the button carries the default "退换货管理" marker or the raw
        // server text, and the click listener branches on it; only the shown text has its HTML
        // stripped.
        if (btn_str == null || "".equals(btn_str)) {
            holder.bt_thh.setTag(R.id.tag_str, "退换货管理");
            holder.bt_thh.setText("退换货管理");
        } else {
            holder.bt_thh.setTag(R.id.tag_str, btn_str);
            holder.bt_thh.setText(HtmlUtils.clearHTML(btn_str));
        }

        //按钮字显示
        final int orderitem_status = orderItemsBean.getOrderitem_status();
        // Reset to enabled because a recycled row may have been disabled for a -1 item.
        holder.bt_thh.setEnabled(true);
        if (orderitem_status < 0) {
            // For -3 the label follows the refund type: 1 or 6 reads refunded, anything else reads
            // waiting. A thstatus of 4 or more then overrides it, so refundType 1 with thstatus 5
            // shows "已取消".
            if (-3 == orderitem_status) {
                int refundType = orderItemsBean.getOrder_refundtype();
                if (refundType == 1 || refundType == 6) {
                    holder.bt_thh.setText("已退款");
                } else {
                    holder.bt_thh.setText("等待退款");
                }
                if (thstatus >= 4) {
                    holder.bt_thh.setText("已取消");
                }

            } else if (-1 == orderitem_status) {
                // A -1 item reads cancelled and its button is shown but disabled.
                holder.bt_thh.setText("已取消");
                holder.bt_thh.setVisibility(View.VISIBLE);
                holder.bt_thh.setEnabled(false);
            }
        } else {
            holder.bt_thh.setEnabled(true);
        }

        holder.tv_item_act_allorder_son_name.setText("" + orderItemsBean.getOrderitem_gdsname());
        holder.tv_item_allorder_son_num.setText("" + orderItemsBean.getOrderitem_count());
        holder.tv_item_allorder_son_price.setText(orderItemsBean.getOrderitem_price() + "");
        //退换货按钮显示
        if (5 == ordersBean.getOrder_status() || 4 == ordersBean.getOrder_status()) {
            holder.bt_thh.setVisibility(View.VISIBLE);
        } else {
            boolean isTHHCancle = true;
            for (MyAllOrderBean.OrdersBean.OrderItemsBean item : items) {
                if (item.getOrderitem_status() != -3) {
                    isTHHCancle = false;
                }
            }

            if (isTHHCancle) {
                holder.bt_thh.setVisibility(View.VISIBLE);
            } else {
                holder.bt_thh.setVisibility(View.GONE);
            }
        }
        // Order status 2 or 3 with a -1 item forces the button visible, overriding a hide from the
        // branch above.
        if ((2 == ordersBean.getOrder_status() || 3 == ordersBean.getOrder_status()) && -1 == orderitem_status) {
            holder.bt_thh.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so it captures this row's item, statuses and ids
        // rather than those of the row the view was recycled from.
        holder.bt_thh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on -3 items are ignored even though the button stays enabled.
                if (orderitem_status == -3) {
                    return;
                }
                // The default marker opens TuiHuanHuoActivity with only the order id and item id.
                // Otherwise, thstatus 1 opens TuiHuo2Activity and 4 opens HuanHuo2Activity, both
                // with the reason and the shopth_usrkd and shopth_usrwl values copied in. Any
                // other thstatus does nothing.
                if ("退换货管理".equals(v.getTag(R.id.tag_str))) {
                    Intent intent = new Intent(parent.getContext(), TuiHuanHuoActivity.class);
                    intent.putExtra("thhbean", new THHBean(ordersBean.getOrder_odrid(), orderItemsBean.getOrderitem_id()));
                    parent.getContext().startActivity(intent);
                } else {
                    if (1 == thstatus) {
                        Intent intent = new Intent(parent.getContext(), TuiHuo2Activity.class);
                        THHBean thhBean = new THHBean(ordersBean.getOrder_odrid(), orderItemsBean.getOrderitem_id());
                        thhBean.setWhy(orderItemsBean.getThwhy());
                        thhBean.shopth_usrkd = orderItemsBean.getShopth_usrkd();
                        thhBean.shopth_usrwl = orderItemsBean.getShopth_usrwl();
                        intent.putExtra("thhbean", thhBean);
                        parent.getContext().startActivity(intent);
                    } else if (4 == thstatus) {
                        Intent intent = new Intent(parent.getContext(), HuanHuo2Activity.class);
                        THHBean thhBean = new THHBean(ordersBean.getOrder_odrid(), orderItemsBean.getOrderitem_id());
                        thhBean.setWhy(orderItemsBean.getThwhy());
                        thhBean.shopth_usrkd = orderItemsBean.getShopth_usrkd();
                        thhBean.shopth_usrwl = orderItemsBean.getShopth_usrwl();
                        intent.putExtra("thhbean", thhBean);
                        parent.getContext().startActivity(intent);
                    }
                }
            }
        });

        // A cache hit is shown at once. On a miss, cancelPotentialWork either cancels a task
        // loading a different URL into this view or returns false when this URL is already
        // loading, in which case no new task starts.
        BitmapDrawable bitmapDrawable = getBitmapFromMemoryCache(orderItemsBean.getOrderitem_img());
        if (bitmapDrawable != null) {
            holder.iv_item_allorder_icon.setImageDrawable(bitmapDrawable);
        } else if (cancelPotentialWork(orderItemsBean.getOrderitem_img(), holder.iv_item_allorder_icon)) {
            BitmapWorkerTask task = new BitmapWorkerTask(holder.iv_item_allorder_icon);
            // The placeholder has no bitmap; it exists so the ImageView's drawable leads back to
            // the task, which getBitmapWorkerTask and getAttachedImageView rely on.
            AsyncDrawable asyncDrawable = new AsyncDrawable(
                    MYApplication.context.getResources(), null, task);
            holder.iv_item_allorder_icon.setImageDrawable(asyncDrawable);
            task.execute(orderItemsBean.getOrderitem_img());
        }
        // The goods id goes under the keyed tag tag_first, separate from the ViewHolder stored as
        // the plain tag.
        convertView.setTag(R.id.tag_first, orderItemsBean.getOrderitem_gdsid());
        return convertView;
    }

    /**
     * Returns a task only when the view's drawable is an AsyncDrawable. A null view, a finished
     * image or a task already collected through the weak reference all give null.
     */
    private BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * True means a new load should start: no task is attached, or the attached task's URL differs,
     * and that task is then cancelled with interruption. False means the attached task already
     * loads imageUrl. A task whose imageUrl is still null, before doInBackground or after a failed
     * download, is cancelled and replaced.
     */
    public boolean cancelPotentialWork(String imageUrl, ImageView imageView) {
        boolean result = true;
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final String bitmapData = bitmapWorkerTask.imageUrl;
            if (bitmapData != null && bitmapData.equals(imageUrl)) {
                result = false;
            } else {
                bitmapWorkerTask.cancel(true);
            }
        }
        return result;
    }

    class BitmapWorkerTask extends AsyncTask<String, Void, BitmapDrawable> {

        /**
         * Weak, so a pending download does not keep a discarded row's view alive.
         */
        private WeakReference<ImageView> imageViewReference;
        /**
         * Set from the first parameter on the background thread and compared in
         * cancelPotentialWork; it is cleared on failure so a later bind retries.
         */
        String imageUrl;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected BitmapDrawable doInBackground(String... params) {
            // 在后台开始下载图片
            imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap == null) {
                imageUrl = null;
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(MYApplication.context.getResources(), bitmap);
            // Cached before returning, so even if the row has since been reused, the next bind for
            // this URL finds the image in the cache.
            addBitmapToMemoryCache(imageUrl, drawable);
            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable drawable) {
            // AsyncTask calls this only for tasks that were not cancelled; the drawable is set
            // only when the view is still bound to this task and the download succeeded.
            ImageView imageView = getAttachedImageView();
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        /**
         * The view counts as attached only while its drawable's task is this one. After the view
         * is rebound to another URL it points to a different task, and null is returned.
         */
        private ImageView getAttachedImageView() {

            ImageView imageView = imageViewReference.get();
            BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }

        /**
         * 建立HTTP请求，并获取Bitmap对象。
         * @param imageUrl 图片的URL地址
         * @return 解析后的Bitmap对象
         */
        private Bitmap downloadBitmap(String imageUrl) {
            HttpURLConnection con = null;
            Bitmap bitmap = null;
            byte[] picByte = null;
            try {
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                // Only a 10-second read timeout is set; the connect timeout is left at its
                // default.
                con.setReadTimeout(10000);
                // On any other response code, picByte stays null and the decode throws. The catch
                // swallows that and every other exception, leaving the returned bitmap null.
                if (con.getResponseCode() == 200) {
                    InputStream fis = con.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();//新建一个字节数组输出流
                    // The whole body is buffered in memory in 1024-byte chunks and decoded once at
                    // full size.
                    byte[] bytes = new byte[1024];
                    int length = 0;//读取长度
                    while ((length = fis.read(bytes)) != -1) {
                        bos.write(bytes, 0, length);
                    }
                    picByte = bos.toByteArray();
                    bos.close();
                    fis.close();
                }
                bitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
            } catch (Exception e) {

            } finally {
                // Runs in finally, so the connection is released on success and on failure.
                if (con != null) {
                    con.disconnect();
                }
            }
            return bitmap;
        }
    }

    private LruCache<String, BitmapDrawable> mMemoryCache;

    /**
     * Puts only when the key is absent, so an existing entry for a URL is never replaced.
     */
    public void addBitmapToMemoryCache(String key, BitmapDrawable value) {
        BitmapDrawable oldValue = getBitmapFromMemoryCache(key);
        if (oldValue == null) {
            mMemoryCache.put(key, value);
        }
    }

    public BitmapDrawable getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * A placeholder whose only job is to hold a weak reference to its loading task; once that task
     * is collected, getBitmapWorkerTask returns null.
     */
    class AsyncDrawable extends BitmapDrawable {
        private WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
                    bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    class ViewHolder {
        TextView tv_item_act_allorder_son_name;
        TextView tv_item_allorder_son_num;
        TextView tv_item_allorder_son_price;
        ImageView iv_item_allorder_icon;
        Button bt_thh;
        TextView tv_sku;
    }


    /**
     * Set from the first parent passed to getView.
     */
    private ListView mListView;

    /**
     * The order whose items are shown; its status drives button visibility and its id goes into
     * the click extras.
     */
    MyAllOrderBean.OrdersBean ordersBean;

}
