/*
 * Shows a two-level category screen: the sub-categories of one top-level rack, each as a titled
 * row holding a grid of its own sub-categories with pictures. requestData fetches the rack's JSON
 * and then fetches each child's JSON in turn. It drops children that have no sub-categories and
 * posts a list adapter to the UI thread. Grid cells get their pictures from an LruCache or from a
 * BitmapWorkerTask, which an AsyncDrawable placeholder ties to its ImageView so that recycled
 * views can cancel or ignore stale downloads. Tapping a cell logs the chosen code and opens
 * ClassDetailActivity with it.
 */
package com.cyvalio.kubolo.fragment.category_sub;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.ClassBean;
import com.cyvalio.kubolo.bean.MyAllOrderBean;
import com.cyvalio.kubolo.fragment.MyBaseFragment;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HttpUtil;
import com.cyvalio.kubolo.view.CustomViewpager;
import com.cyvalio.kubolo.view.SonGridview;
import com.cyvalio.kubolo.view.SonListview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class OriginalityHomeFragment extends MyBaseFragment {

    private View view;
    @BindView(R.id.mListView)
    SonListview mListview;
    private CustomViewpager pager;
    /**
     * Parsed top-level response; once non-null, later requestData calls skip parsing and the child
     * requests.
     */
    private ClassBean classBean;
    /**
     * Holds one parsed child response per kept rcklist entry, at the same index.
     */
    private ArrayList<ClassBean> sub_classBeans;
    private List<ClassBean.RcklistBean> rcklist;
    private List<MyAllOrderBean.OrdersBean.OrderItemsBean> items;
    MyAllOrderBean.OrdersBean ordersBean;
    private ClassBean sub_classBean;
    private String result;//商品列表 第一级JSON数据
    private String rack;//要查询的类别编号
    private MainActivity mainActivity;
    private Handler mHandler = new Handler();

    /**
     * Use this rather than the constructor: getSuccessView calls pager without a null check, so
     * pager must be set first.
     */
    public static Fragment getInstance(CustomViewpager pager) {

        OriginalityHomeFragment fragment = new OriginalityHomeFragment();
        fragment.pager = pager;
        return fragment;
    }

    @Override
    protected View getSuccessView() {
        view = View.inflate(getContext(), R.layout.classfragment_classdetail, null);
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        // Hands the inflated view to the pager for position 1.
        pager.setObjectForPosition(view, 1);
        return view;
    }

    /**
     * This makes blocking network calls and posts all view work to the UI thread. It returns the
     * raw top-level JSON, or null when the fetch, the parse or a child request failed.
     */
    @Override
    protected Object requestData() {
        try {
            // Read on every call but used only while result is null; after a successful fetch, the
            // cached JSON is reused.
            String rackCode = mainActivity.getRackCode();
            if (result == null) {
                rack = "012";
                // A null or empty code from the activity keeps the default rack.
                if (rackCode != null && !"".equals(rackCode)) {
                    rack = rackCode;
                }
                result = HttpUtil.get("http://api.shop.example/d1/appapi/app_clsList.jsp?rack=" + rack);
            }

            // Parsing is skipped when nothing was fetched or when classBean already holds an
            // earlier parse.
            if (result == null || "".equals(result) || classBean != null) {

            } else {

                Gson gson = new Gson();
                try {
                    classBean = gson.fromJson(result, ClassBean.class);
                    rcklist = classBean.getRcklist();
                    sub_classBeans = new ArrayList<>();
                    // The ListIterator lets entries be removed in place from the parsed rcklist,
                    // which keeps rcklist.get(i) paired with sub_classBeans.get(i). For example,
                    // children A, B, C where B has no sub-categories end as rcklist [A, C] and
                    // sub_classBeans [subA, subC].
                    java.util.ListIterator<ClassBean.RcklistBean> rcklistBeanListIterator = rcklist.listIterator();
                    while (rcklistBeanListIterator.hasNext()) {
                        ClassBean.RcklistBean rcklistBean_temp = rcklistBeanListIterator.next();
                        //获取类别编号
                        String rckcode = rcklistBean_temp.getRckcode();
                        //请求json数据
                        String sub_result = HttpUtil.get("http://api.shop.example/d1/appapi/app_clsList.jsp?rack=" + rckcode);
                        sub_classBean = gson.fromJson(sub_result, ClassBean.class);
                        //如果获取的json没有子类则删除这个类
                        if (sub_classBean.getRcklist().isEmpty()) {
                            rcklistBeanListIterator.remove();
                            continue;
                        } else {
                            //有子类 则添加到列表中
                            sub_classBeans.add(sub_classBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Both fields are reset so a later call parses the cached result again from
                    // scratch instead of using half-built lists.
                    classBean = null;
                    sub_classBeans = null;
                    return null;
                }

            }
            // The adapter is only built once both the parent and the child lists exist.
            if (classBean != null & sub_classBeans != null) {

                // Adapter creation touches views, so it is posted to the UI thread.
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {

                        mListview.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                // The number of kept children; an empty list gives an empty
                                // screen.
                                return rcklist.size() > 0 ? rcklist.size() : 0;
                            }

                            @Override
                            public Object getItem(int position) {
                                return rcklist.get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                ViewHolder holder = null;
                                if (convertView == null) {
                                    convertView = View.inflate(getActivity(), R.layout.item_classify, null);
                                    holder = new ViewHolder();
                                    convertView.setTag(holder);
                                    holder.classify_title = (TextView) convertView.findViewById(R.id.classify_title);
                                    holder.classify_goodsdetail_container = (SonGridview) convertView.findViewById(R.id.classify_goodsdetail_container);

                                } else {
                                    holder = (ViewHolder) convertView.getTag();
                                }

                                holder.classify_title.setText(rcklist.get(position).getRckname());
                                // The row position is stored on the grid because grids are
                                // recycled between rows; the click listener reads it back to find
                                // the matching sub_classBeans entry.
                                holder.classify_goodsdetail_container.setTag(position);
                                // A fresh grid adapter is made each time a row is bound, so it
                                // always reflects this row's position.
                                holder.classify_goodsdetail_container.setAdapter(new BaseAdapter() {

                                    private List<ClassBean.RcklistBean> rcklist;
                                    private int size;

                                    @Override
                                    public int getCount() {
                                        // position here is the enclosing row's position, since
                                        // getCount has no parameter. The list is re-read on each
                                        // call and kept in the field for getItem and getView.
                                        rcklist = sub_classBeans.get(position).getRcklist();
                                        if (rcklist != null) {
                                            size = rcklist.size();
                                        } else {
                                            size = 0;
                                        }
                                        return size;
                                    }

                                    @Override
                                    public Object getItem(int position) {
                                        return rcklist.get(position);
                                    }

                                    @Override
                                    public long getItemId(int position) {
                                        return position;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // With an empty list, the given convertView is returned
                                        // unchanged.
                                        if(rcklist.size() != 0) {
                                            ClassBean.RcklistBean rcklistBean = rcklist.get(position);
                                            ViewHolder holder1 = null;
                                            if (convertView == null) {
                                                holder1 = new ViewHolder();
                                                convertView = View.inflate(getActivity(), R.layout.item_classify_pic, null);
                                                holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                                                holder1.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                                                convertView.setTag(holder1);
                                            } else {
                                                holder1 = (ViewHolder) convertView.getTag();
                                            }
                                            holder1.tv_name.setText(rcklistBean.getRckname());
                                            if (rcklistBean.getRckpic() == null || rcklistBean.getRckpic().equals("")) {
                                                // 没有图片地址，不加载
                                            } else {
                                                // There are three cases: a cache hit is shown at
                                                // once, a new task is started unless one is already
                                                // loading this URL, and otherwise the running task
                                                // is left to finish.
                                                BitmapDrawable bitmapFromMemoryCache = getBitmapFromMemoryCache(rcklistBean.getRckpic());
                                                if (bitmapFromMemoryCache != null) {
                                                    holder1.iv_pic.setImageDrawable(bitmapFromMemoryCache);
                                                } else if (cancelPotentialWork(rcklistBean.getRckpic(), holder1.iv_pic)) {
                                                    BitmapWorkerTask task = new BitmapWorkerTask(holder1.iv_pic);
                                                    // The placeholder has no bitmap. It links the
                                                    // ImageView to its task so a later bind can find or
                                                    // cancel it, and the task can check that it is still
                                                    // current.
                                                    AsyncDrawable asyncDrawable = new AsyncDrawable(MYApplication.context.getResources(), null, task);
                                                    holder1.iv_pic.setImageDrawable(asyncDrawable);
                                                    task.execute(rcklistBean.getRckpic());
                                                }
                                            }
                                            return convertView;
                                        }else {
                                            return convertView;
                                        }
                                    }
                                });
                                holder.classify_goodsdetail_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // parent's tag is the row position set when the row was
                                        // bound; position is the cell within that row's grid.
                                        int tag = (int) parent.getTag();
                                        ClassBean.RcklistBean rcklistBean = sub_classBeans.get(tag).getRcklist().get(position);
                                        // Cells without a code do nothing on tap.
                                        if(rcklistBean.getRckcode() != null) {
                                            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                                            intent.putExtra("rackcode", rcklistBean.getRckcode());
                                            //获取到点击的商品编号，上传到服务器。
                                            AppLogSendUtil.sendGdsLogInfo(mHandler, getContext(), rcklistBean.getRckcode(), 4);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                return convertView;
                            }
                        });
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }



        return result;
    }

    /**
     * Shared by both levels: rows use classify_title and classify_goodsdetail_container, and grid
     * cells use tv_name and iv_pic.
     */
    class ViewHolder {
        TextView classify_title;//标题
        SonGridview classify_goodsdetail_container;
        ImageView iv_pic;
        TextView tv_name;
    }




//--------------------- 异步加载图片 -----------------------------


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
     * Returns true when the caller should start a new task for url, and false when the view's task
     * is already loading that same URL.
     */
    public boolean cancelPotentialWork(String url, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            // imageUrl is only set once doInBackground runs, so a queued task that has not started
            // reads null and is cancelled and replaced, even for the same URL.
            final String bitmapData = bitmapWorkerTask.imageUrl;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData != null && bitmapData.equals(url)) {
                // The same work is already in progress
                return false;
            } else {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            }
        }
        // No task associated with the ImageView, or an existing task was  cancelled
        return true;
    }

    /**
     * The cache may use an eighth of the heap limit; for example, a 268435456-byte limit gives
     * 33554432 bytes.
     */
    int maxMemory = (int) Runtime.getRuntime().maxMemory();
    int cacheSize = maxMemory / 8;
    private LruCache<String, BitmapDrawable> mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {
        @Override
        protected int sizeOf(String key, BitmapDrawable drawable) {
            // 在每次存入缓存的时候调用
            return drawable != null && drawable.getBitmap() != null ? drawable.getBitmap().getByteCount() : 1024;
        }
    };

    /**
     * The first drawable stored under a key is kept; later ones for that key are not put. This is
     * called from the task's background thread.
     */
    public void addBitmapToMemoryCache(String key, BitmapDrawable bitmap) {
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public BitmapDrawable getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }


    class BitmapWorkerTask extends AsyncTask<String, Void, BitmapDrawable> {

        /**
         * Held weakly so the task does not keep a discarded view in memory.
         */
        private WeakReference<ImageView> imageViewReference;
        String imageUrl;
        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }


        @Override
        protected BitmapDrawable doInBackground(String... params) {
            imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap == null) {
                return null;
            }
            // Built here, off the UI thread, so onPostExecute only has to set it.
            BitmapDrawable drawable = new BitmapDrawable(MYApplication.context.getResources(), bitmap);
            // Only a drawable with a downloaded bitmap is cached.
            addBitmapToMemoryCache(imageUrl, drawable);
            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable drawable) {
            // Once complete, see if ImageView is still around and set bitmap.
            ImageView imageView = getAttachedImageView();
            // A failed download returns null, which leaves the placeholder in place.
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        /**
         * Returns the view only if its drawable still points at this task. A view that was rebound
         * to another URL or given a cached drawable yields null, so a stale picture is never
         * shown.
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
         * Returns null on a non-200 response, an IOException, or bytes that BitmapFactory cannot
         * decode. Only the read timeout of 10 seconds is set.
         */
        private Bitmap downloadBitmap(String imageUrl) {
            Bitmap bitmap = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setReadTimeout(10 * 1000);
                byte[] picByte = null;
                if (con.getResponseCode() == 200) {
                    // 获取图片流
                    InputStream fis = con.getInputStream();
                    // 创建字节输出流对象
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // 定义读取长度
                    int length = 0;
                    // 创建字节
                    byte[] buffer = new byte[1024];
                    // 按照字节读取
                    while ((length = fis.read(buffer)) != -1) {
                        // The body is copied in 1024-byte chunks until read returns -1, then
                        // decoded as a whole.
                        bos.write(buffer, 0, length);
                    }
                    picByte = bos.toByteArray();
                    bos.close();
                    fis.close();
                }
                if (picByte != null) {
                    bitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on every path, including failures.
                if (con != null) {
                    con.disconnect();
                }
            }
            return bitmap;
        }

    }

    /**
     * A placeholder drawable that carries a weak reference to the task loading its view's picture;
     * getBitmapWorkerTask returns null once that task has been collected.
     */
    class AsyncDrawable extends BitmapDrawable {
        private WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }
}
