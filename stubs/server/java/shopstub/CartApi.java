/*
 * Registers nine cart paths on a ShopServer. Each handler reads request parameters from a Req and
 * works on the member from r.member() and the shared state in r.st, then replies with a map built
 * by J.o. The list handler answers an empty cart reply when there is no member; the other handlers
 * that check the member answer a login message instead. New lines go through r.st.addLine with a
 * CartLine type. The update and remove handlers call r.st.dropUnmetGifts after changing the cart.
 * The list and update handlers total with checkedAmount, which sums price times count over checked
 * lines. The exchange and prize handlers mark the code used or the prize claimed (flag 2) before
 * adding its line, so a second claim is refused.
 */
package shopstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopstub.Model.CartLine;
import shopstub.Model.GiftGroup;
import shopstub.Model.GiftItem;
import shopstub.Model.Member;
import shopstub.Model.Product;

/**
 * The member's cart: list, add, update (purchase limit), remove, gifts and exchange
 * offers, and lines from the points mall, exchange codes and lottery prizes.
 */
final class CartApi {

    private CartApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/appapi/app_getflow.jsp", CartApi::list);
        s.route("/d1/appapi/app_updateCart.jsp", CartApi::update);
        s.route("/d1/appapi/app_removeCart.jsp", CartApi::remove);
        s.route("/d1/appapi/app_listGiftInCart.jsp", CartApi::gift);
        s.route("/d1/ajax/flow/InCartnew.jsp", CartApi::add);
        s.route("/d1/ajax/flow/listAwardInCart.jsp", CartApi::award);
        s.route("/d1/ajax/wap/choosecart.jsp", CartApi::chooseCode);
        s.route("/d1/ajax/wap/dhInCart.jsp", CartApi::exchange);
        s.route("/d1/ajax/flow/luckdrawInCard.jsp", CartApi::prize);
    }

    static double checkedAmount(Member m) {
        double sum = 0;
        for (CartLine l : m.cart) {
            sum += l.checked ? l.price * l.count : 0;
        }
        return sum;
    }

    private static Object list(Req r) {
        Member m = r.member();
        if (m == null || m.cart.isEmpty()) {
            return J.o("status", "0", "shopcount", 0, "allgdscount", 0, "allmoney", "0.00", "allactmoney", "0.00",
                    "isVip", m != null && m.vip >= 1, "isPtVip", m != null && m.vip >= 2,
                    "cartlist", J.list(), "zpallzplist", J.list(), "zprckzplist", J.list(), "zpbrandzplist", J.list());
        }
        List<Object> lines = new ArrayList<>();
        int count = 0;
        for (CartLine l : m.cart) {
            Product p = r.st.products.get(l.gdsid);
            lines.add(J.o("cart_id", l.id, "cart_reckey", l.key, "cart_gdsid", l.gdsid, "cart_title", p.name,
                    "cart_img", p.img, "cart_sku", l.skuname == null ? "" : l.skuname, "cart_price", J.m(l.price),
                    "cart_oldPrice", J.m(p.mprice), "cart_gdscount", l.count, "cart_type", l.type, "cart_actid", 0,
                    "cart_plimit", p.limit > 0, "cart_haschild", 0, "cart_checked", l.checked));
            count += l.count;
        }
        String money = J.m(checkedAmount(m));
        List<Object> all = new ArrayList<>();
        List<Object> rck = new ArrayList<>();
        String allTitle = "";
        String rckTitle = "";
        for (GiftGroup g : r.st.seed.gifts) {
            List<Object> items = new ArrayList<>();
            for (GiftItem it : g.items) {
                Product p = r.st.products.get(it.gdsid);
                items.add(J.o("zpitemid", it.id, "zpitemgdsid", it.gdsid, "zpitemtitle", p.name, "zpitemimg", p.img,
                        "zpitemsaleprice", J.m(p.price), "zpitemdhprice", J.m(it.price), "zpitemgiftvalue", it.giftvalue,
                        "zpitemtxt", it.txt, "zpitemflag", r.st.giftFlag(m, g, it)));
            }
            Map<String, Object> group = J.o("itemlisttitle", g.title, "type", g.type, "zplist", items);
            if ("all".equals(g.scope)) {
                all.add(group);
                allTitle = g.title;
            } else {
                rck.add(group);
                rckTitle = g.title;
            }
        }
        Map<String, Object> shop = J.o("shopcode", "d1", "shopname", "示例商城自营", "shopmoney", money,
                "shopgdscount", count, "shopactmoney", 0, "shopactlist", J.list(), "shopcartlist", lines);
        List<Object> shops = new ArrayList<>();
        shops.add(shop);
        return J.o("status", "1", "shopcount", 1, "allgdscount", count, "allmoney", money, "allactmoney", "0.00",
                "zpalltitle", allTitle, "zprcktitle", rckTitle, "zpbrandtitle", "", "isVip", m.vip >= 1, "isPtVip", m.vip >= 2,
                "cartlist", shops, "zprckzplist", rck, "zpallzplist", all, "zpbrandzplist", J.list());
    }

    private static int cap(Product p, Model.Sku sku) {
        int stock = sku != null ? sku.stock : p.stock;
        return p.limit > 0 ? Math.min(p.limit, stock) : stock;
    }

    private static Object update(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("error", 2, "message", "请先登录");
        }
        CartLine l = r.st.line(m, r.p("rec_key", r.p("car_id", "")));
        if (l == null) {
            return J.o("error", 2, "message", "购物车中没有该商品");
        }
        if (l.type != CartLine.NORMAL) {
            return J.o("error", 2, "message", "该商品数量不能更改");
        }
        Product p = r.st.products.get(l.gdsid);
        int wanted = Math.max(1, r.i("goods_number", l.count));
        l.count = Math.min(wanted, cap(p, p.sku(l.skuid)));
        r.st.dropUnmetGifts(m);
        double total = checkedAmount(m);
        return J.o("error", 0, "message", "", "content", J.o("goods_number", l.count, "total_area", "", "zengpin_area", "",
                "prefrePrice", 0, "totalPrice", J.n(total), "favor_out_cart", 0, "tishi_delete_favor", "", "cart_type", l.type,
                "subtotal", J.n(l.price * l.count), "child_goods", J.list(), "delete_goods_key", J.list()));
    }

    private static Object remove(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false, "message", "请先登录");
        }
        CartLine l = r.st.line(m, r.p("rec_key", r.p("car_id", "")));
        if (l != null) {
            m.cart.remove(l);
            r.st.dropUnmetGifts(m);
        }
        return J.o("success", l != null, "message", l != null ? "删除成功" : "购物车中没有该商品");
    }

    /** Adds count of gdsid/skuId, merging with an equal line, within purchase limit and stock. */
    private static Object add(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false, "message", "请先登录");
        }
        Product p = r.st.products.get(r.p("gdsid", ""));
        if (p == null) {
            return J.o("success", false, "message", "商品不存在");
        }
        Model.Sku sku = p.sku(r.p("skuId", r.p("skuid", "")));
        if (sku == null && !p.skus.isEmpty()) {
            return J.o("success", false, "message", "请选择商品规格");
        }
        if (p.presale) {
            return J.o("success", false, "message", "预售商品请直接购买");
        }
        int count = Math.max(1, r.i("count", 1));
        CartLine line = null;
        for (CartLine l : m.cart) {
            if (l.type == CartLine.NORMAL && l.gdsid.equals(p.id) && (sku == null || sku.id.equals(l.skuid))) {
                line = l;
            }
        }
        int total = count + (line == null ? 0 : line.count);
        if (p.limit > 0 && total > p.limit) {
            return J.o("success", false, "message", "该商品限购" + p.limit + "件");
        }
        if (total > (sku != null ? sku.stock : p.stock)) {
            return J.o("success", false, "message", "库存不足");
        }
        if (line == null) {
            r.st.addLine(m, p, sku, count, p.pay(), CartLine.NORMAL, null);
        } else {
            line.count = total;
            line.checked = true;
        }
        return J.o("success", true, "message", "加入购物车成功");
    }

    /** Gift or exchange offer into the cart: id=<zpitemid>_0 [&type=1&skuId=&count=1]. */
    private static Object gift(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("code", 1, "message", "请先登录");
        }
        String id = r.p("id", "");
        id = id.contains("_") ? id.substring(0, id.lastIndexOf('_')) : id;
        GiftGroup g = r.st.groupOf(id);
        if (g == null) {
            return J.o("code", 1, "message", "活动已结束");
        }
        GiftItem item = null;
        for (GiftItem it : g.items) {
            item = it.id.equals(id) ? it : item;
        }
        if (r.st.giftBase(m, g) < g.min) {
            return J.o("code", 1, "message", "未满足活动条件：" + g.title.replaceAll("<[^>]*>", ""));
        }
        if (r.st.giftFlag(m, g, item) == 0) {
            return J.o("code", 1, "message", g.type == 0 ? "如下赠品限领一件，您已领取" : "您已领取过该商品");
        }
        Product p = r.st.products.get(item.gdsid);
        Model.Sku sku = p.sku(r.p("skuId", ""));
        if (sku == null && !p.skus.isEmpty()) {
            return J.o("code", 3, "message", State.specText(p));
        }
        r.st.addLine(m, p, sku, 1, item.price, CartLine.GIFT, item.id);
        return J.o("code", 0, "message", item.price == 0 ? "赠品领取成功" : "换购成功");
    }

    /** Points-mall item into the cart: id=<score_id>[&skuId=&count=1]; points are spent on ordering. */
    private static Object award(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("code", 1, "message", "请先登录");
        }
        Model.MallItem item = null;
        for (Model.MallItem it : r.st.seed.mall) {
            item = it.id.equals(r.p("id")) ? it : item;
        }
        if (item == null) {
            return J.o("code", 1, "message", "该商品已下架");
        }
        int reserved = 0;
        for (CartLine l : m.cart) {
            reserved += l.points * l.count;
        }
        if (r.st.pointsOf(m) - reserved < item.points) {
            return J.o("code", 1, "message", "积分不足，需要" + item.points + "积分");
        }
        Product p = r.st.products.get(item.gdsid);
        Model.Sku sku = p.sku(r.p("skuId", ""));
        if (sku == null && !p.skus.isEmpty()) {
            return J.o("code", 3, "message", State.specText(p));
        }
        CartLine l = r.st.addLine(m, p, sku, 1, item.cash, CartLine.AWARD, item.id);
        l.points = item.points;
        return J.o("code", 0, "message", "兑换成功，已加入购物车");
    }

    private static Model.ExchangeCode code(Req r) {
        for (Model.ExchangeCode c : r.st.seed.exchangeCodes) {
            if (c.code.equalsIgnoreCase(r.p("id", "").trim())) {
                return c;
            }
        }
        return null;
    }

    /** Checks an exchange code: 2 = goes into the cart as it is, 3 = pick a spec first. */
    private static Object chooseCode(Req r) {
        Model.ExchangeCode c = code(r);
        String error = codeError(r, c);
        if (error != null) {
            return J.o("code", 1, "message", error);
        }
        Product p = r.st.products.get(c.gdsid);
        return p.skus.isEmpty() ? J.o("code", 2, "message", p.name) : J.o("code", 3, "message", State.specText(p));
    }

    private static String codeError(Req r, Model.ExchangeCode c) {
        if (r.member() == null) {
            return "请先登录";
        }
        if (c == null) {
            return "兑换码不存在";
        }
        return c.used ? "该兑换码已使用" : null;
    }

    /** Redeems an exchange code into the cart (never answers 2). */
    private static Object exchange(Req r) {
        Model.ExchangeCode c = code(r);
        String error = codeError(r, c);
        if (error != null) {
            return J.o("code", 1, "message", error);
        }
        Product p = r.st.products.get(c.gdsid);
        Model.Sku sku = p.sku(r.p("skuId", ""));
        if (sku == null && !p.skus.isEmpty()) {
            return J.o("code", 3, "message", State.specText(p));
        }
        c.used = true;
        r.st.addLine(r.member(), p, sku, 1, 0, CartLine.EXCHANGE, c.code);
        return J.o("code", 0, "message", "兑换成功");
    }

    /** Claims a won lottery prize into the cart at the prize price: gdsid=&odrid=[&skuId=]. */
    private static Object prize(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("code", 1, "message", "请先登录");
        }
        Model.Prize z = null;
        for (Model.Prize x : m.prizes) {
            z = x.gdsid.equals(r.p("gdsid")) && x.odrid.equals(r.p("odrid")) ? x : z;
        }
        if (z == null) {
            return J.o("code", 1, "message", "没有找到该奖品");
        }
        if (z.flag == 2) {
            return J.o("code", 1, "message", "该奖品已领取");
        }
        if (z.end < System.currentTimeMillis()) {
            return J.o("code", -1, "message", "该奖品已过期");
        }
        Product p = r.st.products.get(z.gdsid);
        Model.Sku sku = p.sku(r.p("skuId", ""));
        if (sku == null && !p.skus.isEmpty()) {
            return J.o("code", 3, "message", State.specText(p));
        }
        z.flag = 2;
        r.st.addLine(m, p, sku, 1, z.money, CartLine.PRIZE, z.odrid);
        return J.o("code", 0, "message", "领取成功，已加入购物车");
    }
}
