/*
 * Builds a two-level category screen. The top-level list for a rack code is fetched and parsed
 * with Gson, then one more request per entry fetches that entry's children, and entries whose
 * child list is empty are dropped. The remaining entries and their child beans are kept as
 * parallel lists, so index i in rcklist pairs with index i in sub_classBeans. A ListView adapter
 * renders one titled row per entry, and each row holds a grid of children whose pictures load
 * through BitmapWorkerTask and a shared LruCache. AsyncDrawable ties each ImageView to its pending
 * task, so recycled views can cancel stale downloads and ignore late results.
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

public class CooloutFragment extends MyBaseFragment {


    @BindView(R.id.mListView)
    SonListview mListview;
    private ClassBean classBean;
    private CustomViewpager pager;
    private String result;
    private View view;
    private MainActivity mainActivity;
    private String rack;
    private List<ClassBean.RcklistBean> rcklist;
    private ClassBean sub_classBean;
    private ArrayList<ClassBean> sub_classBeans;
    private Handler mHandler = new Handler();
    /**
     * The factory stores the given pager on the new fragment, and getSuccessView calls that pager,
     * so instances should be created through this method.
     */
    public static Fragment getInstance(CustomViewpager pager) {
        CooloutFragment coolerOutFragment = new CooloutFragment();
        coolerOutFragment.pager=pager;
        return coolerOutFragment;
    }

    @Override
    protected View getSuccessView() {
        // Inflates the layout, binds mListview through ButterKnife and hands the view to the pager
        // for position 3; it also assigns mainActivity, which requestData reads to get the rack
        // code.
        view = View.inflate(getContext(), R.layout.classfragment_classdetail, null);
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        pager.setObjectForPosition(view, 3);
        return view;
    }

    @Override
    protected Object requestData() {
        try{
            String rackCode = mainActivity.getRackCode();
            // The response is kept in result, so later calls reuse it instead of requesting again.
            // The rack falls back to "019" when the activity gives null or an empty code.
            if (result == null) {
                rack="019";
                if(!"".equals(rackCode)&&rackCode!=null){
                    rack=rackCode;
                }
                result = HttpUtil.get("http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rack);
            }
            // Parsing runs only while classBean is still null, so a successful pass is not
            // repeated. Any exception inside it clears both classBean and sub_classBeans and
            // returns null.
            if (result != null && !"".equals(result) && classBean == null) {
                Gson gson = new Gson();
                try{
                    classBean = gson.fromJson(result, ClassBean.class);
                    rcklist = classBean.getRcklist();
                    sub_classBeans = new ArrayList<>();

                    // A ListIterator lets entries be removed in place during the walk: each
                    // entry's own code is requested, and the entry is dropped if that child
                    // response has an empty rcklist; otherwise the child bean is appended.
                    // Example: with entries A, B and C, where B has no children, rcklist becomes
                    // A, C and sub_classBeans holds the children of A and C, so the indexes stay
                    // aligned.
                    ListIterator<ClassBean.RcklistBean> rcklistBeanListIterator = rcklist.listIterator();
                    while(rcklistBeanListIterator.hasNext()){
                        ClassBean.RcklistBean rcklistBean = rcklistBeanListIterator.next();
                        String rckcode = rcklistBean.getRckcode();
                        String sub_result = HttpUtil.get("http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rckcode);
                        sub_classBean = gson.fromJson(sub_result, ClassBean.class);
                        if(sub_classBean.getRcklist().isEmpty()) {
                            rcklistBeanListIterator.remove();
                        }else{
                            sub_classBeans.add(sub_classBean);
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    classBean = null;
                    sub_classBeans = null;
                    return null;
                }
            }
            // The adapter is set inside a runnable handed to CommonUtil.runOnUIThread, and only
            // when both classBean and sub_classBeans exist.
            boolean b = (classBean != null) & (sub_classBeans != null);
            if(b){
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mListview.setAdapter(new BaseAdapter() {
                            // A single holder field is reassigned on every getView call, either
                            // created with a newly inflated row or read back from the recycled
                            // row's tag.
                            ViewHolder holder = null;
                            @Override
                            public int getCount() {
                                // There is one row per remaining entry; the expression always
                                // equals rcklist.size().
                                return rcklist.size()>0?rcklist.size():0;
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
                                if(convertView==null){
                                    convertView = View.inflate(getActivity(), R.layout.item_classify, null);
                                    holder = new ViewHolder();
                                    convertView.setTag(holder);
                                    holder.classify_title = (TextView) convertView.findViewById(R.id.classify_title);
                                    holder.classify_goodsdetail_container = (SonGridview) convertView.findViewById(R.id.classify_goodsdetail_container);
                                }else{
                                    holder = (ViewHolder) convertView.getTag();
                                }
                                holder.classify_title.setText(rcklist.get(position).getRckname());
                                // Stores the row index on the grid, so the click listener can read
                                // it back through parent.getTag() and pick the matching child
                                // list.
                                holder.classify_goodsdetail_container.setTag(position);
                                holder.classify_goodsdetail_container.setAdapter(new BaseAdapter() {
                                    // getCount fills rcklist and size from sub_classBeans at the
                                    // outer row position, so getItem and getView depend on
                                    // getCount having run first.
                                    private List<ClassBean.RcklistBean> rcklist;
                                    private int size;
                                    private Drawable drawable;

                                    @Override
                                    public int getCount() {
                                        rcklist = sub_classBeans.get(position).getRcklist();
                                        size = rcklist.size();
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
                                    public View getView(final int position, View convertView, ViewGroup parent) {
                                        // Cells are filled only when the child list has entries;
                                        // otherwise the view is returned as it was given.
                                        if(rcklist.size()!=0){
                                            ClassBean.RcklistBean rcklistBean = rcklist.get(position);
                                            ViewHolder holder;
                                            if(convertView==null){
                                                holder = new ViewHolder();
                                                convertView = View.inflate(getActivity(), R.layout.item_classify_pic, null);
                                                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                                                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                                                convertView.setTag(holder);
                                            }else{
                                                holder = (ViewHolder) convertView.getTag();
                                            }
                                            holder.tv_name.setText(rcklistBean.getRckname());
                                            boolean b =(rcklistBean.getRckpic()!=null)
                                                    	&&(!rcklistBean.getRckpic().equals(""));

                                            // A cache hit sets the picture at once. Otherwise a
                                            // new task starts only when cancelPotentialWork
                                            // reports that no task is already loading the same URL
                                            // into this ImageView. The placeholder AsyncDrawable
                                            // has no bitmap and links the view to its task before
                                            // execute; getAttachedImageView and
                                            // getBitmapWorkerTask later rely on that link.
                                            if(b){
                                                BitmapDrawable sd = getBitmapFromMemoryCache(rcklistBean.getRckpic());
                                                if(sd!=null){
                                                    holder.iv_pic.setImageDrawable(sd);
                                                }else if(cancelPotentialWork(rcklistBean.getRckpic(),holder.iv_pic)){
                                                    BitmapWorkerTask task = new BitmapWorkerTask(holder.iv_pic);
                                                    AsyncDrawable asyncDrawable = new AsyncDrawable(MYApplication.context.getResources(), null, task);
                                                    holder.iv_pic.setImageDrawable(asyncDrawable);
                                                    task.execute(rcklistBean.getRckpic());
                                                }
                                            }

                                        }
                                        return convertView;
                                    }
                                });
                                holder.classify_goodsdetail_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The tag set on the grid gives the row index, and
                                        // position indexes into that row's child list in the same
                                        // order as the grid adapter's getItem.
                                        int tag = (int) parent.getTag();
                                        ClassBean.RcklistBean rcklistBean = sub_classBeans.get(tag).getRcklist().get(position);
                                        // Only entries with a non-null code react. A log is sent
                                        // through AppLogSendUtil, then ClassDetailActivity starts
                                        // with the code in the rackcode extra.
                                        if(rcklistBean.getRckcode()!=null){
                                            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                                            intent.putExtra("rackcode",rcklistBean.getRckcode());
                                            AppLogSendUtil.sendGdsLogInfo(mHandler,getContext(),rcklistBean.getRckcode(), 4);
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
        }catch(Exception e){
            e.printStackTrace();
        }
        // Returns the raw top-level response, or null when parsing or a sub-request failed, so the
        // error view offers a retry.
        return result;
    }

    /**
     * Both adapters share this holder: rows fill classify_title and the grid, grid cells fill
     * tv_name and iv_pic, and the unused pair stays null.
     */
    class ViewHolder{
        TextView classify_title;
        SonGridview classify_goodsdetail_container;
        TextView tv_name;
        ImageView iv_pic;
    }
    /**
     * 异步加载图片
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, BitmapDrawable> {
        /**
         * A weak reference, so a running download does not keep the ImageView alive; get() returns
         * null once the view has been collected.
         */
        private WeakReference<ImageView> imageViewReference;

        /**
         * Assigned at the start of doInBackground, so it stays null while the task is only queued.
         * cancelPotentialWork reads it to compare URLs.
         */
        String imageUrl;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected BitmapDrawable doInBackground(String... params) {
            // A BitmapDrawable is built even when the download returned null, so onPostExecute
            // still receives a non-null drawable.
            imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            BitmapDrawable drawable = new BitmapDrawable(MYApplication.context.getResources(), bitmap);
            // Cached only when the download succeeded, so a failed URL is loaded again later.
            if (bitmap != null) {
                addBitmapToMemoryCache(imageUrl, drawable);
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable drawable) {
            // The result is applied only if the ImageView still exists and still points at this
            // task. A view recycled for another URL keeps its newer placeholder.
            ImageView imageView = getAttachedImageView();
            if (imageView != null && drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        private ImageView getAttachedImageView() {
            // Returns the view only when its current AsyncDrawable refers back to this same task.
            // A null view or a plain drawable makes getBitmapWorkerTask return null, which also
            // yields null here.
            ImageView imageView = imageViewReference.get();
            BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            return this == bitmapWorkerTask ? imageView : null;
        }

        /**
         * Returns null when the response code is not 200, when an IOException occurs or when
         * BitmapFactory cannot decode the bytes. The connection is disconnected in every case.
         */
        private Bitmap downloadBitmap(String imageUrl) {
            Bitmap picBitmap = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setReadTimeout(10*1000);
                //输入流
                byte[] picByte = null;
                if(con.getResponseCode() == 200){
                    InputStream is = con.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Copies the body in 1024-byte chunks until read returns -1, then decodes the
                    // whole byte array at once.
                    byte[] bytes = new byte[1024];
                    int len = -1;
                    while((len=is.read(bytes))!=-1){
                        bos.write(bytes,0,len);
                    }
                    picByte = bos.toByteArray();
                    bos.close();
                    is.close();
                }
                if (picByte != null) {
                    picBitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return picBitmap;
        }
    }

    /**
     * Finds the task linked to an ImageView through its AsyncDrawable. Any other drawable, a null
     * view or a task that has been collected gives null.
     */
    private BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * 该方法用于检测ImageView中现在是否有正在运行的异步任务，如果有的话判断新的任务和已有的任务是否一致，
     * 一致的话就不必执行新任务，不一致的话就取消已有的任务执行新任务。
     */
    public boolean cancelPotentialWork(String imageUrl, ImageView imageView) {
        // Example: a view loading URL A that is asked for URL B cancels the A task and returns
        // true. Asked for A again, it returns false, unless the A task has not started yet and its
        // imageUrl is still null; then that task is cancelled and replaced.
        boolean result = true;
        BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            String bitmapUrl = bitmapWorkerTask.imageUrl;
            if (bitmapUrl == null || (!bitmapUrl.equals(imageUrl))) {
                bitmapWorkerTask.cancel(true);
            } else {
                result = false;
            }
        }
        return result;
    }
    class AsyncDrawable extends BitmapDrawable {
        /**
         * A weak reference, so the drawable held by the view does not keep the task alive;
         * getBitmapWorkerTask returns null after the task is collected.
         */
        private WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * 将一张图片存储到LruCache中。
     *
     * @param key
     *            LruCache的键，这里传入图片的URL地址。
     * @param drawable
     *            LruCache的值，这里传入从网络上下载的BitmapDrawable对象。
     */
    public void addBitmapToMemoryCache(String key, BitmapDrawable drawable) {
        // Stores the drawable only when the key is absent, so the first drawable saved for a URL
        // stays until LruCache evicts it.
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, drawable);
        }
    }
    /**
     * 从LruCache中获取一张图片，如果不存在就返回null。
     *
     * @param key
     *            LruCache的键，这里传入图片的URL地址。
     * @return 对应传入键的BitmapDrawable对象，或者null。
     */
    public BitmapDrawable getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }
    private LruCache<String, BitmapDrawable> mMemoryCache;
    /**
     * Both fields are declared above the initializer block, so cacheSize is already computed when
     * the cache is built. The budget is in bytes: a 64 MB heap (67108864 bytes) gives 8388608.
     */
    int maxMemory = (int) Runtime.getRuntime().maxMemory();
    int cacheSize = maxMemory / 8;

    {
        mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {

            // Each entry costs its bitmap's byte count; for example, a 200x200 bitmap at 4 bytes
            // per pixel counts 160000. A drawable without a bitmap counts as 1024.
            @Override
            protected int sizeOf(String key, BitmapDrawable drawable) {
                // 重写此方法来衡量每张图片的大小，默认返回图片数量。
                return (drawable != null) && (drawable.getBitmap() != null) ? drawable.getBitmap().getByteCount() : 1024;
            }
        };
    }
}
