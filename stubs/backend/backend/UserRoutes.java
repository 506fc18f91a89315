/*
 * Backend stand-in for the app's server: the user's own data (UserApi2): favourites of venues
 * (favoritetype "1") and courses ("2"), feedback, and the version check answered from app.json.
 * Users live in users.json ("users": token, mobile, password, ...; "smscodes" for the SMS codes).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserRoutes {

    static void register() {
        Backend.route("/Favorites/GetUserFavorite", UserRoutes::favorites);
        Backend.route("/Favorites/AddFavorite", UserRoutes::addFavorite);
        Backend.route("/Favorites/CancelFavorite", UserRoutes::cancelFavorite);
        Backend.route("/Favorites/CancelInvalidFavorite", UserRoutes::cancelInvalidFavorites);
        Backend.route("/Feedback/AddFeedback", UserRoutes::addFeedback);
        Backend.route("/AppVer/CheckVer", UserRoutes::checkVersion);
    }

    private static Store store() {
        return Backend.store();
    }

    /** The user's favourites of a type, newest first, each filled from the venue or course it names. */
    static JSONObject favorites(Backend.Request r) {
        JSONObject user = r.requireUser();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject favorite : store().where("favorites", "_userid", user.getString("userid"))) {
            if (!favorite.getString("favoritetype").equals(r.get("favoritetype"))) continue;
            JSONObject row = (JSONObject) favorite.clone();
            JSONObject target = target(favorite);
            row.put("status", target != null);
            if (target != null && "2".equals(favorite.getString("favoritetype"))) {
                row.put("name", target.get("CourseName"));
                row.put("stadiumaddress", target.get("StadiumAddress"));
                row.put("sportitemlist", target.get("SportName"));
                row.put("smallpicaddress", target.get("ImageSrc"));
                row.put("courseprice", target.get("MinPrice"));
                row.put("isapply", target.get("IsApply"));
                row.put("coursetag", target.get("CourseTag"));
                row.put("coursetype", target.get("CourseType"));
            } else if (target != null) {
                row.put("name", target.get("stadiumname"));
                row.put("stadiumaddress", target.get("stadiumaddress"));
                row.put("grade", target.get("stadiumgrade"));
                row.put("sportitemlist", VenuesRoutes.sportNames(target));
                row.put("smallpicaddress", target.get("smallpicaddress"));
            }
            rows.add(0, row);
        }
        JSONObject answer = Backend.ok("");
        answer.put("list", Backend.page(rows, r.getInt("pagesize", 20), r.getInt("pageindex", 1)));
        return answer;
    }

    static JSONObject addFavorite(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONObject favorite = new JSONObject();
        favorite.put("favoritetype", r.get("favoritetype"));
        favorite.put("objectid", r.get("objectid"));
        if (target(favorite) == null) throw new Backend.Fail("收藏的对象不存在");
        if (favorite(user, r.get("favoritetype"), r.get("objectid")) != null) throw new Backend.Fail("已收藏");
        favorite.put("favoriteid", store().nextId());
        favorite.put("sparefield1", r.get("sparefield1"));
        favorite.put("_userid", user.get("userid"));
        store().insert("favorites", favorite);
        return Backend.ok("收藏成功");
    }

    /** Drops the favourite named by its object id (or its favourite id). */
    static JSONObject cancelFavorite(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONObject favorite = favorite(user, r.get("favoritetype"), r.get("objectid"));
        if (favorite == null) throw new Backend.Fail("未收藏");
        store().table("favorites").remove(favorite);
        return Backend.ok("取消收藏成功");
    }

    /** Drops everyone's favourites of a type whose venue or course is gone (the app sends no token here). */
    static JSONObject cancelInvalidFavorites(Backend.Request r) {
        List<JSONObject> invalid = new ArrayList<>();
        for (JSONObject favorite : store().where("favorites", "favoritetype", r.get("favoritetype"))) {
            if (target(favorite) == null) invalid.add(favorite);
        }
        store().table("favorites").removeAll(invalid);
        return Backend.ok("已清除" + invalid.size() + "条失效收藏");
    }

    static JSONObject addFeedback(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (r.get("content").isEmpty()) throw new Backend.Fail("反馈内容不能为空");
        JSONObject feedback = new JSONObject();
        feedback.put("_userid", user.get("userid"));
        feedback.put("content", r.get("content"));
        feedback.put("addtime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        store().insert("feedback", feedback);
        return Backend.ok("感谢您的反馈");
    }

    static JSONObject checkVersion(Backend.Request r) {
        JSONObject version = store().find("versions", "vertype", r.get("vertype"));
        if (version == null) throw new Backend.Fail("没有版本信息");
        JSONObject answer = (JSONObject) version.clone();
        answer.putAll(Backend.ok(""));
        return answer;
    }

    /** The user's favourite of that type for that object (or with that favourite id), or null. */
    static JSONObject favorite(JSONObject user, String type, String objectId) {
        for (JSONObject favorite : store().where("favorites", "_userid", user.getString("userid"))) {
            if (favorite.getString("favoritetype").equals(type)
                    && (objectId.equals(favorite.getString("objectid")) || objectId.equals(favorite.getString("favoriteid")))) {
                return favorite;
            }
        }
        return null;
    }

    /** The venue or course a favourite names, or null when it is gone. */
    private static JSONObject target(JSONObject favorite) {
        return "2".equals(favorite.getString("favoritetype"))
                ? store().find("courses", "CourseId", favorite.getString("objectid"))
                : store().find("venues", "stadiumid", favorite.getString("objectid"));
    }
}
