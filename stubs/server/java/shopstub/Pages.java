package shopstub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import shopstub.Model.Member;
import shopstub.Model.Order;
import shopstub.Model.Product;

/**
 * HTML pages the app shows in WebViews (listings, topics, agreements, lottery, goods detail) and
 * the images: one plain PNG per colour for /img/rrggbb.png, and uploaded review pictures.
 * Product links have the form the WebViewClients look for: .../product.html?id=<gdsid> (id last).
 */
final class Pages {

    static final String PRODUCT_URL = "http://m.shop.example/d1/shop/product.html?id=";
    private static final String LIST_URL = "http://m.shop.example/d1/shop/resultttt.html?s=1&rackcode=";
    private static final Map<String, byte[]> PNGS = new HashMap<>();

    private Pages() {
    }

    static void register(ShopServer s) {
        s.route("/d1/shop/resultttt.html", Pages::rackPage);
        s.route("/d1/shop/result.html", Pages::rackPage);
        s.route("/d1/shop/searchtt.html", Pages::searchPage);
        s.route("/d1/shop/search.html", Pages::searchPage);
        s.route("/d1/kubolo/kubolott.html", Pages::cmsPage);
        s.route("/d1/kubolo/kubolo.html", Pages::cmsPage);
        s.route("/d1/shop/shoptt.html", Pages::cmsPage);
        s.route("/d1/shop/product.html", Pages::productPage);
        s.route("/d1/appapi/app_gdsdetail.jsp", Pages::productPage);
        s.route("/d1/html/luckydraw.html", Pages::luckyDraw);
        s.route("/d1/html/shareluckydraw.html", Pages::shareDraw);
        s.route("/img/", Pages::image);
        s.route("/upload/", Pages::upload);
    }

    static ShopServer.Reply page(String title, String body) {
        return ShopServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + J.esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:0;color:#333}h1{font-size:18px;padding:10px;margin:0;"
                + "background:#e4393c;color:#fff}p,.bar{padding:0 10px}a{color:#333;text-decoration:none}"
                + ".g{display:flex;flex-wrap:wrap}.c{width:50%;box-sizing:border-box;padding:6px}.c img{width:100%}"
                + ".n{font-size:14px}.pr{color:#e4393c}.mp{color:#999;text-decoration:line-through;font-size:12px}"
                + ".bar a{display:inline-block;margin:6px 8px 6px 0;padding:4px 8px;border:1px solid #ccc}"
                + ".btn{display:block;margin:16px;padding:12px;background:#e4393c;color:#fff;text-align:center}</style>"
                + "</head><body><h1>" + J.esc(title) + "</h1>" + body + "</body></html>");
    }

    static String grid(List<Product> list) {
        if (list.isEmpty()) {
            return "<p>没有找到相关商品</p>";
        }
        StringBuilder sb = new StringBuilder("<div class=\"g\">");
        for (Product p : list) {
            sb.append("<div class=\"c\"><a href=\"").append(PRODUCT_URL).append(p.id).append("\"><img src=\"")
                    .append(p.img).append("\" alt=\"\"><div class=\"n\">").append(J.esc(p.name))
                    .append("</div><span class=\"pr\">￥").append(J.m(p.pay())).append("</span> <span class=\"mp\">￥")
                    .append(J.m(p.mprice)).append("</span></a></div>");
        }
        return sb.append("</div>").toString();
    }

    private static String sortBar(String base) {
        return "<div class=\"bar\"><a href=\"" + base + "&order=1\">综合</a><a href=\"" + base + "&order=3\">热销</a>"
                + "<a href=\"" + base + "&order=5\">新品</a></div>";
    }

    private static Object rackPage(Req r) {
        String code = r.p("rackcode");
        Model.Rack rack = code == null ? null : r.st.racks.get(code);
        StringBuilder sub = new StringBuilder("<div class=\"bar\">");
        for (Model.Rack k : r.st.racks.values()) {
            if (code != null && code.equals(k.parent)) {
                sub.append("<a href=\"").append(LIST_URL).append(k.code).append("\">").append(J.esc(k.name)).append("</a>");
            }
        }
        sub.append("</div>");
        List<Product> list = rack == null ? new java.util.ArrayList<Product>() : CatalogueApi.inRack(r.st, code, r.i("order", 1));
        return page(rack == null ? "分类不存在" : rack.name, sub + sortBar(LIST_URL + (code == null ? "" : code)) + grid(list));
    }

    private static Object searchPage(Req r) throws java.io.UnsupportedEncodingException {
        String key = r.p("headsearchkey", "");
        List<Product> list = CatalogueApi.searchProducts(r.st, key, r.i("order", 1));
        String base = "http://m.shop.example/d1/shop/searchtt.html?s=1&headsearchkey=" + java.net.URLEncoder.encode(key, "UTF-8");
        return page("搜索：" + key, "<p>共" + list.size() + "件商品</p>" + sortBar(base) + grid(list));
    }

    /** CMS pages by id: 666 registration agreement, 777 presale agreement, topic pages (888, 889). */
    private static Object cmsPage(Req r) {
        Model.Page pg = r.st.seed.pages.get(r.p("id", ""));
        if (pg == null) {
            return page("示例商城", "<p>页面不存在或活动已结束</p>");
        }
        List<Product> list = new java.util.ArrayList<>();
        for (String id : pg.products) {
            list.add(r.st.products.get(id));
        }
        return page(pg.title, pg.html + (list.isEmpty() ? "" : grid(list)));
    }

    private static Object productPage(Req r) {
        Product p = r.st.products.get(r.p("id", ""));
        if (p == null) {
            return page("商品详情", "<p>商品不存在或已下架</p>");
        }
        StringBuilder sb = new StringBuilder();
        for (String g : p.gallery) {
            sb.append("<img src=\"").append(g).append("\" alt=\"\" style=\"width:100%\">");
        }
        StringBuilder specs = new StringBuilder();
        for (Model.Sku k : p.skus) {
            specs.append(specs.length() == 0 ? "" : "、").append(J.esc(k.name));
        }
        sb.append("<p class=\"n\">").append(J.esc(p.name)).append(" ").append(J.esc(p.title)).append("</p><p><span class=\"pr\">￥")
                .append(J.m(p.pay())).append("</span> <span class=\"mp\">￥").append(J.m(p.mprice)).append("</span></p>");
        if (specs.length() > 0) {
            sb.append("<p>规格：").append(specs).append("</p>");
        }
        sb.append(p.detail == null ? "" : p.detail.replace("<h3>", "<h3 style=\"padding:0 10px\">"));
        return page(p.name, sb.toString());
    }

    /** The draw page of an order; draw=1 draws once (luckytype -1 → 2) and files the prize. */
    private static Object luckyDraw(Req r) {
        String odrid = r.p("odrid", "");
        Order o = r.st.orders.get(odrid);
        if (o == null || o.deleted) {
            return page("免单抽奖", "<p>订单不存在</p>");
        }
        Member m = r.st.members.get(o.member);
        String drawUrl = "http://m.shop.example/d1/html/luckydraw.html?odrid=" + o.id + "&draw=1";
        if ("1".equals(r.p("draw")) && o.luckytype == -1) {
            List<String> pool = r.st.seed.lotteryPool;
            Product p = r.st.products.get(pool.get((Math.abs(o.id.hashCode()) + m.prizes.size()) % pool.size()));
            Model.Prize z = new Model.Prize();
            z.odrid = o.id;
            z.gdsid = p.id;
            z.money = Math.max(1, Math.floor(p.price / 10)) - 0.1;
            z.end = System.currentTimeMillis() + 7 * J.DAY;
            z.flag = 1;
            m.prizes.add(0, z);
            o.luckytype = 2;
            r.st.addMessage(m, "aw", "恭喜中奖", "您在订单" + o.id + "的免单抽奖中抽中" + p.name + "，" + J.m(z.money) + "元即可领取。");
        }
        StringBuilder sb = new StringBuilder("<p>订单号：").append(o.id).append("</p>");
        if (o.luckytype == -1) {
            sb.append("<p>您有一次免单抽奖机会，百分百中奖！</p><a class=\"btn\" href=\"").append(drawUrl).append("\">立即抽奖</a>");
        } else {
            boolean any = false;
            for (Model.Prize z : m.prizes) {
                if (z.odrid.equals(o.id)) {
                    Product p = r.st.products.get(z.gdsid);
                    sb.append("<p>恭喜您抽中：").append(J.esc(p.name)).append("，仅需￥").append(J.m(z.money))
                            .append("即可领取，有效期至").append(J.d(z.end)).append("。</p>");
                    any = true;
                }
            }
            sb.append(any ? "<p>奖品已放入「我的超值领取清单」，快去领取吧。邀请好友也能帮您赢免单。</p>"
                    : "<p>该订单暂无抽奖机会。</p>");
        }
        return page("免单抽奖", sb.toString());
    }

    /** The public invitation page behind the share link (odrid is the app_aes.jsp token). */
    private static Object shareDraw(Req r) {
        Order o = r.st.orders.get(State.untoken(r.p("odrid", "")));
        if (o == null) {
            return page("示例商城免单抽奖", "<p>活动已结束</p>");
        }
        List<Product> list = new java.util.ArrayList<>();
        for (Model.OrderItem it : o.items) {
            list.add(r.st.products.get(it.gdsid));
        }
        return page("示例商城免单抽奖", "<p>您的好友邀请您一起参与示例商城免单抽奖，下单并评价即可获得抽奖机会！</p>"
                + "<p>好友购买了：</p>" + grid(list));
    }

    private static Object image(Req r) {
        String path = r.path();
        String hex = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        if (!hex.matches("[0-9a-fA-F]{6}")) {
            hex = "cccccc";
        }
        synchronized (PNGS) {
            byte[] png = PNGS.get(hex);
            if (png == null) {
                png = png(Integer.parseInt(hex, 16), 64);
                PNGS.put(hex, png);
            }
            return new ShopServer.Reply("image/png", png);
        }
    }

    private static Object upload(Req r) {
        String path = r.path();
        byte[] data = r.st.uploads.get(path.substring(path.lastIndexOf('/') + 1));
        return data == null ? image(r) : new ShopServer.Reply("image/jpeg", data);
    }

    /** A size x size PNG of one RGB colour. */
    static byte[] png(int rgb, int size) {
        try {
            byte[] row = new byte[1 + size * 3];
            for (int x = 0; x < size; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(row);
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 bit, truecolour, no interlace
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
