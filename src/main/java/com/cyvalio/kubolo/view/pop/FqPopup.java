/*
 * A popup that offers three instalment options, each shown as an amount × periods line and a fee
 * line, with a check icon on the selected option. onCreatePopupView inflates the layout, and
 * bindEvent caches the icon and text views and registers this class as the click listener for the
 * three rows. showData fills the rows from a JSON reply and marks a given option. Clicks update
 * c_statu and repaint the icons. When the popup is dismissed, c_statu is handed back to the
 * hosting OrderDetailsActivity through setChooseFq.
 */
package com.cyvalio.kubolo.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.OrderDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FqPopup extends BasePopupWindow implements View.OnClickListener{

    private View popupView;
    /**
     * Null when the sized constructor gets a context that is not an OrderDetailsActivity;
     * onDismiss checks for that case.
     */
    private OrderDetailsActivity activity;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private TextView amountText1;
    private TextView feeText1;
    private TextView amountText2;
    private TextView feeText2;
    private TextView amountText3;
    private TextView feeText3;
    /**
     * The selected option, 1 to 3, starting at 1. Only row clicks change it, and it is the value
     * onDismiss reports.
     */
    private int c_statu = 1;

    /**
     * The context must be an OrderDetailsActivity: for any other Activity the cast throws
     * ClassCastException, unlike the sized constructor below.
     */
    public FqPopup(Activity context) {
        super(context);
        activity = (OrderDetailsActivity)context;
    }

    public FqPopup(Activity context, int width, int height) {
        super(context, width, height);
        if (context instanceof OrderDetailsActivity) {
            activity = (OrderDetailsActivity)context;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        // popupView is set in onCreatePopupView, so this works only after that has run.
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_uploadpic,null);
        bindEvent();
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    /**
     * Fills the view fields that changeView and showData use; they are null until this has run
     * from onCreatePopupView.
     */
    private void bindEvent() {
        View tv1 = popupView.findViewById(R.id.rl_c1);
        View tv2 = popupView.findViewById(R.id.rl_c2);
        View tv3 = popupView.findViewById(R.id.rl_c3);
        icon1 = (ImageView)popupView.findViewById(R.id.iv_i1);
        icon2 = (ImageView)popupView.findViewById(R.id.iv_i2);
        icon3 = (ImageView)popupView.findViewById(R.id.iv_i3);
        amountText1 = (TextView)popupView.findViewById(R.id.tv_t1);
        feeText1 = (TextView)popupView.findViewById(R.id.tv_t2);
        amountText2 = (TextView)popupView.findViewById(R.id.tv_t3);
        feeText2 = (TextView)popupView.findViewById(R.id.tv_t4);
        amountText3 = (TextView)popupView.findViewById(R.id.tv_t5);
        feeText3 = (TextView)popupView.findViewById(R.id.tv_t6);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }
    /**
     * Puts the agree icon on the row matching status and the disagree icon on the other two; a
     * value outside 1 to 3 leaves all icons as they were.
     */
    private void changeView(int status){
        switch (status){
            case 1:
                icon1.setBackgroundResource(R.drawable.reg_agree);
                icon2.setBackgroundResource(R.drawable.reg_disagree);
                icon3.setBackgroundResource(R.drawable.reg_disagree);
                break;
            case 2:
                icon1.setBackgroundResource(R.drawable.reg_disagree);
                icon2.setBackgroundResource(R.drawable.reg_agree);
                icon3.setBackgroundResource(R.drawable.reg_disagree);
                break;
            case 3:
                icon1.setBackgroundResource(R.drawable.reg_disagree);
                icon2.setBackgroundResource(R.drawable.reg_disagree);
                icon3.setBackgroundResource(R.drawable.reg_agree);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_c1:
                c_statu = 1;
                break;
            case R.id.rl_c2:
                c_statu = 2;
                break;
            case R.id.rl_c3:
                c_statu = 3;
                break;
            // Any other id keeps the previous c_statu, so the repaint below only reapplies the
            // current choice.
            default:

                break;
        }
        changeView(c_statu);
    }

    @Override
    public void onDismiss() {
        // The option is reported even if the user never clicked; in that case it is still 1, or
        // the value left from an earlier click.
        super.onDismiss();
        if (activity != null) {
            activity.setChooseFq(c_statu);
        }
    }

    /**
     * Reads the "data" array and writes rows by index: entry 0 goes to the first row, 1 to the
     * second and 2 to the third. Extra entries are ignored, and missing ones leave their rows
     * untouched. For example, totle "1000" with qs 3 gives "1000元 × 3期". Any JSON error or missing
     * key lands in the catch and is only logged, which also skips the icon update. fqType repaints
     * the icons but does not change c_statu.
     */
    public void showData(JSONObject obj,int fqType){
        try {
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                if (i == 0) {
                    amountText1.setText(object.getString("totle") + "元 × " + object.getInt("qs") + "期");
                    feeText1.setText("手续费" + object.getString("poundage") + "元/期，费率" + object.getString("rate"));
                }else if (i == 1){
                    amountText2.setText(object.getString("totle") + "元 × " + object.getInt("qs") + "期");
                    feeText2.setText("手续费" + object.getString("poundage") + "元/期，费率" + object.getString("rate"));
                }else if (i == 2){
                    amountText3.setText(object.getString("totle") + "元 × " + object.getInt("qs") + "期");
                    feeText3.setText("手续费" + object.getString("poundage") + "元/期，费率" + object.getString("rate"));
                }
            }
            changeView(fqType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
