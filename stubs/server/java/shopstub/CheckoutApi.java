/*
 * Serves checkout and payment endpoints registered on ShopServer. The session carries the buy-now
 * item, count and mode: buynow sets them, and buyLine, tickets, cashOnDelivery and the buy-now
 * pages read them. flowDone turns the checked cart lines into an order and removes them from the
 * cart. buynowDown turns the single buy-now line into an order. pay and payload add a record to
 * st.payRequests and return the parameters for the payment SDK, leaving the order's status as it
 * was.
 */
package shopstub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import shopstub.Model.Address;
import shopstub.Model.CartLine;
import shopstub.Model.Coupon;
import shopstub.Model.Member;
import shopstub.Model.Order;
import shopstub.Model.Product;

/**
 * Checkout of the cart and of the buy-now item, order creation, and the payment requests.
 * Payment is billing: the server answers with what the app hands to the payment SDK and records
 * the request; it never marks an order paid (ShopServer.markPaid does, for tests).
 */
final class CheckoutApi {

    private static final Random RANDOM = new Random();
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID"; // wxapi.Constants.APP_ID

    private CheckoutApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/ajax/wap/getflowcheckcart.jsp", CheckoutApi::checkedCart);
        s.route("/d1/ajax/flow/loadPrice.jsp", CheckoutApi::price);
        s.route("/d1/ajax/wap/gettkt.jsp", CheckoutApi::tickets);
        s.route("/d1/ajax/wap/getpay.jsp", CheckoutApi::cashOnDelivery);
        s.route("/d1/ajax/wap/fbfq.jsp", CheckoutApi::huabei);
        s.route("/d1/ajax/flow/flowDone2016.jsp", CheckoutApi::flowDone);
        s.route("/d1/ajax/wap/getflowdone.jsp", CheckoutApi::lastOrder);
        s.route("/d1/appapi/app_buynow.jsp", CheckoutApi::buynow);
        s.route("/d1/appapi/app_buynowgdsinfo.jsp", CheckoutApi::buynowInfo);
        s.route("/d1/appapi/app_buynowdown.jsp", CheckoutApi::buynowDown);
        for (String p : new String[]{"weixinpay/appwxpay.jsp", "weixinpay/buynowpay_wx.jsp"}) {
            s.route("/d1/interface/pay/" + p, r -> pay(r, 60));
        }
        for (String p : new String[]{"alipaynew/app_alipay.jsp", "alipaynew/buynowpay_zfb.jsp"}) {
            s.route("/d1/interface/pay/" + p, r -> pay(r, 20));
        }
        for (String p : new String[]{"zhpay/preRequestParams.jsp", "zhpay/buynowpay_zh.jsp"}) {
            s.route("/d1/interface/pay/" + p, r -> pay(r, 99));
        }
    }

    // ---- what is being bought ----

    private static List<CartLine> cartLines(Member m) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine l : m.cart) {
            if (l.checked) {
                list.add(l);
            }
        }
        return list;
    }

    /** The session's buy-now item as one line, or null. */
    private static CartLine buyLine(Req r) {
        Product p = r.session.buyGdsid == null ? null : r.st.products.get(r.session.buyGdsid);
        if (p == null) {
            return null;
        }
        Model.Sku sku = p.sku(r.session.buySkuid);
        CartLine l = new CartLine();
        l.gdsid = p.id;
        l.skuid = sku == null ? null : sku.id;
        l.skuname = sku == null ? "" : sku.name;
        l.count = r.session.buyCount;
        l.price = p.pay();
        return l;
    }

    private static double amount(List<CartLine> lines) {
        double sum = 0;
        for (CartLine l : lines) {
            sum += l.price * l.count;
        }
        return sum;
    }

    /** Goods amount of the current checkout: the buy-now item or the checked cart lines. */
    private static double checkoutAmount(Req r, boolean buynow) {
        Member m = r.member();
        if (m == null) {
            return 0;
        }
        CartLine b = buynow ? buyLine(r) : null;
        return buynow ? (b == null ? 0 : b.price * b.count) : amount(cartLines(m));
    }

    // ---- cart checkout ----

    private static Object checkedCart(Req r) {
        Member m = r.member();
        r.session.buyMode = false;
        List<Object> list = new ArrayList<>();
        double sum = 0;
        if (m != null) {
            for (CartLine l : cartLines(m)) {
                Product p = r.st.products.get(l.gdsid);
                list.add(J.o("cart_id", l.id, "cart_gdsid", l.gdsid, "cart_shopcode", "d1", "cart_haschild", 0,
                        "cart_type", l.type, "cart_title", p.name, "cart_sku", l.skuname, "cart_img", p.img,
                        "cart_money", J.m(l.price * l.count), "cart_price", J.m(l.price), "cart_oldPrice", J.m(p.mprice),
                        "cart_gdscount", l.count, "cart_actid", 0));
                sum += l.price * l.count;
            }
        }
        return J.o("status", list.isEmpty() ? "0" : "1", "allmoney", J.m(sum), "allactmoney", "0",
                "actlist", J.list(), "cartlist", list);
    }

    private static Object price(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false);
        }
        double goods = amount(cartLines(m));
        Coupon c = r.st.coupon(m, r.p("tktid"));
        double tkt = State.usable(c, goods) ? c.value : 0;
        double ship = State.shipFee(goods);
        return J.o("success", true, "Total", J.m(goods - tkt + ship), "ShipFee", J.m(ship), "TktValue", J.m(tkt),
                "D1ActValue", "0", "lblGdsFee", J.m(goods), "UsePrepay", "0", "litPrepay", "0", "tblPrePay", "0",
                "shiptypeflag", false);
    }

    /** Coupons usable for the cart, or with buynow=1 for the buy-now item. */
    private static Object tickets(Req r) {
        Member m = r.member();
        boolean buynow = "1".equals(r.p("buynow"));
        r.session.buyMode = buynow;
        List<Object> list = new ArrayList<>();
        if (m != null) {
            double goods = checkoutAmount(r, buynow);
            for (Coupon c : m.coupons) {
                if (State.usable(c, goods)) {
                    list.add(J.o("tkt_id", c.id, "tkt_value", c.value, "tkt_gdsvalue", c.min, "tkt_type", c.type,
                            "tkt_etime", J.d(c.end), "tkt_memo", c.memo, "tkt_shopname", c.shop));
                }
            }
        }
        return J.o("status", m == null ? "0" : "1", "tickets", list);
    }

    private static Object cashOnDelivery(Req r) {
        double goods = checkoutAmount(r, r.session.buyMode);
        boolean presale = r.session.buyMode && buyLine(r) != null && r.st.products.get(r.session.buyGdsid).presale;
        return J.o("ifCanHF", goods >= 88 && !presale, "status", "1");
    }

    private static Object huabei(Req r) {
        Member m = r.member();
        double goods = m == null ? 0 : amount(cartLines(m));
        if (goods <= 0) {
            return J.o("status", 0, "data", J.list());
        }
        double total = goods + State.shipFee(goods);
        int[] qs = {3, 6, 12};
        double[] rate = {0.023, 0.045, 0.075};
        List<Object> rows = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            double fee = total * rate[k] / qs[k];
            rows.add(J.o("totle", J.m(total / qs[k] + fee), "qs", qs[k], "poundage", J.m(fee),
                    "rate", String.format(java.util.Locale.ROOT, "%.1f%%", rate[k] * 100)));
        }
        return J.o("status", 1, "data", rows);
    }

    /** Checks address, coupon and payment method; returns an error text or null. */
    private static String orderError(Req r, Member m, List<CartLine> lines, Address a, String tktid, int payid) {
        if (m == null) {
            return "请先登录";
        }
        if (lines.isEmpty()) {
            return "没有要结算的商品";
        }
        if (a == null) {
            return "请设置收货人信息";
        }
        if (State.payName(payid) == null) {
            return "错误的支付方式";
        }
        double goods = amount(lines);
        if (payid == 0 && goods < 88) {
            return "不满88元不支持货到付款";
        }
        Coupon c = r.st.coupon(m, tktid);
        if (tktid != null && !"-1".equals(tktid) && !State.usable(c, goods)) {
            return "该优惠券不可用";
        }
        return null;
    }

    private static Object flowDone(Req r) {
        Member m = r.member();
        List<CartLine> lines = m == null ? new ArrayList<CartLine>() : cartLines(m);
        Address a = State.address(m, r.p("addressId"));
        int payid = r.i("payId", 60);
        String error = orderError(r, m, lines, a, r.p("ticketId"), payid);
        if (error != null) {
            return J.o("success", false, "message", error);
        }
        Order o = r.st.createOrder(m, lines, a, r.st.coupon(m, r.p("ticketId")), payid, r.i("fq", 1),
                r.p("deliver"), r.p("memo"));
        m.cart.removeAll(lines);
        r.st.dropUnmetGifts(m);
        r.session.lastOrder = o.id;
        return J.o("success", true, "message", "订单提交成功", "odrid", o.id);
    }

    private static Object lastOrder(Req r) {
        Order o = r.st.orderOf(r.member(), r.session.lastOrder);
        if (o == null) {
            return J.o("status", "0", "odrid", "", "odrmoney", "0.00", "odrpayid", 0, "odrpaymethod", "", "odrstatus", 0, "fq", 0);
        }
        return J.o("status", "1", "odrid", o.id, "odrmoney", J.m(o.total()), "odrpayid", o.payid,
                "odrpaymethod", State.payName(o.payid), "odrstatus", o.status, "fq", o.fq, "returl", "");
    }

    // ---- buy now ----

    private static Object buynow(Req r) {
        if (r.member() == null) {
            return J.o("status", 0, "msg", "请先登录");
        }
        Product p = r.st.products.get(r.p("gdsid", ""));
        if (p == null) {
            return J.o("status", 0, "msg", "商品不存在");
        }
        Model.Sku sku = p.sku(r.p("skuid", r.p("skuId", "")));
        int count = Math.max(1, r.i("count", 1));
        if (sku == null && !p.skus.isEmpty()) {
            return J.o("status", 0, "msg", "请选择商品规格");
        }
        if (p.limit > 0 && count > p.limit) {
            return J.o("status", 0, "msg", "该商品限购" + p.limit + "件");
        }
        if (count > (sku != null ? sku.stock : p.stock)) {
            return J.o("status", 0, "msg", "库存不足");
        }
        r.session.buyGdsid = p.id;
        r.session.buySkuid = sku == null ? null : sku.id;
        r.session.buyCount = count;
        r.session.buyMode = true;
        return J.o("status", 1, "msg", "");
    }

    private static Object buynowInfo(Req r) {
        Member m = r.member();
        CartLine l = m == null ? null : buyLine(r);
        if (l == null) {
            return J.o("status", 0, "msg", "没有要购买的商品");
        }
        Product p = r.st.products.get(l.gdsid);
        double goods = l.price * l.count;
        Coupon c = r.st.coupon(m, r.p("tktid"));
        double tkt = State.usable(c, goods) ? c.value : 0;
        double ship = State.shipFee(goods);
        Map<String, Object> reply = J.o("status", 1, "pro_gdsname", p.name + (l.skuname.isEmpty() ? "" : " " + l.skuname),
                "pro_img", p.img, "pro_gdsprice", J.m(goods), "pro_count", String.valueOf(l.count), "pro_isyf", p.presale,
                "pro_shipfee", J.m(ship), "pro_hypay", J.m(goods + ship));
        if (p.presale) {
            double balance = goods - p.depositUse * l.count;
            reply.putAll(J.o("pro_prepay", J.m(p.deposit * l.count), "pro_preuse", J.m(p.depositUse * l.count),
                    "pro_prepayment", J.m(balance), "pro_totle", J.m(balance + ship - tkt),
                    "pro_prestart", J.date(System.currentTimeMillis() + p.balanceIn * J.DAY, "yyyy-MM-dd HH:mm")));
        } else {
            reply.putAll(J.o("pro_tpvip", J.m(goods - tkt + ship), "pro_vip", J.m(goods - tkt + ship)));
        }
        return reply;
    }

    private static Object buynowDown(Req r) {
        Member m = r.member();
        CartLine l = m == null ? null : buyLine(r);
        List<CartLine> lines = new ArrayList<>();
        if (l != null) {
            lines.add(l);
        }
        Address a = State.address(m, r.p("addid"));
        int payid = r.i("payid", 60);
        String error = orderError(r, m, lines, a, r.p("tktid"), payid);
        if (error == null && payid == 0 && r.st.products.get(l.gdsid).presale) {
            error = "预售商品不支持货到付款";
        }
        if (error != null) {
            return J.o("retcode", -1, "retmsg", error, "success", false, "message", error);
        }
        Order o = r.st.createOrder(m, lines, a, r.st.coupon(m, r.p("tktid")), payid, 0, r.p("deliver"), r.p("memo"));
        r.session.buyGdsid = null;
        r.session.lastOrder = o.id;
        if (payid == 0) {
            return J.o("odrid", o.id, "message", "订单提交成功，货到付款");
        }
        return payload(r, o, payid, 0);
    }

    // ---- payment requests ----

    /** The amount of the stage being paid: deposit, balance, or the whole order. */
    private static double due(Order o) {
        if (!o.prepay) {
            return o.total();
        }
        return o.prepayType == 0 ? o.deposit : o.total() - o.deposit;
    }

    private static Object pay(Req r, int method) {
        Order o = r.st.orderOf(r.member(), r.p("OdrID"));
        String error = null;
        if (o == null) {
            error = "订单不存在";
        } else if (o.status != 0 && o.status != 1) {
            error = "该订单无需支付";
        } else if (o.prepay && o.prepayType == 1 && System.currentTimeMillis() < o.prestart) {
            error = "尾款支付尚未开始";
        }
        if (error != null) {
            return J.o("retcode", -1, "retmsg", error, "success", false, "message", error);
        }
        return payload(r, o, method, r.i("fq", o.fq));
    }

    /** What the app hands to the SDK for this order and method, plus "odrid"; recorded, never paid. */
    private static Object payload(Req r, Order o, int method, int fq) {
        double amount = due(o);
        Map<String, String> rec = new java.util.LinkedHashMap<>();
        rec.put("time", J.dt(System.currentTimeMillis()));
        rec.put("odrid", o.id);
        rec.put("method", State.payName(method));
        rec.put("amount", J.m(amount));
        rec.put("fq", String.valueOf(fq));
        r.st.payRequests.add(rec);
        ShopServer.log("payment request " + rec + " (not paid until markPaid)");
        long now = System.currentTimeMillis();
        if (method == 60) {
            String nonce = Long.toHexString(RANDOM.nextLong()).toUpperCase() + Long.toHexString(now).toUpperCase();
            // The prepayid is made locally from the time and the order id, and the sign is an MD5
            // over a fixed key; with WeChat Pay the prepay id comes from WeChat's own order call,
            // so these values are not ones WeChat would accept.
            String prepayid = "wx" + J.date(now, "yyyyMMddHHmmss") + o.id;
            String timestamp = String.valueOf(now / 1000);
            String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109"
                    + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key=shopstub";
            return J.o("odrid", o.id, "appid", WX_APP_ID, "partnerid", "1900000109", "prepayid", prepayid,
                    "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", digest("MD5", signed, false));
        }
        if (method == 20) {
            Map<String, Object> biz = J.o("out_trade_no", o.id, "total_amount", J.m(amount),
                    "subject", "示例商城订单" + o.id, "product_code", "QUICK_MSECURITY_PAY");
            if (fq >= 1 && fq <= 3) {
                biz.put("extend_params", J.o("hb_fq_num", String.valueOf(new int[]{3, 6, 12}[fq - 1]), "hb_fq_seller_percent", "0"));
            }
            String data = "app_id=2021000000000000&biz_content=" + enc(J.GSON.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(J.dt(now)) + "&version=1.0";
            // sign_type says RSA2, but the sign here is a Base64 SHA-256 digest of the unsigned
            // string; Alipay's RSA2 sign is an RSA signature made with the merchant's private key,
            // so Alipay would not verify this one.
            return J.o("odrid", o.id, "data", data + "&sign=" + enc(digest("SHA-256", data, true)));
        }
        // 一网通: the jsonRequestData ZTActivity posts to the bank's pay page (no "success"/"message")
        Map<String, Object> req = J.o("dateTime", J.date(now, "yyyyMMddHHmmss"), "branchNo", "0755",
                "merchantNo", "000054", "date", J.date(now, "yyyyMMdd"), "orderNo", o.id, "amount", J.m(amount),
                "expireTimeSpan", "30", "returnUrl", "http://m.shop.example/d1/interface/pay/zhpay/bankpage.html?OdrID=" + o.id);
        return J.o("version", "1.0", "charset", "UTF-8", "sign", digest("SHA-256", J.GSON.toJson(req), false),
                "signType", "SHA-256", "reqData", req, "odrid", o.id);
    }

    /** The 一网通 return page of an order: what is due and the order's state; paying is the bank's part. */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String algorithm, String text, boolean base64) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            if (base64) {
                return Base64.getEncoder().encodeToString(d);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
