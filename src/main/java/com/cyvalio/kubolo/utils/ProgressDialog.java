/*
 * Builds a loading dialog in code. It is a white vertical box with a spinning progress bar and an
 * optional line of text, shown on a transparent window without a title, and touches outside it do
 * not close it.
 */
package com.cyvalio.kubolo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈的进度条，下面可带一行文字。dismiss() 可在任何线程调用。
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(Context context, String message) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp in pixels. Example: at density 2.0, pad is 32, so the box gets 32 px top
        // and bottom and 64 px left and right.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        // A null or empty message adds no text view, leaving only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView tv = new TextView(context);
            tv.setText(message);
            tv.setTextColor(Color.DKGRAY);
            tv.setPadding(0, pad / 2, 0, 0);
            layout.addView(tv);
        }
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
