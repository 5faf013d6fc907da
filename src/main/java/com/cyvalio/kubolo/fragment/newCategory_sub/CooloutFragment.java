/*
 * Shows a two-level category list: each row is a top-level rack with a grid of its child racks,
 * and tapping a child opens ClassDetailActivity for that child's rack code. The rack code comes
 * from MainActivity and falls back to a fixed default; getDate fetches the first level through
 * NetDataUtil. onNetDataBack parses that response and requests each child list, filling the shared
 * rcklist and sub_classBeans. requestData can instead fetch everything in one pass with HttpUtil
 * and install the adapters; those adapters read sub_classBeans by the row position of rcklist.
 * Child images are downloaded by BitmapWorkerTask into an LruCache, and AsyncDrawable links each
 * ImageView to its latest task so that late results are dropped.
 */
package com.cyvalio.kubolo.fragment.newCategory_sub;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.MainActivity;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.ClassDetailActivity;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.ClassBean;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.utils.AppLogSendUtil;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HttpUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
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

public class CooloutFragment extends BaseFragment implements NetDataUtil.NetDataCallback {
    /**
     * Bound by CooloutFragment_ViewBinding from R.id.mListView; shows one row per entry of
     * rcklist.
     */
    @BindView(R.id.mListView)
    SonListview mListview;
    /**
     * Set only by getInstance, and getLayout dereferences it, so creating the fragment with the
     * plain constructor would make getLayout throw.
     */
    private CustomViewpager pager;
    private View view;
    private String rack;
    private MainActivity mainActivity;
    private ClassBean classBean;
    /**
     * Top-level racks. requestData removes entries whose child list is empty, so each remaining
     * index matches the same index in sub_classBeans.
     */
    private List<ClassBean.RcklistBean> rcklist;
    private ClassBean sub_classBean;
    /**
     * Child rack lists, one per kept rcklist entry and in the same order; the grid adapter and the
     * click listener both index it by the outer row position.
     */
    private ArrayList<ClassBean> sub_classBeans = new ArrayList<>();
    /**
     * Raw first-level JSON; once it is non-null, requestData reuses it instead of fetching again.
     */
    private String result;
    /**
     * Passed to NetDataUtil and to AppLogSendUtil; it is created with the fragment instance.
     */
    private Handler mHandler = new Handler();

    public static Fragment getInstance(CustomViewpager pager) {
        CooloutFragment cooloutFragment = new CooloutFragment();
        cooloutFragment.pager = pager;
        return cooloutFragment;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands the root view to the pager under position 3 before returning it.
        view = View.inflate(getContext(), R.layout.classfragment_classdetail, null);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        pager.setObjectForPosition(view, 3);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        initView();
        // A null or empty rack code keeps the default: getRackCode() returning "" leaves rack as
        // "019", while returning "105" makes rack "105".
        String rackCode = mainActivity.getRackCode();
        rack="019";
        if (rackCode != null && !"".equals(rackCode)) {
            rack = rackCode;
        }
        getDate(rack);
    }

    /**
     * Fetches and parses the first level only when result or classBean is still null, then fetches
     * each child list one after another. It drops racks whose child list is empty and posts the
     * list adapter to the UI thread. Example: racks [A, B, C] where B has no children become
     * rcklist [A, C] and sub_classBeans [subA, subC], so row 1 shows C with subC. Returns the raw
     * first-level JSON, or null if that fetch gave nothing.
     */
    protected Object requestData() {
        try {
            String rackCode = mainActivity.getRackCode();
            if (result == null) {
                rack="019";
                if (rackCode != null && !"".equals(rackCode)) {
                    rack = rackCode;
                }
                result = HttpUtil.get("http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rack);
            }
            if (result != null && !"".equals(result)) {
                if (classBean == null) {
                    Gson gson = new Gson();
                    try {
                        classBean = gson.fromJson(result, ClassBean.class);
                        rcklist = classBean.getRcklist();
                        // Starts the child list afresh so that a re-parse after a failure does not
                        // append onto earlier entries.
                        sub_classBeans = new ArrayList<>();
                        ListIterator<ClassBean.RcklistBean> rcklistBeanListIterator = rcklist.listIterator();
                        while (rcklistBeanListIterator.hasNext()) {
                            ClassBean.RcklistBean next = rcklistBeanListIterator.next();
                            String rckcode = next.getRckcode();
                            String sub_result = HttpUtil.get("http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rckcode);
                            sub_classBean = gson.fromJson(sub_result, ClassBean.class);
                            // A child response that cannot be parsed, or that has no list, throws
                            // here; the catch below handles it.
                            if (sub_classBean.getRcklist().isEmpty()) {
                                rcklistBeanListIterator.remove();
                            } else {
                                sub_classBeans.add(sub_classBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing classBean makes the next call parse the cached result again and
                        // skip the adapter step for this call.
                        classBean = null;
                    }
                }
            }
            if (classBean != null & sub_classBeans != null) {
                CommonUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mListview.setAdapter(new BaseAdapter() {
                            // One holder field is shared by every getView call of this adapter and
                            // is reassigned on each call.
                            ViewHolder holder = null;

                            @Override
                            public int getCount() {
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
                                // Standard holder pattern: a new row is inflated and tagged once,
                                // and a recycled row reuses its tagged views.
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
                                // Tags the grid with its row index; the click listener reads it
                                // back through parent.getTag() to pick the matching sub_classBeans
                                // entry.
                                holder.classify_goodsdetail_container.setTag(position);
                                // A new grid adapter is made on every bind, and it captures this
                                // row's position to reach sub_classBeans.
                                holder.classify_goodsdetail_container.setAdapter(new BaseAdapter() {
                                    private List<ClassBean.RcklistBean> rcklist;
                                    private int size;
                                    private Drawable drawable;

                                    @Override
                                    public int getCount() {
                                        // This inner rcklist hides the fragment's field. getItem
                                        // and getView read whatever list getCount last loaded, so
                                        // they rely on getCount running first.
                                        rcklist = sub_classBeans.get(position).getRcklist();
                                        size = rcklist.size();
                                        return size;
                                    }

                                    @Override
                                    public Object getItem(int position) {
                                        ClassBean.RcklistBean rcklistBean = rcklist.get(position);
                                        return rcklistBean;
                                    }

                                    @Override
                                    public long getItemId(int position) {
                                        return position;
                                    }

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // Returns the view unchanged when the child list is empty.
                                        if (rcklist.size() != 0) {
                                            ClassBean.RcklistBean rcklistBean = rcklist.get(position);
                                            ViewHolder holder;
                                            if (convertView == null) {
                                                holder = new ViewHolder();
                                                convertView = View.inflate(getActivity(), R.layout.item_classify_pic, null);
                                                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                                                holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                                                convertView.setTag(holder);
                                            } else {
                                                holder = (ViewHolder) convertView.getTag();
                                            }
                                            holder.tv_name.setText(rcklistBean.getRckname());
                                            if (rcklistBean.getRckpic() != null && !rcklistBean.getRckpic().equals("")) {
                                                // The memory cache is checked first. On a miss,
                                                // cancelPotentialWork returns false if the view
                                                // already has a download running for this URL, so no
                                                // duplicate task starts.
                                                BitmapDrawable bitmapFromMemoryCache = getBitmapFromMemoryCache(rcklistBean.getRckpic());
                                                if (bitmapFromMemoryCache != null) {
                                                    holder.iv_pic.setImageDrawable(bitmapFromMemoryCache);
                                                } else if (cancelPotentialWork(rcklistBean.getRckpic(), holder.iv_pic)) {
                                                    BitmapWorkerTask bitmapWorkerTask = new BitmapWorkerTask(holder.iv_pic);
                                                    // The placeholder has no bitmap and keeps a weak
                                                    // link to the task, so getBitmapWorkerTask can later
                                                    // find the task from the ImageView alone.
                                                    AsyncDrawable asyncDrawable = new AsyncDrawable(MYApplication.context.getResources(), null, bitmapWorkerTask);
                                                    holder.iv_pic.setImageDrawable(asyncDrawable);
                                                    bitmapWorkerTask.execute(rcklistBean.getRckpic());
                                                }
                                            }
                                        }
                                        return convertView;
                                    }
                                });
                                holder.classify_goodsdetail_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Row index stored on the grid by setTag(position) above.
                                        int tag = (int) parent.getTag();
                                        ClassBean classBean = sub_classBeans.get(tag);
                                        ClassBean.RcklistBean rcklistBean = classBean.getRcklist().get(position);
                                        // Children without a rack code do nothing on tap.
                                        if (rcklistBean.getRckcode() != null) {
                                            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                                            intent.putExtra("rackcode", rcklistBean.getRckcode());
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
     * Posts a NetDataUtil request of type 0 to the UI thread; its response arrives in
     * onNetDataBack with that type.
     */
    private void getDate(final String rackcode) {// 拿到第一级的列表
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rackcode;
                new NetDataUtil(CooloutFragment.this).getNetData(true, true, 0, null, url, getContext(), mHandler, "正在加载数据");

            }
        });
    }

    /**
     * Same request with type 1; onNetDataBack issues one of these per top-level rack.
     */
    private void getSubDate(final String rackcode) { // 拿到第二级的列表
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                String url = "http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rackcode;
                new NetDataUtil(CooloutFragment.this).getNetData(true, true, 1, null, url, getContext(), mHandler, "正在加载数据");
            }
        });
    }

    private void initView() {
    }

    /**
     * Type 0 stores the first-level list and requests every child list. Type 1 handles one child
     * response. Any other type is ignored.
     */
    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                classBean = gson.fromJson(result, ClassBean.class);
                rcklist = classBean.getRcklist();
                for (ClassBean.RcklistBean rcklistBean : rcklist) {
                    getSubDate(rcklistBean.getRckcode());
                }
                break;
            case 1:
                ListIterator<ClassBean.RcklistBean> listIterator = rcklist.listIterator();
                sub_classBean = gson.fromJson(result, ClassBean.class);
                if (sub_classBean.getRcklist().isEmpty()) {
                    listIterator.remove();
                } else {
                    // Appended in the order the responses arrive, and the adapters pair this list
                    // with rcklist by index.
                    sub_classBeans.add(sub_classBean);
                }
                break;
        }
    }

    /**
     * Used both by outer rows (classify_title and the grid) and by grid cells (tv_name and
     * iv_pic); each use fills only its own pair of fields.
     */
    class ViewHolder {
        TextView classify_title;
        SonGridview classify_goodsdetail_container;
        TextView tv_name;
        ImageView iv_pic;
    }

    /**
     * Downloads one image off the main thread, caches it when decoding succeeds, and sets it on
     * the ImageView only if that view still points to this task. The view is held weakly so a
     * pending download does not keep it alive.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, BitmapDrawable> {
        private WeakReference<ImageView> imageViewReference;
        /**
         * Null until doInBackground starts; cancelPotentialWork compares it with the URL being
         * bound.
         */
        String imageUrl;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);

        }

        @Override
        protected BitmapDrawable doInBackground(String... params) {
            imageUrl = params[0];
            Bitmap bitmap = downloadBitmap(imageUrl);
            // When the download fails, bitmap is null. The drawable is still built but not cached,
            // so a later bind downloads it again.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(MYApplication.context.getResources(), bitmap);

            if (bitmap != null) {
                addBitmapToMemoryCache(imageUrl, bitmapDrawable);
            }
            return bitmapDrawable;
        }

        @Override
        protected void onPostExecute(BitmapDrawable bitmapDrawable) {
            ImageView attachedImageView = getAttachedImageView();
            if (attachedImageView != null && bitmapDrawable != null) {
                attachedImageView.setImageDrawable(bitmapDrawable);
            }

        }

        /**
         * Returns the view only while its current AsyncDrawable still refers to this task.
         * Example: a cell bound to URL A is recycled for URL B, and task B's placeholder replaces
         * A's; when task A finishes, the lookup finds task B, so null is returned and A's image is
         * not shown.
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
         * Issues a GET with a 10-second read timeout (10 * 1000 ms) and reads a 200 response in
         * 1024-byte chunks into memory before decoding. Returns null on an IOException, on any
         * other status, or when BitmapFactory cannot decode the bytes. The connection is
         * disconnected in finally on every path.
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
                    InputStream inputStream = con.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        bos.write(bytes, 0, len);
                    }
                    // 获取输入流里面的数据
                    picByte = bos.toByteArray();

                    bos.close();
                    inputStream.close();
                }
                if (picByte != null) {
                    bitmap = BitmapFactory.decodeByteArray(picByte, 0, picByte.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return bitmap;
        }
    }

    /**
     * Placeholder drawable that links an ImageView to its pending download. The task is held
     * weakly, so the drawable does not keep it alive.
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

    /**
     * Returns null for a null view and for any drawable that is not an AsyncDrawable, including a
     * cached image that is already shown.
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
     * Returns true when a new download should start. There are three cases: no task on the view
     * gives true; a task for another URL, or one that has not started (imageUrl still null), is
     * cancelled and gives true; a task already loading this same URL gives false.
     */
    public boolean cancelPotentialWork(String url, ImageView imageView) {
        BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            String bitmapUrl = bitmapWorkerTask.imageUrl;

            if (bitmapUrl == null || (!bitmapUrl.equals(url))) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;

    }

    /**
     * The cache is sized in bytes at one eighth of the heap limit; for example, a 256 MB limit
     * gives a 32 MB cache. These fields are initialised in declaration order, so cacheSize is set
     * before mMemoryCache is built.
     */
    int maxMemory = (int) Runtime.getRuntime().maxMemory();
    int cacheSize = maxMemory / 8;

    private LruCache<String, BitmapDrawable> mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {

        @Override
        protected int sizeOf(String key, BitmapDrawable bitmapDrawable) {
            // Counts each entry by its bitmap's byte size so that it matches cacheSize; an entry
            // with no drawable or no bitmap counts as 1024 bytes.
            return bitmapDrawable != null ? bitmapDrawable.getBitmap() != null ? bitmapDrawable.getBitmap().getByteCount() : 1024 : 1024;
        }
    };

    /**
     * Only the first drawable stored for a URL is kept, and a later put for the same key is
     * skipped.
     */
    public void addBitmapToMemoryCache(String key, BitmapDrawable drawable) {
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, drawable);

        }
    }



        /**
         * Returns null on a miss or after the entry has been evicted.
         */
        public BitmapDrawable getBitmapFromMemoryCache(String key) {
            return mMemoryCache.get(key);
        } }
