package com.cyvalio.kubolo.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;

/**
 * 联系客服: opened by the 联系客服 buttons of the order lists (an order number) and of the goods
 * detail (a goods number), both in the extra "order_or_good_id". Shows that number and the
 * service hotline, which the button dials.
 */
public class CartActivity extends BaseActivity {
    private static final String HOTLINE = "400-000-0000";
    private String orderOrGoodId;

    @Override
    protected int getContentViewId() {
        orderOrGoodId = getIntent().getStringExtra("order_or_good_id");
        return R.layout.activity_cart;
    }

    @Override
    protected void init() {
        // 0 is no special page type: the title bar shows the back button and the title
        initTitleBar(0, "联系客服");
        TextView tvAskId = (TextView) findViewById(R.id.tv_cart_ask_id);
        if (TextUtils.isEmpty(orderOrGoodId)) {
            tvAskId.setVisibility(View.GONE);
        } else {
            tvAskId.setText("咨询的订单/商品编号: " + orderOrGoodId);
        }
        TextView tvHotline = (TextView) findViewById(R.id.tv_cart_hotline);
        tvHotline.setText(HOTLINE);
        Button btCall = (Button) findViewById(R.id.bt_cart_call);
        btCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
            }
        });
    }
}
