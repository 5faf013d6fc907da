/*
 * Shows the member page and routes its rows to other screens. BaseFragment inflates the layout
 * through getLayout and binds the views. It then calls onCreateFragment, which puts
 * RecommendFragment in the lower panel and paints the logged-out state. onResume and onChecked
 * both go through showState, which reads the login flag from SpUtil and, when the flag is set,
 * sends the member and message requests from the LoginUtil listener. onNetDataBack parses each
 * reply with Gson and posts the view changes through mHandler, checking the view and the login
 * flag again. myFragmentBean keeps the last member shown and supplies the points that a tap on the
 * points mall sends.
 */
package com.cyvalio.kubolo.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyvalio.kubolo.R;
import com.cyvalio.kubolo.activity.AddressActivity;
import com.cyvalio.kubolo.activity.AllOrderActivity;
import com.cyvalio.kubolo.activity.CartActivity;
import com.cyvalio.kubolo.activity.DHActivity;
import com.cyvalio.kubolo.activity.DaiFahuoActivity;
import com.cyvalio.kubolo.activity.DaiFukuanActivity;
import com.cyvalio.kubolo.activity.DaiPingjiaActivity;
import com.cyvalio.kubolo.activity.DaiShouhuoActivity;
import com.cyvalio.kubolo.activity.HelpCenterActivity;
import com.cyvalio.kubolo.activity.JPActivity;
import com.cyvalio.kubolo.activity.JifenShoppingActivity;
import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.activity.MessageActivity;
import com.cyvalio.kubolo.activity.MyCollectActivity;
import com.cyvalio.kubolo.activity.MyJifenActivity;
import com.cyvalio.kubolo.activity.MyYouhuiQuanActivity;
import com.cyvalio.kubolo.activity.SettingActivity;
import com.cyvalio.kubolo.bean.MessageBean;
import com.cyvalio.kubolo.bean.MyFragmentBean;
import com.cyvalio.kubolo.event.JifenShangchengEvent;
import com.cyvalio.kubolo.framework.BaseFragment;
import com.cyvalio.kubolo.goodsdetail.SlideDetailsLayout;
import com.cyvalio.kubolo.utils.LoginUtil;
import com.cyvalio.kubolo.utils.NetDataUtil;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.view.SonGridview;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的: logged out, a login prompt (the avatar opens LoginActivity); logged in, the member's name,
 * level, points and order counts per state (app_mbrinfo.jsp, MyFragmentBean) and the number of
 * messages (app_message.jsp). The rows open the member's screens, through login when logged out.
 * The panel below the page (pull up) hosts RecommendFragment.
 */
public class NewMyFragment extends BaseFragment implements NetDataUtil.NetDataCallback {
    /**
     * Request codes passed to NetDataUtil and handed back as curGetRequestType, which is how
     * onNetDataBack tells the two replies apart, so the two values must stay distinct.
     */
    private static final int REQUEST_MEMBER = 0;
    private static final int REQUEST_MESSAGE = 1;
    /**
     * Both endpoints are read without parameters; showState passes null for the parameter list.
     */
    private static final String MEMBER_URL = "http://m.shop.example/d1/appapi/app_mbrinfo.jsp";
    private static final String MESSAGE_URL = "http://m.shop.example/d1/appapi/app_message.jsp";

    // NewMyFragment_ViewBinding assigns these fields directly, so they stay non-private and keep
    // these names and types.
    @BindView(R.id.iv_fragment_my_set)
    ImageView ivFragmentMySet;
    @BindView(R.id.iv_fragment_my_mes)
    ImageView ivFragmentMyMes;
    @BindView(R.id.iv_fragment_my_icon)
    ImageView ivFragmentMyIcon;
    @BindView(R.id.iv_fragment_my_icon_dengji)
    ImageView ivFragmentMyIconDengji;
    @BindView(R.id.tv_fragment_my_icon_huiyuan)
    TextView tvFragmentMyIconHuiyuan;
    @BindView(R.id.tv_fragment_my_nickname)
    TextView tvFragmentMyNickname;
    @BindView(R.id.tv_fragment_my_integral)
    TextView tvFragmentMyIntegral;
    @BindView(R.id.tv_fragment_my_allorder)
    TextView tvFragmentMyAllorder;
    @BindView(R.id.tv_fragment_my_daifukuan)
    TextView tvFragmentMyDaifukuan;
    @BindView(R.id.iv_fragment_my_nouse1)
    ImageView ivFragmentMyNouse1;
    @BindView(R.id.rl_fragment_my_pay)
    RelativeLayout rlFragmentMyPay;
    @BindView(R.id.tv_fragment_my_daifahuo)
    TextView tvFragmentMyDaifahuo;
    @BindView(R.id.iv_fragment_my_nouse2)
    ImageView ivFragmentMyNouse2;
    @BindView(R.id.rl_fragment_my_send)
    RelativeLayout rlFragmentMySend;
    @BindView(R.id.tv_fragment_my_daishouhuo)
    TextView tvFragmentMyDaishouhuo;
    @BindView(R.id.iv_fragment_my_nouse3)
    ImageView ivFragmentMyNouse3;
    @BindView(R.id.rl_fragment_my_gain)
    RelativeLayout rlFragmentMyGain;
    @BindView(R.id.tv_fragment_my_daipingjia)
    TextView tvFragmentMyDaipingjia;
    @BindView(R.id.iv_fragment_my_nouse4)
    ImageView ivFragmentMyNouse4;
    @BindView(R.id.rl_fragment_my_evaluate)
    RelativeLayout rlFragmentMyEvaluate;
    @BindView(R.id.ll_fragment_my_coupon)
    RelativeLayout llFragmentMyCoupon;
    @BindView(R.id.rl_fragment_my_collect)
    RelativeLayout rlFragmentMyCollect;
    @BindView(R.id.rl_fragment_my_jifenshangcheng)
    RelativeLayout rlFragmentMyJifenshangcheng;
    @BindView(R.id.tv_fragment_my_help)
    TextView tvFragmentMyHelp;
    @BindView(R.id.rl_fragment_my_help)
    RelativeLayout rlFragmentMyHelp;
    @BindView(R.id.rl_fragment_my_content)
    RelativeLayout rlFragmentMyContent;
    @BindView(R.id.rl_fragment_my_about)
    RelativeLayout rlFragmentMyAbout;
    @BindView(R.id.rl_fragment_my_jf)
    RelativeLayout jf;
    @BindView(R.id.rl_fragment_my_kefu)
    RelativeLayout kefu;
    @BindView(R.id.ll_act_jiaoyi_nouse2)
    LinearLayout ll_tj;
    @BindView(R.id.gd_tuijian)
    SonGridview gd_tuijian;
    @BindView(R.id.sv_switch)
    SlideDetailsLayout sv_switch;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.view_tj)
    View view_tj;
    @BindView(R.id.tv_mse_number)
    TextView tv_mse_number;

    /**
     * Root view returned by getLayout; it is null until the layout exists, and onChecked and the
     * posted runnables check it before touching the bound views.
     */
    private View view;
    /**
     * Last member painted by showMember; showState clears it on logout, so the points mall event
     * then carries 0 instead of an old balance.
     */
    private MyFragmentBean myFragmentBean;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; every reply reaches the views through it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container; BaseFragment binds the fields on this view right after.
        view = inflater.inflate(R.layout.fragment_new_my, null);
        return view;
    }

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the transaction run even after the state was saved, at the
        // cost of the transaction possibly not being restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.my_fl_recommend, new RecommendFragment())
                .commitAllowingStateLoss();
        // Starts logged out; onResume, which follows creation, switches to the member data when
        // the login flag is set.
        showUnLogin();
    }

    /**
     * Back on the screen (for example from an order list) the shown tab reads the member data
     * again; a hidden tab waits for onChecked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showState();
        }
    }

    /**
     * The "my" tab was selected: the member data is read again.
     */
    public void onChecked() {
        // Guards against a tab switch before the view exists or while the fragment is paused; in
        // the paused case onResume refreshes the page when it comes back.
        if (view != null && isResumed()) {
            showState();
        }
    }

    /**
     * Reads the "islogined" flag; false when it was never written.
     */
    private boolean isLogined() {
        return SpUtil.getInstance(getContext()).getBoolean("islogined", false);
    }

    private void showState() {
        // Clearing the bean here is what makes a later points mall tap send 0 after a logout.
        if (!isLogined()) {
            myFragmentBean = null;
            showUnLogin();
            return;
        }
        // Shows the stored name at once, before the member reply arrives; with a null bean
        // getLoginName falls back to the stored user name.
        tvFragmentMyNickname.setText(getLoginName(null));
        new LoginUtil(new LoginUtil.LoginLisener() {
            @Override
            public void login() {
                // The two requests are independent, so their replies may arrive in either order;
                // each reply only updates its own views.
                new NetDataUtil(NewMyFragment.this).getNetData(false, false, REQUEST_MEMBER, null, MEMBER_URL, getContext(), mHandler, null);
                new NetDataUtil(NewMyFragment.this).getNetData(false, false, REQUEST_MESSAGE, null, MESSAGE_URL, getContext(), mHandler, null);
            }
        }, getContext()).login();
    }

    /**
     * The name a third-party login stored, otherwise the member's user name.
     */
    private String getLoginName(MyFragmentBean bean) {
        SpUtil spUtil = SpUtil.getInstance(getContext());
        // The "isweixinlogin" flag wins over "isqqlogin" when both are set; the reply's user name
        // is used only when neither flag is set.
        if (spUtil.getBoolean("isweixinlogin", false)) {
            return spUtil.getString("nickname", "");
        } else if (spUtil.getBoolean("isqqlogin", false)) {
            return spUtil.getString("qqnickname", "");
        } else if (bean != null && !TextUtils.isEmpty(bean.getUsername())) {
            return bean.getUsername();
        }
        // Empty string when no user name was stored.
        return spUtil.getString("username", "");
    }

    private void showUnLogin() {
        // These fixed texts come back on every path through showState that finds the login flag
        // cleared.
        tvFragmentMyNickname.setText("登录/注册");
        tvFragmentMyIconHuiyuan.setText("点击头像登录");
        tvFragmentMyIntegral.setText("");
        ivFragmentMyIconDengji.setVisibility(View.GONE);
        tv_mse_number.setVisibility(View.GONE);
        // Zero counts make countText drop the brackets, so each order state shows as its bare
        // label.
        showOrderCounts(0, 0, 0, 0);
    }

    private void showMember(MyFragmentBean bean) {
        // Stored before painting, so a later tap on the points mall sends this member's score.
        myFragmentBean = bean;
        tvFragmentMyNickname.setText(getLoginName(bean));
        // An empty user type falls back to the plain member label.
        tvFragmentMyIconHuiyuan.setText(TextUtils.isEmpty(bean.getUsertype()) ? "普通会员" : bean.getUsertype());
        // The level badge shows only when utype is above 0.
        ivFragmentMyIconDengji.setVisibility(bean.getUtype() > 0 ? View.VISIBLE : View.GONE);
        tvFragmentMyIntegral.setText("积分：" + bean.getUserscore());
        // The order of the arguments (pay, send, gain, evaluate) must match the parameters of
        // showOrderCounts.
        showOrderCounts(bean.getNordercount(), bean.getSordercount(), bean.getRordercount(), bean.getCordercount());
    }

    private void showOrderCounts(int pay, int send, int gain, int evaluate) {
        tvFragmentMyDaifukuan.setText(countText("待付款", pay));
        tvFragmentMyDaifahuo.setText(countText("待发货", send));
        tvFragmentMyDaishouhuo.setText(countText("待收货", gain));
        tvFragmentMyDaipingjia.setText(countText("待评价", evaluate));
    }

    private String countText(String state, int count) {
        // For example ("待发货", 3) gives "待发货(3)"; a count of 0 or below gives only the label.
        return count > 0 ? state + "(" + count + ")" : state;
    }

    @Override
    public void onNetDataBack(int curGetRequestType, String result) {
        // Parsing runs on whatever thread calls back; only the view changes are posted to
        // mHandler.
        Gson gson = new Gson();
        try {
            switch (curGetRequestType) {
                case REQUEST_MEMBER:
                    final MyFragmentBean bean = gson.fromJson(result, MyFragmentBean.class);
                    // A reply without a member (no session) leaves the page as it is.
                    if (bean != null && (!TextUtils.isEmpty(bean.getMbrId()) || !TextUtils.isEmpty(bean.getUsername()))) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again when the runnable runs, because a logout between
                                // request and reply would otherwise paint member data over the
                                // logged-out state.
                                if (view != null && isLogined()) {
                                    showMember(bean);
                                }
                            }
                        });
                    }
                    break;
                case REQUEST_MESSAGE:
                    // A reply that fails to parse, or has isSuccess false, leaves the badge as it
                    // was.
                    MessageBean messageBean = gson.fromJson(result, MessageBean.class);
                    if (messageBean != null && messageBean.isSuccess()) {
                        // Adds one for each pair (odr, aw, tkt) that has either a message or a
                        // title, so the badge ranges from 0 to 3; for example, only odr_title set
                        // gives 1.
                        int count = 0;
                        count += TextUtils.isEmpty(messageBean.getOdr_msg()) && TextUtils.isEmpty(messageBean.getOdr_title()) ? 0 : 1;
                        count += TextUtils.isEmpty(messageBean.getAw_msg()) && TextUtils.isEmpty(messageBean.getAw_title()) ? 0 : 1;
                        count += TextUtils.isEmpty(messageBean.getTkt_msg()) && TextUtils.isEmpty(messageBean.getTkt_title()) ? 0 : 1;
                        // Copied into a final local so that the anonymous Runnable can read it.
                        final int number = count;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null && isLogined()) {
                                    tv_mse_number.setText(String.valueOf(number));
                                    // Zero hides the badge rather than showing "0".
                                    tv_mse_number.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        // Dispatches by view id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.iv_fragment_my_set:// 设置
                open(SettingActivity.class);
                break;
            case R.id.iv_fragment_my_mes:// 消息
                openWithLogin(MessageActivity.class);
                break;
            case R.id.iv_fragment_my_icon:// 未登录时登录
                // When logged in, an avatar tap does nothing.
                if (!isLogined()) {
                    open(LoginActivity.class);
                }
                break;
            case R.id.tv_fragment_my_integral:
            case R.id.rl_fragment_my_jf:// 我的积分
                openWithLogin(MyJifenActivity.class);
                break;
            case R.id.tv_fragment_my_allorder:// 全部订单
                openWithLogin(AllOrderActivity.class);
                break;
            case R.id.rl_fragment_my_pay:// 待付款
                openWithLogin(DaiFukuanActivity.class);
                break;
            case R.id.rl_fragment_my_send:// 待发货
                openWithLogin(DaiFahuoActivity.class);
                break;
            case R.id.rl_fragment_my_gain:// 待收货
                openWithLogin(DaiShouhuoActivity.class);
                break;
            case R.id.rl_fragment_my_evaluate:// 待评价
                openWithLogin(DaiPingjiaActivity.class);
                break;
            case R.id.ll_fragment_my_coupon:// 我的优惠券
                openWithLogin(MyYouhuiQuanActivity.class);
                break;
            case R.id.rl_fragment_my_collect:// 我的收藏
                openWithLogin(MyCollectActivity.class);
                break;
            case R.id.rl_fragment_my_jifenshangcheng:
            case R.id.ll_fragment_my_shangcheng:// 积分商城, with the member's points
                // A sticky event stays with EventBus, so a subscriber that registers later still
                // receives it. The score is 0 when no member reply has been shown yet. When logged
                // out, no event is posted and the login screen opens instead.
                if (isLogined()) {
                    EventBus.getDefault().postSticky(new JifenShangchengEvent(myFragmentBean == null ? 0 : myFragmentBean.getUserscore()));
                }
                openWithLogin(JifenShoppingActivity.class);
                break;
            case R.id.ll_fragment_my_duihuan:// 超值兑换
                openWithLogin(DHActivity.class);
                break;
            case R.id.ll_fragment_my_lotto:// 超值领取清单
                openWithLogin(JPActivity.class);
                break;
            case R.id.rl_fragment_my_content:// 收货地址
                openWithLogin(AddressActivity.class);
                break;
            case R.id.rl_fragment_my_help:// 帮助中心
                open(HelpCenterActivity.class);
                break;
            case R.id.rl_fragment_my_kefu:// 联系客服
                open(CartActivity.class);
                break;
            case R.id.rl_fragment_my_about:// 关于我们
                showAbout();
                break;
        }
    }

    private void open(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Member screens open only when logged in; otherwise the login screen opens.
     */
    private void openWithLogin(Class<?> cls) {
        // For example, a tap on 待付款 while logged out opens LoginActivity instead of
        // DaiFukuanActivity.
        open(isLogined() ? cls : LoginActivity.class);
    }

    private void showAbout() {
        // Shown when the package info cannot be read or has no version name.
        String version = "1.0";
        try {
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            if (versionName != null) {
                version = versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The positive button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("关于我们")
                .setMessage(getString(R.string.app_name) + " " + version)
                .setPositiveButton("确定", null)
                .show();
    }
}
