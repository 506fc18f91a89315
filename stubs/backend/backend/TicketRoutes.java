/*
 * Backend stand-in for the app's server: the ticket centre (TicketCenterApi) over the user's
 * "tickets" (venue tickets and booking cards) and "coursecards" (student cards) of users.json.
 * Each card's _state is its list: 1 in use, 2 used up or expired.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TicketRoutes {

    static void register() {
        Backend.route("/UserTicket/GetGiftCardList", TicketRoutes::giftCards);
        Backend.route("/UserTicket/ReserveTicketPageByUserId", TicketRoutes::reservedTickets);
        Backend.route("/UserTicket/CourseGiftPage", TicketRoutes::courseGiftCards);
        Backend.route("/UserTicket/GetSiteAndTicket", TicketRoutes::siteAndTicket);
        Backend.route("/UserTicket/GetCourseCard", TicketRoutes::courseCard);
    }

    /** Both kinds of card in the asked state, unpaged. */
    static JSONObject giftCards(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONObject answer = Backend.ok("");
        answer.put("ticketlist", cards("tickets", user, r.get("status")));
        answer.put("coursegiftlist", cards("coursecards", user, r.get("status")));
        return answer;
    }

    static JSONObject reservedTickets(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("ticketlist", Backend.page(cards("tickets", r.requireUser(), r.get("status")), r.getInt("pageSize", 10), r.getInt("pageIndex", 1)));
        return answer;
    }

    static JSONObject courseGiftCards(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("coursegiftlist", Backend.page(cards("coursecards", r.requireUser(), r.get("status")), r.getInt("pageSize", 10), r.getInt("pageIndex", 1)));
        return answer;
    }

    static JSONObject siteAndTicket(Backend.Request r) {
        return card("tickets", r.requireUser(), r.get("ticketId"));
    }

    static JSONObject courseCard(Backend.Request r) {
        return card("coursecards", r.requireUser(), r.get("ticketId"));
    }

    static List<JSONObject> cards(String table, JSONObject user, String state) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject card : Backend.store().where(table, "_userid", user.getString("userid"))) {
            if (card.getString("_state").equals(state)) list.add(card);
        }
        return list;
    }

    private static JSONObject card(String table, JSONObject user, String ticketId) {
        for (JSONObject card : Backend.store().where(table, "_userid", user.getString("userid"))) {
            if (card.getString("ticketid").equals(ticketId)) {
                JSONObject answer = (JSONObject) card.clone();
                answer.putAll(Backend.ok(""));
                return answer;
            }
        }
        throw new Backend.Fail("票券不存在");
    }
}
