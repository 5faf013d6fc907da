package shopstub;

import java.util.ArrayList;
import java.util.List;

import shopstub.Model.Coupon;
import shopstub.Model.Member;
import shopstub.Model.Product;

/** Points ledger, points mall, coupons and coupon codes, lottery prizes, favourites, help centre. */
final class PointsApi {

    private PointsApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/ajax/wap/getmyscore.jsp", PointsApi::ledger);
        s.route("/d1/ajax/wap/getscores.jsp", PointsApi::mall);
        s.route("/d1/ajax/wap/getmytkts.jsp", PointsApi::myCoupons);
        s.route("/d1/ajax/flow/activateTicket.jsp", PointsApi::activate);
        s.route("/d1/appapi/app_getlottodtls.jsp", PointsApi::prizes);
        s.route("/d1/ajax/product/favoriteAdd.jsp", PointsApi::favAdd);
        s.route("/d1/appapi/favoriteDel.jsp", PointsApi::favDel);
        s.route("/d1/ajax/wap/getfav.jsp", PointsApi::favs);
        s.route("/d1/appapi/app_help.jsp", PointsApi::help);
    }

    private static int pages(int total, int psize) {
        return Math.max(1, (total + psize - 1) / psize);
    }

    private static Object ledger(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("status", "0", "page_total", 0, "allscore", 0, "scores", J.list());
        }
        int psize = r.i("psize", 8);
        List<Object> rows = new ArrayList<>();
        for (Model.PointEntry e : CatalogueApi.page(m.points, r.i("pg", 1), psize)) {
            rows.add(J.o("sid", e.id, "sstatus", e.title, "stxt", e.txt, "sscore", e.score,
                    "stime", J.date(e.time, "yyyy-MM-dd HH:mm")));
        }
        return J.o("status", m.points.isEmpty() ? "0" : "1", "page_total", pages(m.points.size(), psize),
                "allscore", r.st.pointsOf(m), "scores", rows);
    }

    private static Object mall(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Model.MallItem it : r.st.seed.mall) {
            Product p = r.st.products.get(it.gdsid);
            rows.add(J.o("score_id", it.id, "score_gdsid", p.id, "score_gdsname", p.name, "score_jifen", it.points,
                    "score_img", p.img, "score_mprice", J.m(p.mprice), "score_dhprice", J.m(it.cash)));
        }
        Member m = r.member();
        return J.o("status", "1", "myscore", m == null ? 0 : r.st.pointsOf(m), "scores", rows);
    }

    /** type=1 usable coupons, type=0 expired or used ones. */
    private static Object myCoupons(Req r) {
        Member m = r.member();
        List<Object> rows = new ArrayList<>();
        int psize = r.i("psize", 12);
        int total = 0;
        if (m != null) {
            boolean current = !"0".equals(r.p("type"));
            long now = System.currentTimeMillis();
            List<Coupon> hits = new ArrayList<>();
            for (Coupon c : m.coupons) {
                if (current == (!c.used && c.end >= now)) {
                    hits.add(c);
                }
            }
            total = hits.size();
            for (Coupon c : CatalogueApi.page(hits, r.i("pg", 1), psize)) {
                rows.add(J.o("tktid", c.id, "tktvalue", c.value, "tkttype", c.type, "tktrange", c.range,
                        "tktstime", J.d(c.start), "tktetime", J.d(c.end), "tkttxt", c.memo + (c.used ? "（已使用）" : "")));
            }
        }
        return J.o("status", m == null ? "0" : "1", "page_total", pages(total, psize), "tkts", rows);
    }

    private static Object activate(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false, "message", "请先登录");
        }
        String no = r.p("CardNo", "").trim();
        Model.CouponCode code = null;
        for (Model.CouponCode c : r.st.seed.couponCodes) {
            code = c.code.equalsIgnoreCase(no) ? c : code;
        }
        if (code == null) {
            return J.o("success", false, "message", "优惠券码不存在");
        }
        if (code.used) {
            return J.o("success", false, "message", "该优惠券码已被使用");
        }
        code.used = true;
        Coupon c = new Coupon();
        c.id = r.st.nextId("T");
        c.value = code.value;
        c.min = code.min;
        c.range = "全场";
        c.memo = code.memo;
        c.shop = "示例商城";
        c.start = System.currentTimeMillis();
        c.end = c.start + code.days * J.DAY;
        m.coupons.add(c);
        r.st.addMessage(m, "tkt", "优惠券到账", c.value + "元优惠券已放入您的账户，" + c.memo + "。");
        return J.o("success", true, "message", "激活成功，获得" + c.value + "元优惠券");
    }

    /** Won lottery prizes; validflag 1 claimable, 2 claimed, -1 expired. */
    private static Object prizes(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("status", 1, "totle", 0, "LottoDtls", J.list());
        }
        List<Object> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Model.Prize z : CatalogueApi.page(m.prizes, r.i("pg", 1), r.i("psize", 18))) {
            Product p = r.st.products.get(z.gdsid);
            rows.add(J.o("odrid", z.odrid, "gdsid", z.gdsid, "gdsname", p.name, "pimg", p.img, "money", J.n(z.money),
                    "memberprice", J.n(p.price), "enddate", J.d(z.end), "validflag", z.flag == 2 ? 2 : z.end < now ? -1 : 1));
        }
        return J.o("status", 0, "totle", m.prizes.size(), "LottoDtls", rows);
    }

    private static Object favAdd(Req r) {
        Member m = r.member();
        Product p = r.st.products.get(r.p("id", ""));
        if (m == null || p == null) {
            return J.o("success", false, "message", m == null ? "请先登录" : "商品不存在");
        }
        if (!m.favs.contains(p.id)) {
            m.favs.add(0, p.id);
        }
        return J.o("success", true, "message", "收藏成功");
    }

    private static Object favDel(Req r) {
        Member m = r.member();
        boolean ok = m != null && m.favs.remove(r.p("id", ""));
        return J.o("success", ok, "message", ok ? "已取消收藏" : "该商品不在收藏中");
    }

    private static Object favs(Req r) {
        Member m = r.member();
        List<Product> list = new ArrayList<>();
        if (m != null) {
            for (String id : m.favs) {
                list.add(r.st.products.get(id));
            }
        }
        int psize = r.i("psize", 12);
        List<Object> rows = CatalogueApi.cards(CatalogueApi.page(list, r.i("pg", 1), psize));
        return J.o("pstatus", rows.isEmpty() ? "0" : "1", "page_total", pages(list.size(), psize), "products", rows);
    }

    private static Object help(Req r) {
        List<Object> rows = new ArrayList<>();
        List<Model.Help> list = r.st.seed.help.get(r.p("id", ""));
        if (list != null) {
            for (Model.Help h : list) {
                rows.add(J.o("title", h.title, "content", h.content));
            }
        }
        return J.o("helps", rows);
    }
}
