package shopstub;

import java.util.Map;
import java.util.Random;

import shopstub.Model.Member;

/** Account: SMS codes, register, login, password change and reset, logout, member info, logs. */
final class AccountApi {

    static final long SMS_LIFETIME = 10 * 60 * 1000;
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/appapi/app_sendsms.jsp", AccountApi::sendsms);
        s.route("/d1/appapi/app_register.jsp", AccountApi::registerMember);
        s.route("/d1/appapi/app_login.jsp", AccountApi::login);
        s.route("/d1/appapi/app_findpwd.jsp", AccountApi::findpwd);
        s.route("/d1/appapi/app_logout.jsp", AccountApi::logout);
        s.route("/d1/ajax/wap/uppwd.jsp", AccountApi::uppwd);
        s.route("/d1/appapi/app_mbrinfo.jsp", AccountApi::info);
        s.route("/d1/appapi/app_message.jsp", AccountApi::messages);
        s.route("/d1/appapi/app_loginfo.jsp", AccountApi::loginfo);
        s.route("/d1/appapi/app_loginfo", AccountApi::loginfo);
    }

    private static Object sendsms(Req r) {
        String phone = r.p("phone");
        boolean find = "true".equals(r.p("find"));
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return J.o("status", -1, "message", "手机号格式不正确");
        }
        Member m = r.st.memberByName(phone);
        if (!find && m != null) {
            return J.o("status", -8);
        }
        if (find && m == null) {
            return J.o("status", -14);
        }
        State.Sms sms = new State.Sms();
        sms.code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.purpose = find ? "findpwd" : "register";
        sms.time = System.currentTimeMillis();
        r.st.sms.put(phone, sms);
        ShopServer.log("SMS to " + phone + " (" + sms.purpose + "): 验证码 " + sms.code);
        return J.o("status", 1);
    }

    /** Checks and uses up the code sent to the phone for that purpose; null when fine. */
    private static String checkCode(Req r, String phone, String purpose) {
        State.Sms sms = phone == null ? null : r.st.sms.get(phone);
        String code = r.p("phonecode");
        if (sms == null || sms.used || !sms.purpose.equals(purpose)) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() - sms.time > SMS_LIFETIME) {
            return "验证码已过期，请重新获取";
        }
        if (!sms.code.equals(code)) {
            return "验证码错误";
        }
        sms.used = true;
        return null;
    }

    private static Object registerMember(Req r) {
        String phone = r.p("username");
        String password = r.p("password");
        if (phone == null || password == null) {
            return J.o("success", false, "message", "手机号和密码不能为空");
        }
        if (r.st.memberByName(phone) != null) {
            return J.o("success", false, "message", "该手机号已注册");
        }
        String error = checkCode(r, phone, "register");
        if (error != null) {
            return J.o("success", false, "message", error);
        }
        Member m = new Member();
        m.id = r.st.nextId("M");
        m.username = phone;
        m.password = password;
        m.name = phone.substring(0, 3) + "****" + phone.substring(7);
        m.created = System.currentTimeMillis();
        r.st.members.put(m.id, m);
        r.st.addPoints(m, "注册送积分", "新会员注册", 100);
        r.st.addMessage(m, "spl", "欢迎加入示例商城", "注册成功，100积分已放入您的账户。");
        return J.o("success", true, "message", "注册成功");
    }

    private static Object login(Req r) {
        Member m = r.st.memberByName(r.p("username", ""));
        if (m == null || !m.password.equals(r.p("password"))) {
            return J.o("success", false, "message", "用户名或密码错误", "mbrid", "", "jfflag", false,
                    "phoneflag", false, "redirect", "");
        }
        r.session.member = m.id;
        r.newCookie = true; // re-issue the session cookie with the login reply
        return J.o("success", true, "message", "登录成功", "mbrid", m.id, "jfflag", false, "phoneflag", true, "redirect", "");
    }

    private static Object findpwd(Req r) {
        String phone = r.p("phone");
        Member m = phone == null ? null : r.st.memberByName(phone);
        if (m == null) {
            return J.o("success", false, "message", "该手机号没有注册");
        }
        String password = r.p("password");
        if (password == null) {
            return J.o("success", false, "message", "新密码不能为空");
        }
        String error = checkCode(r, phone, "findpwd");
        if (error != null) {
            return J.o("success", false, "message", error);
        }
        m.password = password;
        return J.o("success", true, "message", "密码已重置，请重新登录");
    }

    private static Object logout(Req r) {
        boolean was = r.session.member != null;
        r.session.member = null;
        r.session.buyGdsid = null;
        r.session.lastOrder = null;
        return J.o("success", was, "message", was ? "已退出登录" : "未登录");
    }

    private static Object uppwd(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("status", "0", "message", "请先登录");
        }
        String newpwd = r.p("newpwd");
        if (!m.password.equals(r.p("oldpwd"))) {
            return J.o("status", "0", "message", "原密码错误");
        }
        if (newpwd == null || !newpwd.equals(r.p("rnewpwd"))) {
            return J.o("status", "0", "message", "两次输入的新密码不一致");
        }
        m.password = newpwd;
        return J.o("status", "1", "message", "修改成功，请重新登录");
    }

    /** Member summary for the "my" tab (MyFragmentBean). */
    private static Object info(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false, "mbrId", "", "username", "", "userscore", 0, "usertype", "", "utype", 0);
        }
        int[] counts = new int[6];
        for (Model.Order o : r.st.ordersOf(m)) {
            if (!o.deleted && !o.archived && o.status >= 1 && o.status <= 4) {
                counts[o.status]++;
            }
        }
        String[] types = {"会员", "VIP会员", "白金会员"};
        return J.o("success", true, "mbrId", m.id, "username", m.username, "nickname", m.name,
                "userscore", r.st.pointsOf(m), "usertype", types[Math.min(2, m.vip)], "utype", m.vip,
                "nordercount", counts[1], "sordercount", counts[2], "rordercount", counts[3], "cordercount", counts[4]);
    }

    /** The latest message of each kind (MessageBean), plus the whole list newest first. */
    private static Object messages(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false, "msgs", J.list());
        }
        Map<String, Object> reply = J.o("success", true);
        java.util.List<Object> all = J.list();
        m.messages.sort((a, b) -> Long.compare(b.time, a.time));
        for (Model.Message g : m.messages) {
            if ("spl".equals(g.kind)) {
                reply.putIfAbsent("spl_msg", g.msg);
            } else {
                reply.putIfAbsent(g.kind + "_title", g.title);
                reply.putIfAbsent(g.kind + "_msg", g.msg + "（" + J.dt(g.time) + "）");
            }
            all.add(J.o("kind", g.kind, "title", g.title, "msg", g.msg, "time", J.dt(g.time)));
        }
        reply.put("msgs", all);
        return reply;
    }

    /**
     * The app's log: with "type" a page or product view (AppLogSendUtil.sendGdsLogInfo: type, id),
     * else a start-up record (model, os, version). Both carry the device token.
     */
    private static Object loginfo(Req r) {
        Map<String, String> rec = new java.util.LinkedHashMap<>();
        rec.put("time", J.dt(System.currentTimeMillis()));
        rec.put("session", r.session.id);
        rec.put("member", r.session.member == null ? "" : r.session.member);
        rec.put("device", r.p("device", ""));
        if (r.p("type") != null) {
            rec.put("type", r.p("type"));
            rec.put("id", r.p("id", "0"));
            r.st.viewLogs.add(rec);
        } else {
            rec.put("model", r.p("model", ""));
            rec.put("os", r.p("os", ""));
            rec.put("version", r.p("version", ""));
            r.st.startupLogs.add(rec);
            ShopServer.log("start-up log " + rec);
        }
        return J.o("success", true);
    }
}
