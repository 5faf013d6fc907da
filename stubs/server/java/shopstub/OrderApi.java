package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopstub.Model.Comment;
import shopstub.Model.Member;
import shopstub.Model.Order;
import shopstub.Model.OrderItem;

/** Orders after creation: lists, history, detail, cancel, delete, receipt, returns, reviews. */
final class OrderApi {

    private OrderApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/appapi/app_orderlist.jsp", OrderApi::list);
        s.route("/d1/appapi/app_odrhistory.jsp", OrderApi::history);
        s.route("/d1/ajax/wap/getorderitem.jsp", OrderApi::detail);
        s.route("/d1/ajax/wap/app_getorderitem.jsp", OrderApi::detail);
        s.route("/d1/ajax/user/cancleorder.jsp", OrderApi::cancel);
        s.route("/d1/appapi/app_delodr.jsp", OrderApi::delete);
        s.route("/d1/ajax/wap/odroksnd.jsp", OrderApi::receive);
        s.route("/d1/appapi/app_oshipview.jsp", OrderApi::shipView);
        s.route("/d1/appapi/app_aes.jsp", OrderApi::aes);
        s.route("/d1/appapi/app_odrth.jsp", OrderApi::returnRequest);
        s.route("/d1/appapi/app_odrthship.jsp", OrderApi::returnShipment);
        s.route("/ajax/wap/get_remmod_address.jsp", OrderApi::returnAddress);
        s.route("/d1/appapi/app_addocom.jsp", OrderApi::review);
        s.route("/d1/appapi/app_uploadComs.jsp", OrderApi::upload);
    }

    // ---- JSON of an order ----

    private static List<Object> items(Order o, boolean list) {
        List<Object> out = new ArrayList<>();
        for (OrderItem it : o.items) {
            Map<String, Object> m = J.o("orderitem_id", it.id, "orderitem_gdsid", it.gdsid, "orderitem_gdsname", it.name,
                    "orderitem_price", J.m(it.price), "orderitem_count", it.count, "orderitem_img", it.img,
                    "orderitem_sku1", it.sku == null ? "" : it.sku, "orderitem_status", it.status);
            if (list) {
                // thwhy, shopth_usrkd and shopth_usrwl stay out until they have values
                m.putAll(J.o("thstatus", it.thtype == 1 ? 1 : it.thtype == 2 ? 4 : 0, "order_refundtype", it.refundtype,
                        "thurl", it.thtype == 0 ? "" : it.thtype == 1 ? "退货中" : "换货中",
                        "thwhy", it.thwhy, "shopth_usrkd", it.usrkd, "shopth_usrwl", it.usrwl));
            }
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> prepay(Order o) {
        return J.o("order_prepay", o.prepay, "prepay_type", o.prepayType, "prepay_deposit", J.n(o.deposit),
                "prepay_use", J.n(o.depositUse), "prepay_payment", J.n(o.prepay ? o.goods - o.depositUse : 0),
                "prepay_startdate", o.prepay ? J.dt(o.prestart) : "", "prepay_nowdate", J.dt(System.currentTimeMillis()),
                "prepay_paydate", o.prepayType == 2 ? J.dt(o.paytime) : "");
    }

    /** A row of MyAllOrderBean.orders. */
    static Map<String, Object> listJson(Order o) {
        Map<String, Object> m = J.o("order_odrid", o.id, "order_type", o.prepay ? 1 : 0, "order_status", o.status,
                "order_statustxt", State.statusText(o), "order_orderdate", J.dt(o.date),
                "order_paymethod", State.payName(o.payid), "order_payid", o.payid, "order_allmoney", J.m(o.total()),
                "order_shipfee", J.n(o.ship), "order_shopcode", "d1", "order_shipstatus", o.status >= 3 ? 1 : 0,
                "order_comflag", o.comflag, "order_shipcode", o.shipcode, "order_shipname", o.shipname,
                "order_shipcom", o.shipcom, "fq", o.fq, "luckytype", o.luckytype);
        m.putAll(prepay(o));
        m.put("order_items", items(o, true));
        return m;
    }

    /** OrderDetailBean. */
    private static Map<String, Object> detailJson(Order o) {
        List<Object> ship = new ArrayList<>();
        for (Model.Trace t : o.trace) {
            ship.add(J.o("context", t.context, "time", J.dt(t.time)));
        }
        Map<String, Object> m = J.o("status", "1", "order_odrid", o.id, "order_status", o.status, "orderstatus", o.status,
                "order_statustxt", State.statusText(o), "order_type", o.prepay ? 1 : 0, "luckytype", o.luckytype, "fq", o.fq,
                "order_orderdate", J.date(o.date, "yyyy/MM/dd HH:mm:ss"), "order_name", o.name, "order_phone", o.phone,
                "order_address", o.address, "order_memo", o.memo, "order_deliver", o.deliver,
                "order_paymethod", State.payName(o.payid), "order_payid", o.payid, "order_goodsmoney", J.m(o.goods),
                "order_allmoney", J.m(o.total()), "order_shipfee", J.n(o.ship), "order_actmoney", 0, "order_tktmoney", J.n(o.tkt),
                "tktvalue", J.n(o.tkt), "order_shopcode", "d1", "order_shipname", o.shipname, "order_shipcode", o.shipcode,
                "order_shipcom", o.shipcom, "order_shipstatus", o.status >= 3 ? 1 : 0, "order_items", items(o, false),
                "order_shipdata", ship, "prepay_preshipmoney", J.n(o.ship), "prepay_paymenttotle", J.n(o.total() - o.deposit),
                "prepay_pretktmoney", J.n(o.tkt), "temp", "");
        m.putAll(prepay(o));
        return m;
    }

    private static Map<String, Object> emptyList() {
        return J.o("status", "0", "allcount", 0, "num1", 0, "num2", 0, "tktyears", 0, "orders", J.list());
    }

    // ---- lists ----

    private static boolean statusMatches(Order o, int status) {
        switch (status) {
            case 1:
                return o.status == 0 || o.status == 1;
            case 2:
            case 3:
            case 4:
            case 5:
                return o.status == status;
            case 6:
                return o.status >= 1 && o.status <= 3;
            case 7:
                return o.status == -1;
            default:
                return true;
        }
    }

    private static boolean keywordMatches(Order o, String key) {
        boolean hit = o.id.contains(key);
        for (OrderItem it : o.items) {
            hit |= it.name.contains(key);
        }
        return hit;
    }

    private static Map<String, Object> page(Req r, List<Order> all, Object status) {
        List<Object> rows = new ArrayList<>();
        for (Order o : CatalogueApi.page(all, r.i("pg", 1), r.i("psize", 12))) {
            rows.add(listJson(o));
        }
        if (rows.isEmpty()) {
            Map<String, Object> m = emptyList();
            m.put("allcount", all.size());
            return m;
        }
        int unpaid = 0;
        int shipped = 0;
        for (Order o : all) {
            unpaid += statusMatches(o, 1) ? 1 : 0;
            shipped += o.status == 3 ? 1 : 0;
        }
        return J.o("status", status, "allcount", all.size(), "num1", unpaid, "num2", shipped, "tktyears", 0, "orders", rows);
    }

    private static Object list(Req r) {
        Member m = r.member();
        if (m == null) {
            return emptyList();
        }
        int status = r.i("status", 0);
        String key = r.p("param");
        List<Order> all = new ArrayList<>();
        for (Order o : r.st.ordersOf(m)) {
            if (!o.deleted && !o.archived && statusMatches(o, status) && (key == null || keywordMatches(o, key.trim()))) {
                all.add(o);
            }
        }
        return page(r, all, "1");
    }

    /** Archived orders: without parameters the year ranges, with them the orders (status 1 done, 2 cancelled). */
    private static Object history(Req r) {
        Member m = r.member();
        List<Order> archived = new ArrayList<>();
        if (m != null) {
            for (Order o : r.st.ordersOf(m)) {
                if (o.archived && !o.deleted) {
                    archived.add(o);
                }
            }
        }
        if (r.p("pg") == null && r.p("stime") == null) {
            Map<String, Object> years = new LinkedHashMap<>();
            for (Order o : archived) {
                String y = J.date(o.date, "yyyy");
                years.put(y, J.o("odrhistory_remark", y + "年", "odrhistory_stime", y + "-01-01", "odrhistory_etime", y + "-12-31"));
            }
            return archived.isEmpty() ? J.o("status", 0) : J.o("status", 1, "selects", new ArrayList<>(years.values()));
        }
        String s = r.p("status");
        String from = r.p("stime", "").matches("\\d{4}-\\d{2}-\\d{2}") ? r.p("stime") : "0000-00-00";
        String to = r.p("etime", "").matches("\\d{4}-\\d{2}-\\d{2}") ? r.p("etime") : "9999-99-99";
        List<Order> hits = new ArrayList<>();
        for (Order o : archived) {
            String d = J.d(o.date);
            if (("1".equals(s) ? o.status == 5 : !"2".equals(s) || o.status == -1) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                hits.add(o);
            }
        }
        Map<String, Object> reply = page(r, hits, 2);
        reply.put("status", 2);
        return reply;
    }

    private static Object detail(Req r) {
        Order o = r.st.orderOf(r.member(), r.p("odrid"));
        if (o == null) {
            return J.o("status", "0", "order_items", J.list(), "order_shipdata", J.list());
        }
        return detailJson(o);
    }

    // ---- state changes ----

    private static Object cancel(Req r) {
        Member m = r.member();
        Order o = r.st.orderOf(m, r.p("orderid"));
        if (o == null || o.status < 0 || o.status > 2) {
            return J.o("success", false, "message", o == null ? "订单不存在" : "该订单不能取消");
        }
        boolean paid = o.status == 2;
        o.status = -1;
        o.luckytype = 0;
        for (OrderItem it : o.items) {
            it.status = paid ? -3 : -1;
        }
        Model.Coupon c = r.st.coupon(m, o.tktid);
        if (c != null) {
            c.used = false;
        }
        for (Model.PointEntry e : new ArrayList<>(m.points)) {
            if (e.score < 0 && ("订单" + o.id).equals(e.txt)) {
                r.st.addPoints(m, "积分退还", "订单" + o.id + "已取消", -e.score);
            }
        }
        r.st.addMessage(m, "odr", "订单已取消", "您的订单" + o.id + "已取消" + (paid ? "，货款将原路退回。" : "。"));
        return J.o("success", true, "message", "取消成功");
    }

    private static Object delete(Req r) {
        Order o = r.st.orderOf(r.member(), r.p("odrid"));
        boolean ok = o != null && o.status == -1;
        if (ok) {
            o.deleted = true;
        }
        return J.o("success", ok, "message", ok ? "删除成功" : "只能删除已取消的订单");
    }

    /** Confirm receipt: shipped → received; credits one point per yuan paid. */
    private static Object receive(Req r) {
        Member m = r.member();
        Order o = r.st.orderOf(m, r.p("odrid"));
        if (o == null || o.status != 3) {
            return J.o("status", "0", "oscores", "0", "message", o == null ? "订单不存在" : "该订单不能确认收货");
        }
        o.status = 4;
        o.luckytype = 0;
        int points = (int) Math.floor(o.total());
        r.st.addPoints(m, "购物送积分", "订单" + o.id, points);
        Model.Trace t = new Model.Trace();
        t.context = "已签收，签收人：本人";
        t.time = System.currentTimeMillis();
        o.trace.add(0, t);
        return J.o("status", "1", "oscores", String.valueOf(points), "message", "确认收货成功");
    }

    private static Object shipView(Req r) {
        Order o = r.st.orderOf(r.member(), r.p("orderid", r.p("odrid")));
        boolean packed = o != null && o.packtime > 0;
        boolean sent = o != null && o.sendtime > 0;
        return J.o("otime", o == null ? "" : J.dt(o.date),
                "ophtxt", packed ? "您的订单已在【示例商城深圳仓】拣货完成并出库" : "", "ophtime", packed ? J.dt(o.packtime) : "",
                "osndtxt", sent ? "您的订单已交由" + o.shipname + "配送，运单号" + o.shipcode : "",
                "osndtime", sent ? J.dt(o.sendtime) : "");
    }

    private static Object aes(Req r) {
        String id = r.p("odrid");
        return J.o("odrid", id == null ? "" : State.token(id));
    }

    private static OrderItem item(Member m, State st, String itemId) {
        if (m == null || itemId == null) {
            return null;
        }
        for (Order o : st.ordersOf(m)) {
            for (OrderItem it : o.items) {
                if (it.id.equals(itemId) && !o.deleted) {
                    return it;
                }
            }
        }
        return null;
    }

    /** Return (req_thtype 1) or exchange (2) of one order item. */
    private static Object returnRequest(Req r) {
        Member m = r.member();
        Order o = r.st.orderOf(m, r.p("req_odrid"));
        OrderItem it = item(m, r.st, r.p("req_subodrid"));
        int type = r.i("req_thtype", 0);
        boolean ok = o != null && it != null && o.items.contains(it) && o.status >= 2 && it.thtype == 0
                && it.status != -3 && (type == 1 || type == 2) && r.p("req_thwhy") != null;
        if (ok) {
            it.thtype = type;
            it.thwhy = r.p("req_thwhy");
            it.thmemo = r.p("req_memo", "");
            r.st.addMessage(m, "odr", type == 1 ? "退货申请已提交" : "换货申请已提交",
                    "订单" + o.id + "的" + it.name + "申请已受理，请寄回商品并填写运单号。");
        }
        return J.o("success", ok);
    }

    private static Object returnShipment(Req r) {
        OrderItem it = item(r.member(), r.st, r.p("req_subodrid"));
        boolean ok = it != null && it.thtype != 0 && it.usrwl == null && r.p("req_usrwl") != null;
        if (ok) {
            it.usrkd = r.p("req_usrkd", "其他快递");
            it.usrwl = r.p("req_usrwl");
        }
        return J.o("success", ok);
    }

    private static Object returnAddress(Req r) {
        Model.ReturnAddress a = r.st.seed.returnAddress;
        return J.o("status", 1, "promotion", J.o("splmst_url", a.address, "splmst_picstr", a.postcode));
    }

    /** Review of a received order: one comment per item, then the order is done and may join the draw. */
    private static Object review(Req r) {
        Member m = r.member();
        Order o = r.st.orderOf(m, r.p("odrid"));
        if (o == null || o.comflag != 0 || o.status < 4) {
            return J.o("status", "0", "message", o == null ? "订单不存在" : "该订单不能评价");
        }
        JsonElement coms;
        try {
            coms = new JsonParser().parse(r.p("coms", "{}")).getAsJsonObject().get("coms");
        } catch (RuntimeException e) {
            return J.o("status", "0", "message", "评价内容格式错误");
        }
        if (coms == null || !coms.isJsonArray() || coms.getAsJsonArray().size() == 0) {
            return J.o("status", "0", "message", "评价内容不能为空");
        }
        for (JsonElement e : coms.getAsJsonArray()) {
            // a comment is words: the 【晒图】 mark the app appends for pictures is none
            JsonElement memo = e.getAsJsonObject().get("commemo");
            if (memo == null || memo.getAsString().replace("【晒图】", "").trim().isEmpty()) {
                return J.o("status", "0", "message", "请填写评价内容");
            }
        }
        String ratings = "购物" + r.p("buygoods", "非常满意") + "，速度" + r.p("speed", "非常满意")
                + "，服务" + r.p("service", "非常满意") + "，快递" + r.p("msn", "非常满意");
        for (JsonElement e : coms.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            OrderItem it = item(m, r.st, c.has("comoitemid") ? c.get("comoitemid").getAsString() : null);
            if (it == null || !o.items.contains(it)) {
                continue;
            }
            Comment k = new Comment();
            k.id = r.st.nextId("R");
            k.gdsid = it.gdsid;
            k.oitemid = it.id;
            k.member = m.id;
            k.user = m.username.length() == 11 ? m.username.substring(0, 3) + "****" + m.username.substring(7) : m.name;
            k.star = c.has("comstar") ? Math.max(1, Math.min(10, c.get("comstar").getAsInt())) : 10;
            k.text = c.has("commemo") ? c.get("commemo").getAsString() : "";
            k.time = System.currentTimeMillis();
            k.ratings = ratings;
            r.st.seed.comments.add(k);
        }
        o.comflag = 1;
        o.status = 5;
        o.luckytype = -1;
        return J.o("status", "1", "message", "评价成功");
    }

    /** A review picture (multipart part "image"); the upload carries no cookie, the item id finds the review. */
    private static Object upload(Req r) {
        String itemId = r.p("comoitemid");
        Comment target = null;
        for (Comment c : r.st.seed.comments) {
            if (c.oitemid != null && c.oitemid.equals(itemId) && (r.member() == null || r.member().id.equals(c.member))) {
                target = c;
            }
        }
        Req.Part part = null;
        for (Req.Part p : r.files) {
            part = part == null || "image".equals(p.name) ? p : part;
        }
        if (target == null || part == null || part.data.length == 0) {
            return J.o("success", false, "message", target == null ? "没有找到对应的评价" : "没有收到图片");
        }
        // The app numbers its pictures (1-based "index"); they may arrive in any order.
        int index = r.i("index", target.pics.size() + 1);
        String name = itemId + "-" + index + ".jpg";
        r.st.uploads.put(name, part.data);
        String prefix = "http://m.shop.example/upload/" + itemId + "-";
        int at = 0;
        for (String u : target.pics) {
            at += u.startsWith(prefix) && Integer.parseInt(u.substring(prefix.length(), u.length() - 4)) > index ? 0 : 1;
        }
        String url = "http://m.shop.example/upload/" + name;
        target.pics.add(at, url);
        return J.o("success", true, "message", "上传成功", "url", url);
    }
}
