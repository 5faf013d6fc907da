/*
 * Fills the messages screen. init first draws the empty state, then asks LoginUtil to log in; from
 * its callback, NetDataUtil fetches the message JSON. The reply reaches onNetDataBack, where Gson
 * parses it into a MessageBean. It is handed to showMessages through messageHandler, which sets
 * the notice and, via showRow, the order, prize and coupon rows. Tapping a row opens
 * AllOrderActivity, JPActivity or MyYouhuiQuanActivity. A parse failure, or a reply whose
 * isSuccess() is false, is drawn exactly like having no messages.
 */
package com.cyvalio.kubolo.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.bean.MessageBean;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;

/**
 * 我的消息: the member's latest order, prize and coupon messages (app_message.jsp, MessageBean),
 * with the notice spl_msg above them. A message row opens the screen it is about.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, NetDataUtil.NetDataCallback {
    /**
     * Request code sent with the fetch and checked again in onNetDataBack, so a callback carrying
     * any other code is ignored.
     */
    private static final int REQUEST_MESSAGE = 0;
    private static final String MESSAGE_URL = "http://m.shop.example/d1/appapi/app_message.jsp";

    private TextView tv_message_notice;
    private TextView tv_message_empty;
    private View rl_message_order;
    private TextView tv_message_order_title;
    private TextView tv_message_order_msg;
    private View rl_message_prize;
    private TextView tv_message_prize_title;
    private TextView tv_message_prize_msg;
    private View rl_message_coupon;
    private TextView tv_message_coupon_title;
    private TextView tv_message_coupon_msg;
    /**
     * Built in the field initializer, so it is tied to the looper of the thread that creates the
     * activity. onNetDataBack posts its view updates through it, and the same handler is passed to
     * NetDataUtil.
     */
    private Handler messageHandler = new Handler();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init() {
        initTitleBar(0, "我的消息");
        tv_message_notice = (TextView) findViewById(R.id.tv_message_notice);
        tv_message_empty = (TextView) findViewById(R.id.tv_message_empty);
        rl_message_order = findViewById(R.id.rl_message_order);
        tv_message_order_title = (TextView) findViewById(R.id.tv_message_order_title);
        tv_message_order_msg = (TextView) findViewById(R.id.tv_message_order_msg);
        rl_message_prize = findViewById(R.id.rl_message_prize);
        tv_message_prize_title = (TextView) findViewById(R.id.tv_message_prize_title);
        tv_message_prize_msg = (TextView) findViewById(R.id.tv_message_prize_msg);
        rl_message_coupon = findViewById(R.id.rl_message_coupon);
        tv_message_coupon_title = (TextView) findViewById(R.id.tv_message_coupon_title);
        tv_message_coupon_msg = (TextView) findViewById(R.id.tv_message_coupon_msg);
        rl_message_order.setOnClickListener(this);
        rl_message_prize.setOnClickListener(this);
        rl_message_coupon.setOnClickListener(this);
        // With a null bean, every row and the notice are hidden and the empty label shows, so the
        // screen is consistent before any reply arrives.
        showMessages(null);

        // The fetch is made only inside the login callback, so nothing is requested unless
        // LoginUtil calls login().
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                new NetDataUtil(MessageActivity.this).getNetData(true, true, REQUEST_MESSAGE, null, MESSAGE_URL, MessageActivity.this, messageHandler, "正在加载数据");
            }
        }, this).login();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message_order:
                openActivity(this, AllOrderActivity.class);
                break;
            case R.id.rl_message_prize:
                openActivity(this, JPActivity.class);
                break;
            case R.id.rl_message_coupon:
                openActivity(this, MyYouhuiQuanActivity.class);
                break;
        }
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        if (curGetRequestType != REQUEST_MESSAGE) {
            return;
        }
        // Stays null when Gson throws on a malformed reply; the exception is only logged.
        MessageBean messageBean = null;
        try {
            messageBean = new Gson().fromJson(result, MessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final copy so the posted Runnable can capture it.
        final MessageBean bean = messageBean;
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                showMessages(bean != null && bean.isSuccess() ? bean : null);
            }
        });
    }

    /**
     * A row shows only while its message has a title or a text; with none, "暂无消息" shows.
     */
    private void showMessages(MessageBean bean) {
        boolean hasNotice = bean != null && !TextUtils.isEmpty(bean.getSpl_msg());
        tv_message_notice.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        tv_message_notice.setText(hasNotice ? bean.getSpl_msg() : "");
        // Example: a bean with odr_title set and every other field empty gives order true and
        // prize and coupon false, so only the order row shows and the empty label hides.
        boolean order = showRow(rl_message_order, tv_message_order_title, tv_message_order_msg,
                bean == null ? null : bean.getOdr_title(), bean == null ? null : bean.getOdr_msg());
        boolean prize = showRow(rl_message_prize, tv_message_prize_title, tv_message_prize_msg,
                bean == null ? null : bean.getAw_title(), bean == null ? null : bean.getAw_msg());
        boolean coupon = showRow(rl_message_coupon, tv_message_coupon_title, tv_message_coupon_msg,
                bean == null ? null : bean.getTkt_title(), bean == null ? null : bean.getTkt_msg());
        tv_message_empty.setVisibility(order || prize || coupon || hasNotice ? View.GONE : View.VISIBLE);
    }

    /**
     * The row is visible when either text is non-empty. Both texts are written even for a hidden
     * row, with null mapped to "", so a row never keeps text from an earlier call. For example,
     * title null and msg "" returns false with both views emptied.
     */
    private boolean showRow(View row, TextView titleView, TextView msgView, String title, String msg) {
        boolean shown = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(msg);
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        titleView.setText(title == null ? "" : title);
        msgView.setText(msg == null ? "" : msg);
        return shown;
    }
}
