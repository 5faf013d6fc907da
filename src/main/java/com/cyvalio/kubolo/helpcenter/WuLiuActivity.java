/*
 * Shows one help-center category as a list of question-and-answer rows loaded from a help
 * endpoint. init sets the title bar and starts a request tagged with type 0. The response returns
 * through onNetDataBack, which parses it with Gson into HelpCenterBean. A missing or empty list
 * reveals tvHelpNull; otherwise a MyAdapter over the parsed items is set on the ListView. View
 * updates are posted through CommonUtil.runOnUIThread, and getView cleans each title and answer
 * before display.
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

public class WuLiuActivity extends BaseActivity implements NetDataUtil.NetDataCallback {
    @BindView(R.id.recyclerview_qaliebiao)
    ListView recyclerview;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_helpcenter_content;
    }

    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);

    }

    /**
     * Created with the activity object, so the no-argument Handler binds to the Looper of that
     * thread; it is passed to NetDataUtil with the request.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.tv_help_null)
    TextView tvHelpNull;

    @Override
    protected void init() {

        initTitleBar(22, "订单及物流配送问题");


        String url = "http://m.shop.example/d1/appapi/app_help.jsp?id=1103";

        // The 0 passed here is the request type that onNetDataBack switches on; if it changed,
        // case 0 would no longer match and the response would be dropped.
        new NetDataUtil(this).getNetData(true, true, 0, null, url, this, mHandler, "正在加载数据");
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {

        Gson gson = new Gson();
        switch (curGetRequestType) {
            case 0:
                // Gson returns null for a null or empty result, which the next line turns into a
                // null list; malformed JSON makes Gson throw, and nothing here catches it.
                final HelpCenterBean helpCenterBean = gson.fromJson(result, HelpCenterBean.class);
                final List<HelpCenterBean.HelpsBean> helps = helpCenterBean == null ? null : helpCenterBean.getHelps();
                // A null bean, a null list and an empty list all end in the empty-state view, so
                // the adapter is only built with at least one item.
                if (helps == null || helps.isEmpty()) {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            tvHelpNull.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    CommonUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // helps is final so this Runnable can capture it; the adapter holds
                            // that same list rather than a copy.
                            MyAdapter adapter = new MyAdapter(helps);
                            recyclerview.setAdapter(adapter);
                        }
                    });
                }
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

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
            // Ids are just positions, so an id does not stay tied to one item if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Row reuse: a new row is inflated and its TextViews cached in a MyHolder tag only
            // when no recycled view is offered; otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_helpcenter, null);
                holder.tvQTitle = (TextView) convertView.findViewById(R.id.tv_q_title);
                holder.tvAContent = (TextView) convertView.findViewById(R.id.tv_a_content);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            // Because "" + is applied before clearHTML, a null title reaches it as the text
            // "null"; any "amp;" left after cleaning is then removed from the title as well.
            HelpCenterBean.HelpsBean helpsBean = helps.get(position);
            // Like the content, the title is passed through clearHTML before it is shown.
            holder.tvQTitle.setText(HtmlUtils.clearHTML("" + helpsBean.getTitle()).replaceAll("amp;", ""));
            // Order matters: "amp;" is removed before "@&" becomes a line break. So "a@&amp;b"
            // becomes "a@&b", then "a", a newline, "b".
            String content = HtmlUtils.clearHTML(helpsBean.getContent()).replaceAll("amp;", "").replaceAll("@&", "\n");
            // replaceAll takes a regex, but neither "amp;" nor "@&" has special characters, so
            // both are matched literally.
            holder.tvAContent.setText(content);

            return convertView;
        }
    }

    /**
     * Caches a row's two TextViews on the row's tag, so rebinding a recycled row skips
     * findViewById.
     */
    class MyHolder {
        TextView tvQTitle;
        TextView tvAContent;
    }
}
