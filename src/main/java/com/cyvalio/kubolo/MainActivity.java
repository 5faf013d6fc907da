/*
 * Hosts five tab fragments behind a bottom radio group and swaps between them by hiding and
 * showing, not by recreating them. getContentViewId fills the fragment array and makes home the
 * current fragment, and init relies on that: it picks the starting tab from static flags on
 * MYApplication, clears them, stores the screen size, puts the current fragment in the container
 * and registers a local broadcast receiver. Each later tab change goes through onCheckedChanged,
 * which recolors the labels, calls switchContent and then calls the fragment's onChecked hook. The
 * static isForeground flag follows onResume and onPause, so other code can tell whether this
 * screen is visible.
 */
package com.cyvalio.kubolo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cyvalio.kubolo.application.MYApplication;
import com.cyvalio.kubolo.fragment.CartFragment;
import com.cyvalio.kubolo.fragment.ClassifyFragment;
import com.cyvalio.kubolo.fragment.FindFragment;
import com.cyvalio.kubolo.fragment.NewHomeFragment;
import com.cyvalio.kubolo.fragment.NewMyFragment;
import com.cyvalio.kubolo.framework.BaseActivity;
import com.cyvalio.kubolo.utils.ExampleUtil;
import com.cyvalio.kubolo.utils.Logger;
import com.cyvalio.kubolo.utils.SpUtil;
import com.cyvalio.kubolo.utils.WindowUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用主界面，切换Fragment
 */
public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_content_fragment_home)
    RadioButton rb_content_fragment_home;
    @BindView(R.id.rb_content_fragment_classify)
    RadioButton rb_content_fragment_classify;
    @BindView(R.id.rb_content_fragment_find)
    RadioButton rb_content_fragment_find;
    @BindView(R.id.rb_content_fragment_cart)
    RadioButton rb_content_fragment_cart;
    @BindView(R.id.rb_content_fragment_my)
    RadioButton rb_content_fragment_my;
    /**
     * True between onResume and onPause; because it is static, it can be read without a reference
     * to the activity.
     */
    public static boolean isForeground = false;

    private RadioGroup mRadioGroup;
    /**
     * Slot order is fixed: 0 home, 1 classify, 2 find, 3 cart, 4 my. onCheckedChanged casts each
     * slot to its own type, so reordering the slots breaks those casts.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * The fragment now shown in the container; switchContent compares against it and hides it
     * before showing another.
     */
    private Fragment mContent;
    private FragmentManager fragmentManager;
    /**
     * The receiver handles only intents whose action equals this string, and it reads the message
     * and extras under the keys below.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public boolean isCheckHome;

    private MessageReceiver mMessageReceiver;
    private String rackCode;
    /**
     * Time of the last home refresh, first set in init; the home tab measures elapsed time from it
     * to decide whether to refresh.
     */
    private Date begin;


    @Override
    protected int getContentViewId() {
        // The home fragment is both slot 0 and the first current fragment, so init shows it unless
        // a start flag picks another tab.
        mContent = fragments[0] = new NewHomeFragment();
        fragments[1] = new ClassifyFragment();
        fragments[2] = new FindFragment();
        fragments[3] = new CartFragment();
        fragments[4] = new NewMyFragment();
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver that registerMessageReceiver added during init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void init() {
        begin = new Date();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_content_fragment);
        fragmentManager = getSupportFragmentManager();
        // The listener is set before the checks below, so check() calls onCheckedChanged at once,
        // which switches the fragment and moves mContent to the chosen tab.
        mRadioGroup.setOnCheckedChangeListener(this);
        if (MYApplication.isFromGoodsDetail) {
            mRadioGroup.check(R.id.rb_content_fragment_cart);
        } else if (MYApplication.isFromCartFragmentToHome) {
            mRadioGroup.check(R.id.rb_content_fragment_home);
        } else if (MYApplication.isFromClassifyFragment) {
            mRadioGroup.check(R.id.rb_content_fragment_classify);
        } else if (MYApplication.isFromHomeFragment) {
            mRadioGroup.check(R.id.rb_content_fragment_home);
        } else if (MYApplication.isFromCartFragment) {
            mRadioGroup.check(R.id.rb_content_fragment_cart);
        } else if (MYApplication.isLogined) {
            mRadioGroup.check(R.id.rb_content_fragment_my);
        }
        // Screen height and width are saved to preferences under the keys "height" and "width".
        int height = WindowUtils.getScreenHeight(this);
        SpUtil.getInstance(this).saveInt("height", height);
        SpUtil.getInstance(this).getInt("height", 0);


        int width = WindowUtils.getScreenWidth(this);
        SpUtil.getInstance(this).saveInt("width", width);
        SpUtil.getInstance(this).getInt("width", 0);


        // The start flags are one-shot: clearing them here means a later init with no new flag
        // leaves home as the start tab.
        MYApplication.isFromGoodsDetail = false;
        MYApplication.isFromCartFragmentToHome = false;
        MYApplication.isFromClassifyFragment = false;
        MYApplication.isFromHomeFragment = false;
        MYApplication.isFromCartFragment = false;
        MYApplication.isLogined = false;


        // mContent is now the tab chosen by the check above, or home when no flag was set, so this
        // replace puts that fragment in the container.
        switchFragment(mContent);
        registerMessageReceiver();
    }

    /**
     * Checking the button fires onCheckedChanged, so callers switch tabs by passing a button id;
     * an id not found in the group yields null and the call throws.
     */
    public void switchNavigationFragment(int checkedId) {
        RadioButton rb = (RadioButton) mRadioGroup.findViewById(checkedId);
        rb.setChecked(true);
    }

    public String getRackCode() {
        return rackCode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every label returns to the plain color first, so only the chosen tab keeps the
        // highlight.
        setAllTextColor();

        switch (checkedId) {
            case R.id.rb_content_fragment_home:
                rb_content_fragment_home.setTextColor(Color.parseColor("#f55e14"));
                NewHomeFragment newHomeFragment = (NewHomeFragment) fragments[0];
                Date end = new Date();

                // Worked example: 9000 s gives day 0 and hour 9000 % 86400 / 3600 = 2, so the tab
                // refreshes; 90000 s gives day 1 and hour 1, and day alone is enough to trigger
                // it.
                long seconds =(end.getTime() - begin.getTime()) / 1000;
                long day = seconds / (24 * 3600);
                long hour = seconds % (24 * 3600) / 3600;
                long minute = seconds % 3600 / 60;
                long second = (seconds % 60) / 60;

                // The refresh happens only when at least 2 hours have passed in total. begin is
                // moved to now, so the next refresh needs another such gap.
                if(day > 0 || hour >= 2){

                    begin = end;
                    newHomeFragment.refresh_index();
                }

                // onChecked runs after the switch; in each branch, any exception from it is
                // printed and swallowed so the tab still changes.
                switchContent(newHomeFragment);
                try {
                    newHomeFragment.onChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rb_content_fragment_classify:
                rb_content_fragment_classify.setTextColor(Color.parseColor("#f55e14"));
                ClassifyFragment classifyFragment = (ClassifyFragment) fragments[1];
                switchContent(classifyFragment);

                try {
                    classifyFragment.onChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rb_content_fragment_find:
                rb_content_fragment_find.setTextColor(Color.parseColor("#f55e14"));
                FindFragment findFragment = (FindFragment) fragments[2];
                switchContent(findFragment);

                try {
                    findFragment.onChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rb_content_fragment_cart:
                rb_content_fragment_cart.setTextColor(Color.parseColor("#f55e14"));
                CartFragment cartFragment = (CartFragment) (fragments[3]);
                switchContent(cartFragment);

                try {
                    cartFragment.onChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rb_content_fragment_my:
                rb_content_fragment_my.setTextColor(Color.parseColor("#f55e14"));
                NewMyFragment newMyFragment = (NewMyFragment) fragments[4];
                switchContent(newMyFragment);

                try {
                    newMyFragment.onChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Resets every tab label to the unselected grey; onCheckedChanged then colors the chosen one.
     */
    private void setAllTextColor() {
        rb_content_fragment_home.setTextColor(Color.parseColor("#999999"));
        rb_content_fragment_classify.setTextColor(Color.parseColor("#999999"));
        rb_content_fragment_find.setTextColor(Color.parseColor("#999999"));
        rb_content_fragment_cart.setTextColor(Color.parseColor("#999999"));
        rb_content_fragment_my.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 刚刚进入时 给fragment创建宿主
     *
     * @param to 要显示的界面
     */
    public void switchFragment(Fragment to) {
        // replace removes whatever the container holds, which suits the first fragment; later
        // changes use switchContent so the other fragments stay alive.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fl_container, to);
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // change may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 如果要显示的界面不是当前界面，隐藏当前界面，
     * 未加载过则先添加再显示，加载过（隐藏了）则直接显示出来
     * 否则只把当前界面显示出来
     *
     * @param to 要显示的界面
     */
    public void switchContent(Fragment to) {
        // Example: home is showing and cart is tapped for the first time, so home is hidden and
        // cart is added and shown; tapping cart again later only hides and shows. Tapping the
        // current tab just shows it again.
        if (mContent != to) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                ft.hide(mContent).add(R.id.fl_container, to).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(mContent).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            // mContent changes only when the shown fragment changes, so the next call hides the
            // fragment that is really on screen.
            mContent = to;
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(to).commitAllowingStateLoss();
        }
    }

    /*for JPush*/
    public void registerMessageReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent through it inside this app process;
        // the instance is kept so onDestroy can unregister it.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * An inner class, so it can use the activity's key constants; all it does is log the received
     * message.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents with other actions are ignored, and any exception while reading the
                // intent is caught and dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    // Example: message "hi" with empty extras logs only "message : hi"; non-empty
                    // extras add a second line.
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Logger.d(showMsg.toString());
                }
            } catch (Exception e) {

            }
        }
    }
}
