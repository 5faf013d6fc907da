/*
 * Keeps a shop's whole state in memory. load() reads seed.json from the class path with Gson, then
 * init() indexes racks, products, members and orders by id. It also turns the seed's relative day
 * and hour offsets into timestamps from the current clock, and fills in order names, addresses,
 * item prices, goods totals and shipping. The other methods read and change these shared maps:
 * lookups, the cart's gift rules, coupon checks, the shipping fee, order creation and payment
 * marking. Every new id they create comes from the single seq counter.
 */
package shopstub;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopstub.Model.Address;
import shopstub.Model.CartLine;
import shopstub.Model.Coupon;
import shopstub.Model.GiftGroup;
import shopstub.Model.GiftItem;
import shopstub.Model.Member;
import shopstub.Model.Order;
import shopstub.Model.OrderItem;
import shopstub.Model.Product;
import shopstub.Model.Rack;

/** The whole in-memory state, loaded from the seed file, plus the rules several areas share. */
final class State {

    /** The seed file as it is written (stubs/server/data/shopstub/seed.json). */
    static final class Seed {
        List<Rack> racks;
        List<Product> products;
        Map<String, List<String>> shelves;
        Map<String, List<Model.Slot>> slots;
        List<GiftGroup> gifts;
        List<Member> members;
        List<Model.CouponCode> couponCodes;
        List<Model.MallItem> mall;
        List<Model.ExchangeCode> exchangeCodes;
        List<String> lotteryPool;
        List<Order> orders;
        List<Model.Comment> comments;
        Map<String, List<Model.Help>> help;
        List<Model.Region> regions;
        Map<String, Model.Page> pages;
        Model.ReturnAddress returnAddress;
    }

    static final class Session {
        final String id;
        String member;
        String buyGdsid;
        String buySkuid;
        int buyCount;
        boolean buyMode;      // the current checkout is the buy-now item, not the cart
        String lastOrder;
        long seen;

        Session(String id) {
            this.id = id;
        }
    }

    static final class Sms {
        String code;
        String purpose;       // register or findpwd
        long time;
        boolean used;
    }

    final Map<String, Rack> racks = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, String>> startupLogs = new ArrayList<>();
    final List<Map<String, String>> viewLogs = new ArrayList<>();
    final List<Map<String, String>> payRequests = new ArrayList<>();
    final List<String> cleartextPaths = new ArrayList<>();
    Seed seed;
    private int seq = 5000; // above every id in the seed

    static State load() {
        State st = new State();
        try (InputStream in = State.class.getResourceAsStream("/shopstub/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("shopstub/seed.json is not on the class path");
            }
            st.seed = J.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        st.init();
        return st;
    }

    private void init() {
        long now = System.currentTimeMillis();
        for (Rack r : seed.racks) {
            racks.put(r.code, r);
        }
        for (Product p : seed.products) {
            products.put(p.id, p);
        }
        for (Member m : seed.members) {
            members.put(m.id, m);
            m.created = now - 400 * J.DAY;
            for (Coupon c : m.coupons) {
                c.start = now + c.startIn * J.DAY;
                c.end = now + c.endIn * J.DAY;
            }
            for (Model.PointEntry e : m.points) {
                e.time = now - (long) (e.ago * J.DAY);
            }
            for (Model.Prize z : m.prizes) {
                z.end = now + z.endIn * J.DAY;
            }
            for (Model.Message g : m.messages) {
                g.time = now - (long) (g.ago * J.DAY);
            }
        }
        for (Order o : seed.orders) {
            Member m = members.get(o.member);
            o.date = now - (long) (o.ago * J.DAY);
            Address a = address(m, o.rid);
            o.name = a.name;
            o.phone = a.phone;
            o.address = a.full();
            int k = 1;
            for (OrderItem it : o.items) {
                Product p = products.get(it.gdsid);
                it.id = o.id + "-" + k++;
                it.name = p.name;
                it.img = p.img;
                if (it.price == 0) {
                    it.price = p.pay();
                }
                o.goods += it.price * it.count;
            }
            o.ship = shipFee(o.goods);
            if (o.prepay) {
                Product p = products.get(o.items.get(0).gdsid);
                o.deposit = p.deposit;
                o.depositUse = p.depositUse;
                o.prestart = o.date + o.balanceIn * J.DAY;
            }
            if (o.status >= 2) {
                o.paytime = o.date + 600_000;
                o.packtime = o.date + 5 * 3600_000L;
            }
            if (o.status >= 3) {
                o.sendtime = o.date + J.DAY;
            }
            for (Model.Trace t : o.trace) {
                t.time = now - (long) (t.ago * 3600_000L);
            }
            orders.put(o.id, o);
        }
        for (Model.Comment c : seed.comments) {
            c.time = now - (long) (c.ago * J.DAY);
        }
    }

    /** The member's address with this rid, or null. */
    static Address address(Member m, String rid) {
        if (m != null && rid != null) {
            for (Address a : m.addresses) {
                if (a.rid.equals(rid)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The opaque share token of an order id (app_aes.jsp) and back. */
    static String token(String odrid) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("kubolo:" + odrid).getBytes(StandardCharsets.UTF_8));
    }

    static String untoken(String token) {
        try {
            String s = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            return s.startsWith("kubolo:") ? s.substring(7) : token;
        } catch (IllegalArgumentException e) {
            return token;
        }
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newOrderId() {
        return "D" + J.date(System.currentTimeMillis(), "yyMMdd") + (++seq);
    }

    Member memberByName(String username) {
        for (Member m : members.values()) {
            if (m.username.equals(username)) {
                return m;
            }
        }
        return null;
    }

    /** The member's orders, newest first. */
    List<Order> ordersOf(Member m) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.member.equals(m.id)) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.date, a.date));
        return list;
    }

    /** The member's order, if it is theirs and not deleted. */
    Order orderOf(Member m, String id) {
        Order o = id == null ? null : orders.get(id);
        return o != null && m != null && o.member.equals(m.id) && !o.deleted ? o : null;
    }

    int pointsOf(Member m) {
        int sum = 0;
        for (Model.PointEntry e : m.points) {
            sum += e.score;
        }
        return sum;
    }

    void addPoints(Member m, String title, String txt, int score) {
        Model.PointEntry e = new Model.PointEntry();
        e.id = nextId("S");
        e.title = title;
        e.txt = txt;
        e.score = score;
        e.time = System.currentTimeMillis();
        m.points.add(0, e);
    }

    void addMessage(Member m, String kind, String title, String msg) {
        Model.Message g = new Model.Message();
        g.kind = kind;
        g.title = title;
        g.msg = msg;
        g.time = System.currentTimeMillis();
        m.messages.add(0, g);
    }

    /** Is this rack the given code or below it? */
    boolean inRack(String rackCode, String code) {
        for (String c = rackCode; c != null && !c.isEmpty(); ) {
            if (c.equals(code)) {
                return true;
            }
            Rack r = racks.get(c);
            c = r == null ? null : r.parent;
        }
        return false;
    }

    boolean productInRack(Product p, String code) {
        for (String r : p.racks) {
            if (inRack(r, code)) {
                return true;
            }
        }
        return false;
    }

    // ---- cart rules ----

    CartLine line(Member m, String key) {
        for (CartLine l : m.cart) {
            if (l.key.equals(key) || l.id.equals(key)) {
                return l;
            }
        }
        return null;
    }

    /** Amount of the checked lines that count for the gift group (all, or one rack). */
    double giftBase(Member m, GiftGroup g) {
        double sum = 0;
        for (CartLine l : m.cart) {
            if (l.checked && l.type == CartLine.NORMAL
                    && ("all".equals(g.scope) || productInRack(products.get(l.gdsid), g.rack))) {
                sum += l.price * l.count;
            }
        }
        return sum;
    }

    GiftGroup groupOf(String giftItemId) {
        for (GiftGroup g : seed.gifts) {
            for (GiftItem it : g.items) {
                if (it.id.equals(giftItemId)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** 1 when the offer can be taken now, else 0. */
    int giftFlag(Member m, GiftGroup g, GiftItem item) {
        if (giftBase(m, g) < g.min) {
            return 0;
        }
        for (CartLine l : m.cart) {
            if (l.type == CartLine.GIFT && (l.origin.equals(item.id) || g.type == 0 && groupOf(l.origin) == g)) {
                return 0;
            }
        }
        return 1;
    }

    /** Drops gift lines whose condition the cart no longer meets. */
    void dropUnmetGifts(Member m) {
        for (Iterator<CartLine> it = m.cart.iterator(); it.hasNext(); ) {
            CartLine l = it.next();
            if (l.type == CartLine.GIFT) {
                GiftGroup g = groupOf(l.origin);
                if (g == null || giftBase(m, g) < g.min) {
                    it.remove();
                }
            }
        }
    }

    CartLine addLine(Member m, Product p, Model.Sku sku, int count, double price, int type, String origin) {
        CartLine l = new CartLine();
        l.id = nextId("C");
        l.key = "k" + l.id;
        l.gdsid = p.id;
        l.skuid = sku == null ? null : sku.id;
        l.skuname = sku == null ? "" : sku.name;
        l.count = count;
        l.price = price;
        l.type = type;
        l.origin = origin;
        m.cart.add(l);
        return l;
    }

    /** "规格:id_name#id_name" for the spec picker. */
    static String specText(Product p) {
        StringBuilder sb = new StringBuilder("规格:");
        for (Model.Sku s : p.skus) {
            sb.append(sb.length() > 3 ? "#" : "").append(s.id).append('_').append(s.name);
        }
        return sb.toString();
    }

    // ---- coupons and money ----

    Coupon coupon(Member m, String id) {
        if (m == null || id == null || "-1".equals(id)) {
            return null;
        }
        for (Coupon c : m.coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    static boolean usable(Coupon c, double amount) {
        long now = System.currentTimeMillis();
        return c != null && !c.used && now >= c.start && now <= c.end && amount >= c.min;
    }

    static double shipFee(double goods) {
        return goods >= 88 || goods == 0 ? 0 : 10;
    }

    static String payName(int payid) {
        switch (payid) {
            case 60:
                return "微信支付";
            case 20:
                return "支付宝支付";
            case 99:
                return "一网通支付";
            case 100:
                return "花呗分期";
            case 0:
                return "货到付款";
            default:
                return null;
        }
    }

    // ---- orders ----

    static String statusText(Order o) {
        switch (o.status) {
            case -1:
                return "已取消";
            case 0:
            case 1:
                return o.prepay ? (o.prepayType == 0 ? "等待支付定金" : "等待支付尾款") : "等待付款";
            case 2:
                return "等待发货";
            case 3:
                return "配送中";
            case 4:
                return "待评价";
            default:
                return "已完成";
        }
    }

    void markPaid(Order o) {
        if (o.status != 0 && o.status != 1) {
            throw new IllegalStateException("order " + o.id + " is not awaiting payment");
        }
        if (o.prepay && o.prepayType == 0) {
            o.prepayType = 1;
        } else {
            o.status = 2;
            o.prepayType = o.prepay ? 2 : o.prepayType;
            o.paytime = System.currentTimeMillis();
        }
        addMessage(members.get(o.member), "odr", "订单支付成功", "您的订单" + o.id + "已支付成功，我们将尽快为您发货。");
    }

    /** Creates an order for the member from lines (cart lines or the buy-now item). */
    Order createOrder(Member m, List<CartLine> lines, Address a, Coupon c, int payid, int fq,
                      String deliver, String memo) {
        Order o = new Order();
        o.id = newOrderId();
        o.member = m.id;
        o.date = System.currentTimeMillis();
        o.payid = payid;
        o.fq = payid == 100 ? fq : 0;
        o.deliver = deliver == null ? "送货时间不限" : deliver;
        o.memo = memo == null ? "" : memo;
        o.name = a.name;
        o.phone = a.phone;
        o.address = a.full();
        int k = 1;
        int points = 0;
        for (CartLine l : lines) {
            Product p = products.get(l.gdsid);
            OrderItem it = new OrderItem();
            it.id = o.id + "-" + k++;
            it.gdsid = p.id;
            it.name = p.name;
            it.img = p.img;
            it.sku = l.skuname == null ? "" : l.skuname;
            it.price = l.price;
            it.count = l.count;
            o.items.add(it);
            o.goods += l.price * l.count;
            points += l.points * l.count;
            Model.Sku sku = p.sku(l.skuid);
            if (sku != null) {
                sku.stock -= l.count;
            }
            p.stock -= l.count;
            p.sales += l.count;
        }
        o.prepay = lines.size() == 1 && products.get(lines.get(0).gdsid).presale;
        if (o.prepay) {
            Product p = products.get(lines.get(0).gdsid);
            o.deposit = p.deposit * lines.get(0).count;
            o.depositUse = p.depositUse * lines.get(0).count;
            o.prestart = o.date + p.balanceIn * J.DAY;
        }
        o.ship = shipFee(o.goods);
        if (usable(c, o.goods)) {
            c.used = true;
            o.tkt = c.value;
            o.tktid = c.id;
        }
        o.status = payid == 0 && !o.prepay ? 2 : 1;
        if (points > 0) {
            addPoints(m, "积分兑换", "订单" + o.id, -points);
        }
        orders.put(o.id, o);
        addMessage(m, "odr", "订单提交成功", "您的订单" + o.id + "已提交，应付金额￥" + J.m(o.total()) + "。");
        return o;
    }
}
