/*
 * Backend stand-in for the app's server: venue paths (VenuesApi) over the tables of venues.json:
 * districts, sport extends (facilities), venue lists filtered, sorted and paged by the request,
 * venue detail with its tickets, service data, and comments.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class VenuesRoutes {

    static void register() {
        Backend.route("/Area/GetsArea", VenuesRoutes::districts);
        Backend.route("/Stadium/GetSportExtend", VenuesRoutes::sportExtends);
        Backend.route("/Stadium/NewGetAppStadiumList", VenuesRoutes::venuesList);
        Backend.route("/Stadium/SearchAppStadiumList", VenuesRoutes::searchVenues);
        Backend.route("/Stadium/GetAppStadiumList", VenuesRoutes::allVenues);
        Backend.route("/Stadium/GetStadiumDetail", VenuesRoutes::venuesDetail);
        Backend.route("/Stadium/GetStadiumProduct", VenuesRoutes::venuesProducts);
        Backend.route("/Stadium/GetStadiumExtend", VenuesRoutes::venuesServices);
        Backend.route("/Comment/GetCommentList", VenuesRoutes::commentList);
        Backend.route("/Comment/AddComment", VenuesRoutes::addComment);
    }

    private static Store store() {
        return Backend.store();
    }

    static JSONObject districts(Backend.Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject district : store().where("districts", "cityCode", r.get("CityId"))) {
            JSONObject item = new JSONObject();
            item.put("AreaId", district.get("AreaId"));
            item.put("AreaName", district.get("AreaName"));
            list.add(item);
        }
        JSONObject answer = Backend.ok("");
        answer.put("Data", list);
        return answer;
    }

    static JSONObject sportExtends(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("sportextend", store().table("sportextend"));
        return answer;
    }

    /** Venues of a city filtered by sport, district, facilities and free booking date/time. */
    static JSONObject venuesList(Backend.Request r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject venue : store().table("venues")) {
            if (inCity(venue, r.get("cityCode"))
                    && (r.get("areaId").isEmpty() || r.get("areaId").equals(venue.getString("areaId")))
                    && hasSport(venue, r.get("sportitemId"))
                    && venue.getJSONArray("_extends").containsAll(split(r.get("environmentId")))
                    && hasFreeSlot(venue, split(r.get("datetime")), split(r.get("time")))) {
                found.add(venue);
            }
        }
        return stadiumList(found, r.get("userpoint"), r.get("filedOrder"), r.getInt("pageSize", 0), r.getInt("pageIndex", 1));
    }

    /** Venues of a city whose name, brand, address or sports contain the keyword. */
    static JSONObject searchVenues(Backend.Request r) {
        String keyword = r.get("search");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject venue : store().table("venues")) {
            String text = venue.getString("stadiumname") + venue.getString("brand") + venue.getString("stadiumaddress") + sportNames(venue);
            if (inCity(venue, r.get("cityCode")) && text.contains(keyword)) found.add(venue);
        }
        return stadiumList(found, r.get("userpoint"), "distance", r.getInt("pageSize", 0), r.getInt("pageIndex", 1));
    }

    /** Every venue of a city (for the map), nearest first. */
    static JSONObject allVenues(Backend.Request r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject venue : store().table("venues")) {
            if (inCity(venue, r.get("cityId")) && hasSport(venue, r.get("sportsId"))) found.add(venue);
        }
        return stadiumList(found, r.get("userPoint"), "distance", 0, 1);
    }

    static JSONObject venuesDetail(Backend.Request r) {
        JSONObject venue = venue(r.get("stadiumid"));
        JSONObject detail = (JSONObject) venue.clone();
        String sportKey = r.get("sportitemkey").isEmpty() ? venue.getJSONArray("_sports").getString(0) : r.get("sportitemkey");
        detail.put("sportitemkey", sportKey);
        JSONArray sports = new JSONArray();
        for (Object key : venue.getJSONArray("_sports")) {
            JSONObject sport = store().find("sports", "sportitemkey", key);
            JSONObject item = new JSONObject();
            item.put("itemKey", key);
            item.put("itemName", sport.get("sportitemname"));
            item.put("itemPic", sport.get("sportitempic"));
            sports.add(item);
        }
        detail.put("sportitemlist", sports);
        detail.put("stadiumservice", services(venue));
        detail.put("stadiumdata", stadiumData(venue, sportKey));
        detail.put("commentlist", Backend.page(comments("1", venue.getString("stadiumid")), 2, 1));
        JSONObject user = r.user();
        boolean favorite = user != null && UserRoutes.favorite(user, "1", venue.getString("stadiumid")) != null;
        detail.put("favorite", favorite ? "1" : "0");
        JSONObject answer = Backend.ok("");
        answer.put("stadiumdetail", detail);
        answer.put("ticketlist", tickets(venue, sportKey));
        answer.put("signupcount", String.valueOf(store().where("courses", "StadiumID", venue.getString("stadiumid")).size()));
        return answer;
    }

    static JSONObject venuesProducts(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("ticketlist", tickets(venue(r.get("stadiumid")), r.get("sportitemkey")));
        return answer;
    }

    static JSONObject venuesServices(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("stadiumdata", stadiumData(venue(r.get("StadiumID")), r.get("sportitemkey")));
        return answer;
    }

    static JSONObject commentList(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("list", Backend.page(comments(r.get("commenttype"), r.get("objectid")), r.getInt("pagesize", 10), r.getInt("pageindex", 1)));
        return answer;
    }

    /** Stores the comment and makes the venue's grade the mean of its comments' total grades. */
    static JSONObject addComment(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (r.get("content").isEmpty()) throw new Backend.Fail("评论内容不能为空");
        JSONObject venue = "1".equals(r.get("commenttype")) ? venue(r.get("objectid")) : null;
        JSONObject comment = new JSONObject();
        comment.put("commenttype", r.get("commenttype"));
        comment.put("objectid", r.get("objectid"));
        boolean anonymous = "1".equals(r.get("anonymous"));
        comment.put("username", anonymous ? "匿名用户" : user.getString("nick_name"));
        comment.put("avatar", anonymous ? "" : user.getString("avatar"));
        comment.put("content", r.get("content"));
        comment.put("grade", r.get("totalgrade"));
        comment.put("environmentgrade", r.get("environmentgrade"));
        comment.put("addtime", Backend.now("yyyy-MM-dd HH:mm"));
        store().insert("comments", comment);
        if (venue != null) {
            double sum = 0;
            List<JSONObject> all = comments("1", venue.getString("stadiumid"));
            for (JSONObject c : all) sum += c.getDoubleValue("grade");
            venue.put("stadiumgrade", String.format("%.1f", sum / all.size()));
        }
        return Backend.ok("评论成功");
    }

    static JSONObject venue(String id) {
        JSONObject venue = store().find("venues", "stadiumid", id);
        if (venue == null) throw new Backend.Fail("场馆不存在");
        return venue;
    }

    /** The comments on an object, newest first. */
    private static List<JSONObject> comments(String type, String objectId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store().where("comments", "objectid", objectId)) {
            if (c.getString("commenttype").equals(type)) list.add(c);
        }
        list.sort(Comparator.comparing((JSONObject c) -> c.getString("addtime")).reversed());
        return list;
    }

    /**
     * A page of list rows (the keys of VenuesListItemModel and AllVenuesInfoModel) in the asked order:
     * "distance", "grade" or "price" (the app's venuesSortRuleEnArray), else as found.
     */
    private static JSONObject stadiumList(List<JSONObject> venues, String userPoint, String order, int pageSize, int pageIndex) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject venue : venues) {
            JSONObject row = new JSONObject();
            for (String key : Arrays.asList("stadiumid", "brand", "stadiumname", "stadiumgrade", "stadiumaddress", "stadiummapaddress", "stadiumnoticelist")) {
                row.put(key, venue.get(key));
            }
            row.put("stadiumpicture", venue.getJSONArray("stadiumpicture").get(0));
            row.put("stadiumimageaddress", venue.get("smallpicaddress"));
            row.put("sportitemlist", sportNames(venue));
            row.put("stadiumsportitem", sportNames(venue).replace(",", " "));
            row.put("stadiumproduct", venue.getJSONArray("_products").isEmpty() ? "0" : "1");
            double price = Double.MAX_VALUE;
            for (JSONObject product : products(venue)) price = Math.min(price, product.getDoubleValue("mainproductsaleprice"));
            row.put("price", price == Double.MAX_VALUE ? "" : String.format("%.0f", price));
            double km = distance(userPoint, venue.getString("stadiummapaddress"));
            row.put("stadiumdistance", km < 0 ? "" : String.format("%.0f", km * 1000));
            row.put("_km", km);
            rows.add(row);
        }
        if ("grade".equals(order)) {
            rows.sort(Comparator.comparingDouble((JSONObject row) -> row.getDoubleValue("stadiumgrade")).reversed());
        } else if ("price".equals(order)) {
            rows.sort(Comparator.comparingDouble((JSONObject row) -> row.getString("price").isEmpty() ? Double.MAX_VALUE : row.getDoubleValue("price")));
        } else if ("distance".equals(order)) {
            rows.sort(Comparator.comparingDouble((JSONObject row) -> row.getDoubleValue("_km") < 0 ? Double.MAX_VALUE : row.getDoubleValue("_km")));
        }
        JSONObject answer = Backend.ok("");
        answer.put("stadiumlist", Backend.page(rows, pageSize, pageIndex));
        return answer;
    }

    /** A city given by code or name; empty means any city. */
    private static boolean inCity(JSONObject venue, String city) {
        if (city.isEmpty() || city.equals(venue.getString("cityCode"))) return true;
        JSONObject named = store().find("cities", "cityName", city);
        return named != null && named.getString("cityCode").equals(venue.getString("cityCode"));
    }

    /** Sports given by key, id or name, comma separated; empty means any sport. */
    private static boolean hasSport(JSONObject venue, String sports) {
        if (sports.isEmpty()) return true;
        for (String wanted : split(sports)) {
            for (JSONObject sport : store().table("sports")) {
                if (wanted.equals(sport.getString("sportitemkey")) || wanted.equals(sport.getString("sportItemid")) || wanted.equals(sport.getString("sportitemname"))) {
                    if (venue.getJSONArray("_sports").contains(sport.getString("sportitemkey"))) return true;
                }
            }
        }
        return false;
    }

    static String sportNames(JSONObject venue) {
        List<String> names = new ArrayList<>();
        for (Object key : venue.getJSONArray("_sports")) names.add(store().find("sports", "sportitemkey", key).getString("sportitemname"));
        return String.join(",", names);
    }

    /**
     * With no date or time asked every venue passes. Otherwise the venue needs a free booking cell
     * on one of the dates (any day of its sale cycle when none) starting at one of the times.
     */
    private static boolean hasFreeSlot(JSONObject venue, List<String> dates, List<String> times) {
        if (dates.isEmpty() && times.isEmpty()) return true;
        for (JSONObject product : products(venue)) {
            if (!"3".equals(product.getString("productclasstype"))) continue;
            List<LocalDate> days = new ArrayList<>();
            for (String date : dates) days.add(OrderRoutes.parseDate(date));
            if (days.isEmpty()) {
                for (int i = 0; i < product.getIntValue("_salecycle"); i++) days.add(LocalDate.now().plusDays(i));
            }
            for (LocalDate day : days) {
                JSONArray slots = product.getJSONArray("_slots");
                for (int s = 0; s < slots.size(); s++) {
                    if (!times.isEmpty() && !times.contains(slots.getJSONObject(s).getString("start"))) continue;
                    for (Object ground : product.getJSONArray("_grounds")) {
                        if (OrderRoutes.cellFree(product, (JSONObject) ground, day, s)) return true;
                    }
                }
            }
        }
        return false;
    }

    /** The venue's products, in the seed's order. */
    static List<JSONObject> products(JSONObject venue) {
        List<JSONObject> list = new ArrayList<>();
        for (Object product : venue.getJSONArray("_products")) list.add((JSONObject) product);
        return list;
    }

    /** The venue's products for a sport (all when none), with their remaining count worked out. */
    private static JSONArray tickets(JSONObject venue, String sportKey) {
        JSONArray list = new JSONArray();
        for (JSONObject product : products(venue)) {
            if (!sportKey.isEmpty() && !sportKey.equals(product.getString("sportkey"))) continue;
            JSONObject ticket = (JSONObject) product.clone();
            ticket.put("productrestcount", String.valueOf(OrderRoutes.restCount(product)));
            list.add(ticket);
        }
        return list;
    }

    /** The venue's facilities as service entries. */
    private static JSONArray services(JSONObject venue) {
        JSONArray list = new JSONArray();
        for (Object id : venue.getJSONArray("_extends")) {
            JSONObject extend = store().find("sportextend", "extendid", id);
            JSONObject item = new JSONObject();
            item.put("extendtype", "2");
            item.put("extendchnname", extend.get("extendcname"));
            item.put("extendengname", extend.get("extendename"));
            item.put("extenddatatype", "1");
            item.put("extenddatapicadd", extend.get("extendDataPicAdd"));
            item.put("extenddatacontent", extend.get("extendcname"));
            list.add(item);
        }
        return list;
    }

    /** The venue's data entries for a sport plus those for every sport. */
    private static JSONArray stadiumData(JSONObject venue, String sportKey) {
        JSONArray list = new JSONArray();
        for (Object o : venue.getJSONArray("stadiumdata")) {
            String key = ((JSONObject) o).getString("_sportkey");
            if (key == null || sportKey.isEmpty() || key.equals(sportKey)) list.add(o);
        }
        return list;
    }

    /** Kilometres (the list answers metres) between two "longitude,latitude" points, or -1 when one is missing. */
    private static double distance(String from, String to) {
        if (!from.contains(",") || to == null || !to.contains(",")) return -1;
        try {
            double lng1 = Math.toRadians(Double.parseDouble(from.split(",")[0].trim()));
            double lat1 = Math.toRadians(Double.parseDouble(from.split(",")[1].trim()));
            double lng2 = Math.toRadians(Double.parseDouble(to.split(",")[0].trim()));
            double lat2 = Math.toRadians(Double.parseDouble(to.split(",")[1].trim()));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) items.add(item.trim());
        }
        return items;
    }
}
