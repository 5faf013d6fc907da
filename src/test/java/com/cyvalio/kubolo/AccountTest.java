/*
 * Robolectric tests that drive the account screens by tapping and typing, and check the results in
 * three places: on-screen text and toasts, the values stored through SpUtil, and the state of the
 * test server. The helpers reach a screen by starting MainActivity and tapping through it, and
 * follow moves on to the activity the previous screen started. Because replies arrive
 * asynchronously, results are awaited with waitUntil before they are checked. The tests cover
 * login, registration and password reset with SMS codes, changing the password, logout unbinding
 * the server session, and cache clearing.
 */
package com.cyvalio.kubolo;

import android.app.Activity;
import android.widget.TextView;

import com.cyvalio.kubolo.activity.ChangePwdActivity;
import com.cyvalio.kubolo.activity.FindPwdActivity;
import com.cyvalio.kubolo.activity.LoginActivity;
import com.cyvalio.kubolo.activity.RegistActivity;
import com.cyvalio.kubolo.activity.SettingActivity;
import com.cyvalio.kubolo.utils.SpUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset and change the password, log out, clear the cache. */
public class AccountTest extends ShopTestBase {

    /**
     * The phone number used to register a new member; the demo member's number is used for the
     * other flows.
     */
    private static final String NEW_PHONE = "13512345678";

    /** 我的 tab, then the avatar that leads a logged-out user to the login screen. */
    private LoginActivity openLogin() {
        MainActivity main = startMain();
        pickTab(main, R.id.rb_content_fragment_my);
        // The avatar is tapped while logged out, which is the route that leads to the login
        // screen.
        main.findViewById(R.id.iv_fragment_my_icon).performClick();
        return follow(main, LoginActivity.class);
    }

    /** Logged in (the stored phone login), 我的 → the settings icon. */
    private SettingActivity openSettings() {
        MainActivity main = myTab();
        main.findViewById(R.id.iv_fragment_my_set).performClick();
        return follow(main, SettingActivity.class);
    }

    /** Waits until the screen asks the host to start another activity (left queued for follow). */
    private void waitForStart(final Activity a) {
        // peekNextStartedActivity leaves the started intent queued, so a later follow can still
        // take it.
        waitUntil("a started activity", () -> shadowOf(a).peekNextStartedActivity() != null);
    }

    private void waitForToast(final String text) {
        waitUntil("toast " + text, () -> lastToast() != null && lastToast().contains(text));
    }

    /** Fills the login screen and taps 登录. */
    private static void submitLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.tv_login_login).performClick();
    }

    /** Logs in on the given login screen and returns the 我的 tab it lands on, once it shows the member. */
    private MainActivity logInOn(LoginActivity login, String phone, String password, String points) {
        submitLogin(login, phone, password);
        waitForStart(login);
        final MainActivity main = follow(login, MainActivity.class);
        waitUntil("the member's points on 我的", () -> shows(main, "积分：" + points));
        return main;
    }

    /** Asks for the SMS code on a register or reset screen and returns the code the server "sent". */
    private String requestCode(Activity a, int buttonId, String phone) {
        // The countdown hook is given a different name for the register screen and the reset
        // screen.
        countsDown(a, a instanceof RegistActivity ? "countdown" : "countdownSeconds");
        a.findViewById(buttonId).performClick();
        waitForToast("短信发送成功");
        // The test reads back the code the server stored for this phone instead of receiving an
        // SMS.
        return server.lastSmsCode(phone);
    }

    private String sessionId() {
        // Takes the part of the stored cookie before the first ';' and strips its prefix. Example:
        // "JSESSIONID=abc; Path=/" gives "abc".
        return SpUtil.getInstance(app).getString("cookie", "").split(";")[0].replace("JSESSIONID=", "");
    }

    @Test
    public void logInShowsTheMemberOnMyTab() {
        MainActivity main = logInOn(openLogin(), DEMO_PHONE, DEMO_PASSWORD, "350");
        assertTrue(shows(main, DEMO_PHONE));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_content_fragment_my)).isChecked());
        SpUtil sp = SpUtil.getInstance(app);
        assertTrue(sp.getBoolean("islogined", false));
        assertEquals(DEMO_PHONE, sp.getString("username", ""));
        assertEquals(DEMO_PASSWORD, sp.getString("password", ""));
        assertEquals("M1001", sp.getString("mbrId", ""));
        // The server must have bound the app's session id to this member.
        assertEquals(DEMO_PHONE, server.sessionMember(sessionId()));
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyFieldsAndSignInServicesAreNotAvailable() {
        LoginActivity login = openLogin();
        submitLogin(login, DEMO_PHONE, "wrong");
        waitForToast("用户名或密码错误");
        assertFalse(SpUtil.getInstance(app).getBoolean("islogined", false));
        // No screen was started, so a failed login stays on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        submitLogin(login, DEMO_PHONE, "");
        // Asserted right after the tap, without waiting for a reply.
        assertEquals("手机号和密码不能为空！", lastToast());

        login.findViewById(R.id.ll_login_weixin).performClick();
        assertEquals("请安装微信", lastToast());
        login.findViewById(R.id.ll_login_qq).performClick();
        assertEquals("请安装QQ", lastToast());
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.getInstance(app).getBoolean("islogined", false));

        // still usable: the right password logs in
        logInOn(login, DEMO_PHONE, DEMO_PASSWORD, "350");
    }

    private RegistActivity openRegist() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_regist).performClick();
        RegistActivity regist = follow(login, RegistActivity.class);
        type(regist, R.id.et_regist_phone, NEW_PHONE);
        return regist;
    }

    @Test
    public void registerWithSmsCodeLogsInOnMyTab() {
        RegistActivity regist = openRegist();
        String code = requestCode(regist, R.id.tv_regist_getcode, NEW_PHONE);
        type(regist, R.id.et_regist_code, code);
        type(regist, R.id.et_regist_password, "abc123");
        regist.findViewById(R.id.tv_regist_regist).performClick();
        // the login reply stores the login, starts MainActivity once, then closes the screen
        waitUntil("the registration screen closes", regist::isFinishing);
        final MainActivity main = follow(regist, MainActivity.class);
        // getNextStartedActivity consumes the intent, unlike peek, so a null here means
        // MainActivity was started only once.
        assertNull("one main screen", shadowOf(regist).getNextStartedActivity());
        waitUntil("the new member on 我的", () -> shows(main, "积分：100"));
        assertTrue(shows(main, NEW_PHONE));
        assertEquals(NEW_PHONE, server.sessionMember(sessionId()));
        assertEquals("abc123", SpUtil.getInstance(app).getString("password", ""));
    }

    @Test
    public void registerRefusesWrongAndExpiredCodes() {
        RegistActivity regist = openRegist();
        String code = requestCode(regist, R.id.tv_regist_getcode, NEW_PHONE);
        // Picks a code that surely differs from the real one.
        type(regist, R.id.et_regist_code, code.equals("000000") ? "111111" : "000000");
        type(regist, R.id.et_regist_password, "abc123");
        regist.findViewById(R.id.tv_regist_regist).performClick();
        waitForToast("注册失败！验证码错误");

        // Ages the stored code, and the real code is then retyped, so the second failure can only
        // come from expiry.
        server.ageSmsCode(NEW_PHONE);
        type(regist, R.id.et_regist_code, code);
        regist.findViewById(R.id.tv_regist_regist).performClick();
        waitForToast("注册失败！验证码已过期");
        assertFalse(SpUtil.getInstance(app).getBoolean("islogined", false));
        // -1 points for the phone shows that no member was created.
        assertEquals(-1, server.points(NEW_PHONE));
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_findpwd).performClick();
        FindPwdActivity find = follow(login, FindPwdActivity.class);
        type(find, R.id.et_findpwd_phone, DEMO_PHONE);
        String code = requestCode(find, R.id.tv_findpwd_code, DEMO_PHONE);
        type(find, R.id.et_findpwd_entercode, code);
        type(find, R.id.et_findpwd_resetpwd, "new654");
        find.findViewById(R.id.tv_findpwd_over).performClick();
        waitForStart(find);
        LoginActivity again = follow(find, LoginActivity.class);
        assertEquals("密码已重置，请重新登录", lastToast());

        // After the reset, the old password must be refused.
        submitLogin(again, DEMO_PHONE, DEMO_PASSWORD);
        waitForToast("用户名或密码错误");
        logInOn(again, DEMO_PHONE, "new654", "350");
    }

    private ChangePwdActivity fillChangePwd(String oldPwd, String newPwd) {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.rl_act_setting_changepwd).performClick();
        ChangePwdActivity change = follow(setting, ChangePwdActivity.class);
        type(change, R.id.et_act_changepwd_oldpwd, oldPwd);
        type(change, R.id.et_act_changepwd_newpwd, newPwd);
        type(change, R.id.et_act_changepwd_newpwd_again, newPwd);
        change.findViewById(R.id.tv_act_change_success).performClick();
        return change;
    }

    @Test
    public void changePasswordFromSettings() {
        ChangePwdActivity change = fillChangePwd(DEMO_PASSWORD, "pwd789");
        waitForStart(change);
        LoginActivity login = follow(change, LoginActivity.class);
        assertEquals("修改成功，请重新登录", lastToast());
        // The stored password is updated to the new one even though the user is sent back to
        // login.
        assertEquals("pwd789", SpUtil.getInstance(app).getString("password", ""));
        logInOn(login, DEMO_PHONE, "pwd789", "350");
    }

    @Test
    public void changePasswordRefusesWrongOldPassword() {
        ChangePwdActivity change = fillChangePwd("wrong", "pwd789");
        waitForToast("原密码错误");
        assertNull(shadowOf(change).peekNextStartedActivity());
        // A refused change leaves the stored password as it was.
        assertEquals(DEMO_PASSWORD, SpUtil.getInstance(app).getString("password", ""));
    }

    @Test
    public void logOutUnbindsTheSessionAndMemberScreensAskForLogin() {
        SettingActivity setting = openSettings();
        final String session = sessionId();
        assertEquals(DEMO_PHONE, server.sessionMember(session));
        setting.findViewById(R.id.tv_act_setting_quit).performClick();
        follow(setting, LoginActivity.class);
        assertFalse(SpUtil.getInstance(app).getBoolean("islogined", false));
        assertEquals("", SpUtil.getInstance(app).getString("username", ""));
        // Awaited rather than asserted at once, because the server is told about the logout
        // asynchronously.
        waitUntil("the server unbinds the session", () -> server.sessionMember(session) == null);

        MainActivity main = startMain();
        // After logout, both the cart tab and the all-orders entry on 我的 lead to the login screen.
        pickTab(main, R.id.rb_content_fragment_cart);
        follow(main, LoginActivity.class);
        pickTab(main, R.id.rb_content_fragment_my);
        main.findViewById(R.id.tv_fragment_my_allorder).performClick();
        follow(main, LoginActivity.class);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
        // Puts a 4096-byte file in a subfolder of the cache directory, so clearing must also reach
        // nested files.
        File cached = new File(app.getCacheDir(), "img/cached.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.rl_act_setting_clean).performClick();
        // Checked with no wait, so the clear and the size label update finish within the tap; the
        // login must stay intact afterwards.
        assertEquals("0.0m", ((TextView) setting.findViewById(R.id.tv_act_setting_memnum)).getText().toString());
        assertFalse(cached.exists());
        assertTrue(SpUtil.getInstance(app).getBoolean("islogined", false));
    }
}
