/*
 * Help-center menu screen with five rows; tapping a row opens the matching topic activity, and the
 * back button removes the screen from YtActivityManager. Butter Knife binds the rows and sends
 * their clicks to onClick.
 */
package com.cyvalio.kubolo.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.framework.YtActivityManager;
import com.cyvalio.kubolo.helpcenter.GouWuActivity;
import com.cyvalio.kubolo.helpcenter.ShouHouActivity;
import com.cyvalio.kubolo.helpcenter.TuiHuanHuoActivity;
import com.cyvalio.kubolo.helpcenter.WuLiuActivity;
import com.cyvalio.kubolo.helpcenter.ZhiFuActivity;

/**
 * 帮助中心页面
 */

public class HelpCenterActivity extends BaseActivity {

    private static final String Tag = HelpCenterActivity.class.getSimpleName();
    @BindView(R.id.rl_act_helpcenter_nouse1)
    RelativeLayout rlActHelpcenterNouse1;
    @BindView(R.id.rl_act_helpcenter_nouse2)
    RelativeLayout rlActHelpcenterNouse2;
    @BindView(R.id.rl_act_helpcenter_nouse3)
    RelativeLayout rlActHelpcenterNouse3;
    @BindView(R.id.rl_act_helpcenter_nouse4)
    RelativeLayout rlActHelpcenterNouse4;
    @BindView(R.id.rl_act_helpcenter_nouse5)
    RelativeLayout rlActHelpcenterNouse5;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_helpcenter;
    }
    @Override
    protected void init() {
        initTitleBar(22, "帮助中心");
    }
    /**
     * Pops this activity from the app's activity stack as well as doing the base back handling.
     */
    @Override
    protected void dealLeftClickState(int pageType) {
        super.dealLeftClickState(pageType);
        YtActivityManager.getInstance().popOneActivity(this);
    }

    /**
     * One handler serves all five rows. Each row id maps to one topic activity, and any other id
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.rl_act_helpcenter_nouse1, R.id.rl_act_helpcenter_nouse2, R.id.rl_act_helpcenter_nouse3, R.id.rl_act_helpcenter_nouse4, R.id.rl_act_helpcenter_nouse5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_act_helpcenter_nouse1:
                openActivity(this, GouWuActivity.class);
                break;
            case R.id.rl_act_helpcenter_nouse2:
                openActivity(this, ZhiFuActivity.class);
                break;
            case R.id.rl_act_helpcenter_nouse3:
                openActivity(this, WuLiuActivity.class);
                break;
            case R.id.rl_act_helpcenter_nouse4:
                openActivity(this, ShouHouActivity.class);
                break;
            case R.id.rl_act_helpcenter_nouse5:
                openActivity(this, TuiHuanHuoActivity.class);
                break;
        }
    }
}
