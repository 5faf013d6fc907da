/*
 * Shows one rack entry. bindData sets the title from rckname, stores rckcode and starts a worker
 * thread that fetches the class list for that code with HttpUtil.get, writing the text into
 * result. Still on the calling thread, bindData then parses result into classBean with Gson, but
 * only when result is non-empty and classBean is still null. Once classBean is set, a runnable
 * posted through CommonUtil.runOnUIThread walks its rcklist and builds an ImageView and a TextView
 * for each entry. rckcode, result and classBean are fields shared by the worker thread and later
 * bindData calls.
 */
package com.cyvalio.kubolo.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.bean.ClassBean;
import com.cyvalio.kubolo.utils.CommonUtil;
import com.cyvalio.kubolo.utils.HttpUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.view.SonGridview;

import java.util.List;

public class ClassifyHolder extends BaseHolder<ClassBean.RcklistBean> {

    private View view;
    private String rckcode;
    @BindView(R.id.classify_title)
    TextView classifyTitle;
    @BindView(R.id.classify_goodsdetail_container)
    SonGridview classifyGoodsdetailContainer;
    /**
     * Written by the worker thread and read by bindData; it keeps the last response across binds.
     */
    private String result;
    /**
     * Parsed at most once per holder, because of the null check before parsing. Example: after
     * binding rack A and parsing its list, binding rack B leaves classBean holding A's list.
     */
    private ClassBean classBean;

    @Override
    public View initHolderView() {
        // Called once, from the BaseHolder constructor; the inflated row is kept in view and bound
        // with ButterKnife.
        view = View.inflate(MYApplication.context, R.layout.item_classify, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void bindData(ClassBean.RcklistBean data) {
        Logger.d("当前holder的title:      "+data.getRckname());
        String rckname = data.getRckname();
        classifyTitle.setText(rckname);
        // Kept in a field because the worker thread reads rckcode only when it runs, so it sees
        // the value from the latest bindData at that moment.
        rckcode=data.getRckcode();

        //子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                result = HttpUtil.get("http://m.shop.example/d1/appapi/app_clsList.jsp?rack=" + rckcode);
            }

        }).start();

        // A null or empty response, or a classBean that is already parsed, skips parsing.
        if(result != null && !"".equals(result)&&classBean==null) {
        	
            //从服务器获取数据,如过数据回来,则为其添值

            Gson gson = new Gson();

            // A parse failure is printed and leaves classBean null, so no runnable is posted for
            // this bind.
            try {

                classBean = gson.fromJson(result, ClassBean.class);

            } catch (Exception e) {
                e.printStackTrace();


            }
        }
        if(classBean!=null){

            CommonUtil.runOnUIThread(new Runnable() {

                // These are fields of the runnable, so they carry over between loop iterations. An
                // entry with a picture keeps the drawable set by the last entry without one, or
                // null if there has been none yet.
                private Drawable drawable;
                private ImageView imageView;

                @Override
                public void run() {

                    List<ClassBean.RcklistBean> rcklist = classBean.getRcklist();
                    for (ClassBean.RcklistBean rcklistBean : rcklist) {

                        String rckname1 = rcklistBean.getRckname();
                        String rckpic = rcklistBean.getRckpic();
                        imageView = new ImageView(MYApplication.context);

                        // A null or empty rckpic falls back to the launcher icon, whose drawable
                        // then goes on the text view; otherwise ImageLoader loads rckpic into the
                        // new ImageView.
                        if (rckpic == null||rckpic.equals("")) {

                            imageView.setImageResource(R.mipmap.ic_launcher);

                            drawable = imageView.getDrawable();

                        } else {

                            ImageLoader imageLoader1 = ImageLoader.getInstance();
                            imageLoader1.displayImage(rckpic, imageView);

                        }

                        TextView textView = new TextView(MYApplication.context);
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(rckname1);
                        // Puts drawable above the text at its intrinsic size; a null drawable
                        // leaves the top empty.
                        textView.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);


                    }


                }
            });



        }
    }
}
