package shopstub;

import java.util.ArrayList;
import java.util.List;

import shopstub.Model.Address;
import shopstub.Model.Member;
import shopstub.Model.Region;

/** Addresses (list, add, update and set default: the app has no delete call) and the region tree. */
final class AddressApi {

    private AddressApi() {
    }

    static void register(ShopServer s) {
        s.route("/d1/appapi/app_addrs.jsp", AddressApi::list);
        s.route("/d1/appapi/app_addrAdd.jsp", AddressApi::save);
        s.route("/d1/appapi/app_ProvCityArea.jsp", AddressApi::regions);
    }

    static Object addressJson(Address a) {
        return J.o("rid", a.rid, "rname", a.name, "rphone", a.phone, "rtel", a.tel, "rprov", a.prov,
                "rcity", a.city, "rarea", a.area, "raddress", a.address, "rflag", a.def ? 1 : 0, "is_default", a.def ? 1 : 0);
    }

    private static Object list(Req r) {
        Member m = r.member();
        List<Object> list = new ArrayList<>();
        if (m != null) {
            for (Address a : m.addresses) {
                list.add(addressJson(a));
            }
        }
        return J.o("status", list.isEmpty() ? "0" : "1", "addresss", list);
    }

    /** Create (no Action) or update (Action=update_save, MbrcstID=rid); RFlag=1 makes it the default. */
    private static Object save(Req r) {
        Member m = r.member();
        if (m == null) {
            return J.o("success", false, "message", "请先登录");
        }
        Address a;
        if ("update_save".equals(r.p("Action"))) {
            a = State.address(m, r.p("MbrcstID"));
            if (a == null) {
                return J.o("success", false, "message", "地址不存在");
            }
        } else {
            a = new Address();
            a.rid = r.st.nextId("");
        }
        String name = r.p("Name");
        String phone = r.p("RPhone");
        String street = r.p("RAddress");
        if (name == null || phone == null || street == null) {
            return J.o("success", false, "message", "请填写完整的收货人信息");
        }
        Region prov = find(r.st.seed.regions, r.p("Province"));
        Region city = find(prov == null ? new ArrayList<Region>() : prov.children, r.p("City"));
        Region area = find(city == null ? new ArrayList<Region>() : city.children, r.p("Area"));
        a.name = name;
        a.phone = phone;
        a.address = street;
        a.prov = prov != null ? prov.name : r.p("Province", "");
        a.city = city != null ? city.name : r.p("City", "");
        a.area = area != null ? area.name : r.p("Area", "");
        a.tel = r.p("TelePhone", "");
        if (!m.addresses.contains(a)) {
            m.addresses.add(a);
        }
        if ("1".equals(r.p("RFlag")) || m.addresses.size() == 1) {
            for (Address x : m.addresses) {
                x.def = x == a;
            }
        }
        return J.o("success", true, "message", "保存成功", "rid", a.rid);
    }

    /** A region by code, else by name (the editor sends names when its code lookup failed). */
    private static Region find(List<Region> list, String key) {
        if (key == null) {
            return null;
        }
        for (Region g : list) {
            if (g.code.equals(key)) {
                return g;
            }
        }
        for (Region g : list) {
            if (g.name.equals(key)) {
                return g;
            }
        }
        return null;
    }

    private static Object regions(Req r) {
        List<Region> list = r.st.seed.regions;
        String prov = r.p("ProvinceCode");
        String city = r.p("CityCode");
        if (prov != null) {
            Region g = find(list, prov);
            list = g == null ? new ArrayList<Region>() : g.children;
        } else if (city != null) {
            list = new ArrayList<>();
            for (Region p : r.st.seed.regions) {
                Region g = find(p.children, city);
                if (g != null) {
                    list = g.children;
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Region g : list) {
            out.add(J.o("code", g.code, "name", g.name));
        }
        return J.o("pcalists", out);
    }
}
