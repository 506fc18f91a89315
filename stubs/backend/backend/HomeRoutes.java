/*
 * Backend stand-in for the app's server: home paths (HomeApi) and hot search words, over home.json
 * (banners, messages, hot words) and the cities, sports and venues of venues.json. A user's
 * favourite sports ("_sportitems") come first in the home sport grid; the tickets the user has
 * seen ("_seentickets") no longer count as new.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeRoutes {

    static void register() {
        Backend.route("/Home/GetIndexInfo", HomeRoutes::indexInfo);
        Backend.route("/Home/GetHomeInfo", HomeRoutes::homeInfo);
        Backend.route("/Messages/GetMessageList", HomeRoutes::messages);
        Backend.route("/Messages/SetMessagesRead", HomeRoutes::markMessagesRead);
        Backend.route("/UserTicket/SetTicketsRead", HomeRoutes::markTicketsRead);
        Backend.route("/SportItem/SaveUserSportItem", HomeRoutes::saveSportItems);
        Backend.route("/Search/GetHotSearch", HomeRoutes::hotSearch);
    }

    private static Store store() {
        return Backend.store();
    }

    /** Open cities, and for a signed-in user the unread messages and the new tickets. */
    static JSONObject indexInfo(Backend.Request r) {
        JSONObject user = r.user();
        int unread = 0;
        int tickets = 0;
        if (user != null) {
            for (JSONObject message : store().where("messages", "_userid", user.getString("userid"))) {
                if (message.getIntValue("IsRead") == 0) unread++;
            }
            JSONArray seen = user.getJSONArray("_seentickets");
            for (JSONObject card : validCards(user, "tickets", "coursecards")) {
                if (seen == null || !seen.contains(card.getString("ticketid"))) tickets++;
            }
        }
        JSONObject answer = Backend.ok("");
        answer.put("OpenCitys", cities());
        answer.put("UnReadMsgCount", unread);
        answer.put("TicketCount", tickets);
        return answer;
    }

    /** The city's banners, every sport (the user's favourites first) and its venues nearest first. */
    static JSONObject homeInfo(Backend.Request r) {
        String cityCode = r.get("cityCode");
        if (store().find("cities", "cityCode", cityCode) == null) throw new Backend.Fail("该城市暂未开通");
        List<JSONObject> sports = new ArrayList<>(store().table("sports"));
        JSONObject user = r.user();
        JSONArray favourites = user == null ? null : user.getJSONArray("_sportitems");
        if (favourites != null) {
            sports.sort((a, b) -> Boolean.compare(!favourites.contains(a.getString("sportItemid")), !favourites.contains(b.getString("sportItemid"))));
        }
        Backend.Request venues = new Backend.Request(r.method);
        venues.params.put("cityId", cityCode);
        venues.params.put("userPoint", r.get("userpoint"));
        JSONObject answer = Backend.ok("");
        answer.put("citieslist", cities());
        answer.put("bannerlist", store().where("banners", "cityCode", cityCode));
        answer.put("bannerurl", "");
        answer.put("sportsitemlist", sports);
        answer.put("StadiumList", VenuesRoutes.allVenues(venues).get("stadiumlist"));
        return answer;
    }

    static JSONObject messages(Backend.Request r) {
        JSONObject user = r.requireUser();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : store().where("messages", "_userid", user.getString("userid"))) list.add(0, message);
        JSONObject answer = Backend.ok("");
        answer.put("Data", Backend.page(list, r.getInt("pagesize", 10), r.getInt("pageindex", 1)));
        return answer;
    }

    static JSONObject markMessagesRead(Backend.Request r) {
        JSONObject user = r.requireUser();
        for (JSONObject message : store().where("messages", "_userid", user.getString("userid"))) message.put("IsRead", 1);
        return Backend.ok("");
    }

    static JSONObject markTicketsRead(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONArray seen = new JSONArray();
        for (JSONObject card : validCards(user, "tickets", "coursecards")) seen.add(card.getString("ticketid"));
        user.put("_seentickets", seen);
        return Backend.ok("");
    }

    /** Keeps one to seven favourite sports, given as comma-separated sport ids. */
    static JSONObject saveSportItems(Backend.Request r) {
        JSONObject user = r.requireUser();
        List<String> ids = VenuesRoutes.split(r.get("sportitemids"));
        if (ids.isEmpty() || ids.size() > 7) throw new Backend.Fail("请选择1至7个运动项目");
        for (String id : ids) {
            if (store().find("sports", "sportItemid", id) == null) throw new Backend.Fail("运动项目不存在");
        }
        user.put("_sportitems", new JSONArray(new ArrayList<Object>(ids)));
        return Backend.ok("保存成功");
    }

    /** Hot words of a kind: 1 venues, 4 courses. */
    static JSONObject hotSearch(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("data", store().where("hotsearch", "type", r.get("type")));
        return answer;
    }

    private static JSONArray cities() {
        JSONArray list = new JSONArray();
        for (JSONObject city : store().table("cities")) {
            JSONObject item = new JSONObject();
            item.put("cityName", city.get("cityName"));
            item.put("cityCode", city.get("cityCode"));
            list.add(item);
        }
        return list;
    }

    /** The user's cards still in use (state 1) from the named tables. */
    static List<JSONObject> validCards(JSONObject user, String... tables) {
        List<JSONObject> list = new ArrayList<>();
        for (String table : tables) list.addAll(TicketRoutes.cards(table, user, "1"));
        return list;
    }
}
