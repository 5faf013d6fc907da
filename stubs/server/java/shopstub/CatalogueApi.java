/*
 * Registers nine catalogue paths whose handlers read r.st's products, racks and seed data and
 * reply with J.o maps. The inRack and searchProducts helpers collect products and pass them to
 * sort: order 3 puts the highest sales first, order 5 the smallest ago first, and any other order
 * keeps the map's iteration order. The page helper cuts a 1-based page into a new list and gives
 * an empty one past the end; for example, pageno 2 with psize 12 takes items 12 to 23. The related
 * helper gathers other products under the parent rack of any of p's racks, best sellers first, and
 * feeds both goods detail and recommend. The score helper halves the 1..10 star average and rounds
 * it, with a floor of 1: stars 7 and 8 give 15/4 = 3.75, which rounds to 4.
 */
package shopstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopstub.Model.Comment;
import shopstub.Model.Product;
import shopstub.Model.Rack;

/** Catalogue: home shelves, racks, listings, content slots, goods detail, SKUs, search, reviews. */
final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/appapi/app_indexgds.jsp", CatalogueApi::indexgds);
        s.route("/d1/appapi/app_clsList.jsp", CatalogueApi::clsList);
        s.route("/d1/appapi/app_result.jsp", CatalogueApi::result);
        s.route("/d1/appapi/app_searchkey.jsp", CatalogueApi::searchkey);
        s.route("/d1/appapi/app_goods.jsp", CatalogueApi::goods);
        s.route("/d1/appapi/app_goodsSku.jsp", CatalogueApi::goodsSku);
        s.route("/d1/ajax/wap/getsearch.jsp", CatalogueApi::search);
        s.route("/d1/ajax/wap/getgdscom.jsp", CatalogueApi::comments);
        s.route("/d1/appapi/app_mytj.jsp", CatalogueApi::recommend);
    }

    /** The p_* fields of a product in lists (HomeProBean, ClassDetailBean, SearchResultBean, MyCollectBean). */
    static Map<String, Object> card(Product p) {
        return J.o("p_gdsid", p.id, "p_gdsname", p.name, "p_title", p.name, "p_ename", p.ename,
                "p_gdstitle", p.title, "p_img", p.img, "p_mprice", J.m(p.mprice), "p_saleprice", J.m(p.price),
                "p_msprice", p.miaosha ? J.m(p.msprice) : "", "p_ismiaoshao", p.miaosha, "p_issgflag", false,
                "p_tktflag", false, "p_shopcode", "d1", "p_acttxt", p.acttxt == null ? "" : p.acttxt,
                "p_buynum", p.sales);
    }

    static List<Object> cards(List<Product> list) {
        List<Object> out = new ArrayList<>();
        for (Product p : list) {
            out.add(card(p));
        }
        return out;
    }

    private static Object indexgds(Req r) {
        List<String> ids = r.st.seed.shelves.get(r.p("rck", ""));
        List<Product> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                list.add(r.st.products.get(id));
            }
        }
        return J.o("pstatus", list.isEmpty() ? "0" : "1", "products", cards(list));
    }

    private static Object clsList(Req r) {
        String code = r.p("rack", "");
        List<Object> list = new ArrayList<>();
        for (Rack k : r.st.racks.values()) {
            if (code.equals(k.parent)) {
                list.add(J.o("rckcode", k.code, "rckname", k.name, "rckpic", k.pic));
            }
        }
        return J.o("rcklist", list);
    }

    /** Products of a rack (and below it), sorted: 1 default, 3 best-selling, 5 newest. */
    static List<Product> inRack(State st, String code, int order) {
        List<Product> list = new ArrayList<>();
        for (Product p : st.products.values()) {
            if (code == null || st.productInRack(p, code)) {
                list.add(p);
            }
        }
        sort(list, order);
        return list;
    }

    static void sort(List<Product> list, int order) {
        if (order == 3) {
            list.sort((a, b) -> b.sales - a.sales);
        } else if (order == 5) {
            list.sort((a, b) -> a.ago - b.ago);
        }
    }

    static <T> List<T> page(List<T> list, int pageno, int psize) {
        int from = Math.max(0, (pageno - 1) * psize);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + psize)));
    }

    private static Object result(Req r) {
        String code = r.p("productsort");
        List<Product> all = inRack(r.st, code, r.i("order", 1));
        Rack rack = code == null ? null : r.st.racks.get(code);
        List<Object> sub = new ArrayList<>();
        for (Rack k : r.st.racks.values()) {
            if (code != null && code.equals(k.parent)) {
                sub.add(J.o("rckname", k.name, "rckcode", k.code));
            }
        }
        return J.o("pstatus", all.isEmpty() ? "0" : "1", "page_total", all.size(),
                "rackname", rack == null ? "全部商品" : rack.name, "brandname", "", "rcklist", sub,
                "coms", J.list(), "brandlist", J.list(),
                "pricelist", java.util.Arrays.asList(J.o("pricep", "0-100"), J.o("pricep", "100-500"), J.o("pricep", "500以上")),
                "products", cards(page(all, r.i("pageno", 1), r.i("psize", 12))), "gabouts", J.list());
    }

    private static Object searchkey(Req r) {
        List<Object> list = new ArrayList<>();
        List<Model.Slot> slots = r.st.seed.slots.get(r.p("code", ""));
        if (slots != null) {
            for (Model.Slot k : slots) {
                list.add(J.o("keytxt", k.keytxt, "gourl", k.gourl, "Splmst_picstr", k.pic == null ? "" : k.pic,
                        "Splmst_detail", k.detail == null ? "" : k.detail, "seqview", k.seqview,
                        "date", k.date == null ? J.d(System.currentTimeMillis()) : k.date,
                        "msdate", k.msdate == null ? "" : k.msdate));
            }
        }
        return J.o("success", slots != null, "searchkeys", list);
    }

    private static Object goods(Req r) {
        Product p = r.st.products.get(r.p("id", ""));
        if (p == null) {
            return J.o("pstatus", "0", "gdssku", J.list(), "gimgitems", J.list(), "coms", J.list(),
                    "gabouts", J.list(), "gabouts0", J.list(), "gdsgrp", J.list());
        }
        List<Comment> coms = commentsOf(r.st, p.id);
        List<Object> imgs = new ArrayList<>();
        for (String g : p.gallery) {
            imgs.add(J.o("gimgitem", g));
        }
        List<Object> abouts = new ArrayList<>();
        for (Product q : related(r.st, p, 4)) {
            abouts.add(J.o("pabout_gdsid", q.id, "pabout_title", q.name, "pabout_pic", q.img, "pabout_price", J.n(q.pay())));
        }
        List<Object> grp = new ArrayList<>();
        for (Model.Sku k : p.skus) {
            grp.add(J.o("grpgdsid", p.id, "grpgdsimg", p.img, "grpggdid", k.id, "grpggdselected", k == p.skus.get(0),
                    "grpsku2", k.name, "price", J.m(p.pay())));
        }
        long now = System.currentTimeMillis();
        return J.o("pstatus", "1", "gdsid", p.id, "pgdsname", p.name, "pgdsename", p.ename, "pgdstitle", p.title,
                "pimg", p.img, "gimgitems", imgs,
                "saleprice", J.n(p.mprice), "hyprice", J.n(p.price), "memberprice", J.n(p.price), "msprice", J.n(p.msprice),
                "ismiaosha", p.miaosha, "msedate", p.miaosha ? J.dt(now + 2 * J.DAY) : "", "startDate", J.dt(now - p.ago * J.DAY),
                "isstockflag", p.stock > 0, "issgflag", false, "sgmaxnum", p.limit, "sgvbuy", 0, "sgper", 0,
                "isdxflag", false, "dxprice", 0, "isnewdxflag", false, "newdxprice", 0, "isphone", false, "ptktflag", false,
                "shoptxt", "示例商城自营", "acttxt", p.acttxt == null ? "" : p.acttxt, "acttxtt", p.acttxt == null ? "" : p.acttxt,
                "acturl", "", "comscore", score(coms), "contentcount", coms.size(),
                "coms", comsJson(coms.subList(0, Math.min(3, coms.size()))), "gabouts", abouts, "gabouts0", abouts,
                "gdsgrp", grp, "gdssku", skus(p), "isyf", p.presale, "firstPay", J.n(p.deposit), "firstPayEqual", J.n(p.depositUse));
    }

    static List<Object> skus(Product p) {
        List<Object> list = new ArrayList<>();
        for (Model.Sku k : p.skus) {
            list.add(J.o("skuid", k.id, "skuname", k.name));
        }
        return list;
    }

    private static Object goodsSku(Req r) {
        Product p = r.st.products.get(r.p("id", ""));
        return J.o("gdssku", p == null ? J.list() : skus(p));
    }

    /** Products sharing a rack with p (p excluded), best-selling first. */
    static List<Product> related(State st, Product p, int max) {
        List<Product> list = new ArrayList<>();
        for (Product q : st.products.values()) {
            if (q != p) {
                for (String rk : p.racks) {
                    Rack rack = st.racks.get(rk);
                    if (st.productInRack(q, rack.parent) && !list.contains(q)) {
                        list.add(q);
                    }
                }
            }
        }
        sort(list, 3);
        return list.subList(0, Math.min(max, list.size()));
    }

    static boolean matches(Product p, String key) {
        if (p.name.contains(key) || p.title.contains(key) || p.ename.toLowerCase().contains(key.toLowerCase())) {
            return true;
        }
        for (String k : p.keywords) {
            if (k.contains(key) || key.contains(k)) {
                return true;
            }
        }
        return false;
    }

    static List<Product> searchProducts(State st, String key, int order) {
        List<Product> list = new ArrayList<>();
        for (Product p : st.products.values()) {
            if (key != null && matches(p, key.trim())) {
                list.add(p);
            }
        }
        sort(list, order);
        return list;
    }

    private static Object search(Req r) {
        List<Product> all = searchProducts(r.st, r.p("headsearchkey"), r.i("order", 1));
        String rackcode = r.p("rackcode");
        if (rackcode != null) {
            all.removeIf(p -> !r.st.productInRack(p, rackcode));
        }
        if (all.isEmpty()) {
            return J.o("status", 0, "page_total", 0, "products", J.list());
        }
        // racks: the middle-level racks of the hits, each with its leaf racks that hold hits
        Map<String, List<Object>> mids = new LinkedHashMap<>();
        for (Product p : all) {
            for (String leaf : p.racks) {
                Rack l = r.st.racks.get(leaf);
                List<Object> items = mids.get(l.parent);
                if (items == null) {
                    items = new ArrayList<>();
                    mids.put(l.parent, items);
                }
                Map<String, Object> item = J.o("drackcode", l.code, "drackname", l.name);
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
        }
        List<Object> racks = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : mids.entrySet()) {
            racks.add(J.o("mrackcode", e.getKey(), "mrackname", r.st.racks.get(e.getKey()).name, "mrackitems", e.getValue()));
        }
        return J.o("status", 1, "page_total", all.size(),
                "products", cards(page(all, r.i("pageno", 1), r.i("psize", 12))), "racks", racks);
    }

    static List<Comment> commentsOf(State st, String gdsid) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : st.seed.comments) {
            if (c.gdsid.equals(gdsid)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** Average rating on a 1..5 scale (whole number), 5 when there are no reviews. */
    static int score(List<Comment> coms) {
        if (coms.isEmpty()) {
            return 5;
        }
        int sum = 0;
        for (Comment c : coms) {
            sum += c.star;
        }
        return Math.max(1, Math.round(sum / (2f * coms.size())));
    }

    static List<Object> comsJson(List<Comment> coms) {
        List<Object> list = new ArrayList<>();
        for (Comment c : coms) {
            List<Object> pics = new ArrayList<>();
            for (String u : c.pics) {
                pics.add(J.o("pic", u));
            }
            list.add(J.o("cid", c.id, "crname", c.user, "ctxt", c.text, "clevel", (c.star + 1) / 2,
                    "stime", J.d(c.time), "replyC", c.reply == null ? "" : c.reply, "pics", pics));
        }
        return list;
    }

    private static Object comments(Req r) {
        List<Comment> all = commentsOf(r.st, r.p("id", ""));
        return J.o("coms", comsJson(page(all, r.i("pg", 1), r.i("psize", 12))), "allcount", all.size());
    }

    /** Recommendations after receipt: goods related to the order's goods, then best sellers; none of the order's. */
    private static Object recommend(Req r) {
        Model.Order o = r.st.orders.get(r.p("odrid", ""));
        List<Product> candidates = new ArrayList<>();
        List<String> bought = new ArrayList<>();
        if (o != null) {
            for (Model.OrderItem it : o.items) {
                bought.add(it.gdsid);
                candidates.addAll(related(r.st, r.st.products.get(it.gdsid), 6));
            }
            candidates.addAll(inRack(r.st, null, 3));
        }
        List<Product> list = new ArrayList<>();
        for (Product q : candidates) {
            if (!bought.contains(q.id) && !list.contains(q) && list.size() < 6) {
                list.add(q);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Product q : list) {
            data.add(J.o("pid", q.id, "pname", q.name, "pimg", q.img, "pmoney", J.m(q.pay())));
        }
        return J.o("data", data);
    }
}
