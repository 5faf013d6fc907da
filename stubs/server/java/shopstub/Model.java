package shopstub;

import java.util.ArrayList;
import java.util.List;

/**
 * The data the stand-in keeps. Field names are those of stubs/server/data/shopstub/seed.json.
 * Times are epoch millis; the seed gives them as days ago ("ago") or days ahead ("endIn"), turned
 * into times on load so the seed stays current.
 */
final class Model {

    private Model() {
    }

    static final class Rack {
        String code;
        String name;
        String pic;
        String parent;
    }

    static final class Sku {
        String id;
        String name;
        int stock;
    }

    static final class Product {
        String id;
        String name;
        String ename;
        String title;
        String img;
        List<String> gallery = new ArrayList<>();
        double price;      // member price (hyprice), what is charged
        double mprice;     // market price
        double msprice;    // flash-sale price, charged while miaosha
        boolean miaosha;
        int limit;         // purchase limit per cart line, 0 = none
        int stock;
        int sales;
        int ago;           // days since it was listed
        List<String> racks = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
        List<String> keywords = new ArrayList<>();
        String detail;
        String acttxt;
        boolean presale;
        double deposit;    // presale: deposit paid first
        double depositUse; // presale: what the deposit is worth against the price
        int balanceIn;     // presale: days until the balance can be paid

        double pay() {
            return miaosha ? msprice : price;
        }

        Sku sku(String skuid) {
            for (Sku s : skus) {
                if (s.id.equals(skuid)) {
                    return s;
                }
            }
            return null;
        }
    }

    static final class Slot {
        String keytxt;
        String gourl;
        String pic;
        String detail;
        int seqview;
        String date;
        String msdate;
    }

    static final class GiftGroup {
        String scope;      // "all" (order level) or "rack"
        String rack;       // rack code the condition counts, for scope "rack"
        String title;
        int type;          // 0 = only one item of the group, else several
        double min;        // goods amount needed
        List<GiftItem> items = new ArrayList<>();
    }

    static final class GiftItem {
        String id;
        String gdsid;
        double price;      // exchange price, 0 = free gift
        String giftvalue;
        String txt;
    }

    static final class Address {
        String rid;
        String name;
        String phone;
        String tel = "";
        String prov;
        String city;
        String area;
        String address;
        boolean def;

        String full() {
            return prov + city + area + address;
        }
    }

    static final class Coupon {
        String id;
        int value;
        int min;
        int type;
        String range;
        String memo;
        String shop;
        int startIn;       // seed: days relative to now
        int endIn;
        long start;
        long end;
        boolean used;
    }

    /** A coupon code not yet bound to a member (activateTicket.jsp). */
    static final class CouponCode {
        String code;
        int value;
        int min;
        String memo;
        int days;
        boolean used;
    }

    static final class PointEntry {
        String id;
        String title;
        String txt;
        int score;
        double ago;
        long time;
    }

    static final class MallItem {
        String id;
        String gdsid;
        int points;
        double cash;
    }

    static final class ExchangeCode {
        String code;
        String gdsid;
        boolean used;
    }

    static final class Prize {
        String odrid;
        String gdsid;
        double money;
        int endIn;
        long end;
        int flag;          // 1 claimable, 2 claimed (-1 expired is derived from end)
    }

    static final class Message {
        String kind;       // odr, aw, tkt, spl
        String title;
        String msg;
        double ago;
        long time;
    }

    static final class Member {
        String id;
        String username;
        String password;
        String name;
        int vip;           // 0 member, 1 VIP, 2 platinum
        long created;
        List<Address> addresses = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<PointEntry> points = new ArrayList<>();
        List<String> favs = new ArrayList<>();
        List<Prize> prizes = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<CartLine> cart = new ArrayList<>();
    }

    static final class CartLine {
        static final int NORMAL = 0;
        static final int GIFT = 1;
        static final int EXCHANGE = 2;
        static final int AWARD = 3;
        static final int PRIZE = 4;

        String id;
        String key;
        String gdsid;
        String skuid;
        String skuname;
        int count;
        double price;
        int type;
        String origin;     // gift item id, exchange code, mall item id or prize order id
        int points;        // points spent per unit (award lines)
        boolean checked = true;
    }

    static final class Trace {
        String context;
        double ago;        // seed: hours ago
        long time;
    }

    static final class OrderItem {
        String id;
        String gdsid;
        String name;
        String img;
        String sku;
        double price;
        int count;
        int status;        // 0 normal, -1 cancelled, -3 refund
        int refundtype;
        int thtype;        // 0 none, 1 return, 2 exchange
        String thwhy;
        String thmemo;
        String usrkd;
        String usrwl;
    }

    static final class Order {
        String id;
        String member;
        int type;
        int status;        // -1 cancelled, 1 unpaid, 2 paid, 3 shipped, 4 received, 5 done
        int payid;
        int fq;
        int luckytype;
        int comflag;
        double ago;        // seed: days ago
        long date;
        String rid;        // seed: the member's address the order ships to
        String deliver = "送货时间不限";
        String memo = "";
        String name;
        String phone;
        String address;
        double goods;
        double ship;
        double tkt;
        String tktid;
        List<OrderItem> items = new ArrayList<>();
        String shipname = "";
        String shipcode = "";
        String shipcom = "";
        List<Trace> trace = new ArrayList<>();
        long paytime;
        long packtime;
        long sendtime;
        boolean deleted;
        boolean archived;
        boolean prepay;
        int prepayType;    // 0 deposit unpaid, 1 balance unpaid, 2 balance paid, 3 expired
        double deposit;
        double depositUse;
        int balanceIn;     // seed: days until the balance window opens
        long prestart;

        double total() {
            return prepay ? goods - depositUse + deposit + ship - tkt : goods + ship - tkt;
        }
    }

    static final class Comment {
        String id;
        String gdsid;
        String oitemid;
        String member;
        String user;
        int star;          // 1..10
        String text;
        String reply = "";
        double ago;
        long time;
        List<String> pics = new ArrayList<>();
        String ratings;    // buygoods/speed/service/msn of the order review
    }

    static final class Region {
        String code;
        String name;
        List<Region> children = new ArrayList<>();
    }

    static final class Help {
        String title;
        String content;
    }

    static final class Page {
        String title;
        String html;
        List<String> products = new ArrayList<>();
    }

    static final class ReturnAddress {
        String address;
        String postcode;
    }
}
