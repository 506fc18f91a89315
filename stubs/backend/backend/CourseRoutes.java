/*
 * Backend stand-in for the app's server: course and student paths (CourseApi) over courses.json
 * (courses, and the course products venues sell by time slot and coach), training.json (students,
 * grades, student form columns, sport degrees, course types) and the venues of venues.json. Course lists are filtered by the request's city, district, sport, type,
 * tag, age range, venue and search words, then paged.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseRoutes {

    static void register() {
        Backend.route("/Training/GetCourseIndex", CourseRoutes::courseIndex);
        Backend.route("/Training/GetCourseList", CourseRoutes::courseList);
        Backend.route("/Training/GetCourseStadium", CourseRoutes::courseStadium);
        Backend.route("/Training/GetSportItemStadiums", CourseRoutes::sportItemStadiums);
        Backend.route("/Training/GetCourseDetail", CourseRoutes::courseDetail);
        Backend.route("/Training/GetCourseFilter", CourseRoutes::courseFilter);
        Backend.route("/Training/GetCourseDateLimit", CourseRoutes::courseDateLimit);
        Backend.route("/Student/GetStudentList", CourseRoutes::students);
        Backend.route("/Student/GetStudentInfo", CourseRoutes::student);
        Backend.route("/Student/GetStudentSetting", CourseRoutes::studentSetting);
        Backend.route("/Student/GetGradeList", CourseRoutes::grades);
        Backend.route("/Student/SaveStudent", CourseRoutes::saveStudent);
        Backend.route("/Student/DeleteStudent", CourseRoutes::deleteStudent);
    }

    private static Store store() {
        return Backend.store();
    }

    /** Every sport, the city's course banners, the season's sport and the venues with courses, nearest first. */
    static JSONObject courseIndex(Backend.Request r) {
        JSONArray sports = new JSONArray();
        for (JSONObject sport : store().table("sports")) sports.add(courseSport(sport));
        JSONObject answer = Backend.ok("");
        answer.put("ListSportItem", sports);
        answer.put("ListStadium", stadiums(r.get("cityCode"), "0", r.get("userpoint")));
        answer.put("MobileCourseBannerList", store().where("coursebanners", "cityCode", r.get("cityCode")));
        answer.put("MobileCourseH5URLBanner", "");
        answer.put("SeasonConfigure", store().table("seasonconfigure").get(0));
        return answer;
    }

    static JSONObject courseList(Backend.Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject course : store().table("courses")) {
            if (matches(course, r)) {
                JSONObject row = new JSONObject();
                for (String key : new String[]{"CourseId", "CustomID", "StadiumID", "StadiumName", "MinPrice", "MaxPrice", "CourseTag",
                        "SportItemID", "SportName", "SportItemKey", "CourseName", "CourseType", "CourseDuration", "UpperLimitAge",
                        "LowerLimitAge", "ImageSrc", "StadiumAddress", "ShortEnrollmentTarget", "IsApply"}) {
                    row.put(key, course.get(key));
                }
                rows.add(row);
            }
        }
        JSONObject answer = Backend.ok("");
        answer.put("Data", Backend.page(rows, r.getInt("pageSize", 10), r.getInt("pageIndex", 1)));
        answer.put("TotalCount", String.valueOf(rows.size()));
        return answer;
    }

    static JSONObject courseStadium(Backend.Request r) {
        JSONObject venue = VenuesRoutes.venue(r.get("StadiumId"));
        JSONObject city = store().find("cities", "cityCode", venue.getString("cityCode"));
        JSONObject district = store().find("districts", "AreaId", venue.getString("areaId"));
        JSONArray pics = new JSONArray();
        for (Object o : venue.getJSONArray("stadiumpicture")) {
            JSONObject picture = (JSONObject) o;
            JSONObject pic = new JSONObject();
            pic.put("Fullpic", picture.get("fullpicaddress"));
            pic.put("Halfpic", picture.get("halfpicaddress"));
            pic.put("Smallpic", picture.get("smallpicaddress"));
            pics.add(pic);
        }
        JSONObject answer = Backend.ok("");
        answer.put("StadiumId", venue.getIntValue("stadiumid"));
        answer.put("Brand", venue.get("brand"));
        answer.put("CityName", city == null ? "" : city.get("cityName"));
        answer.put("ProvinceName", city == null ? "" : city.get("cityName"));
        answer.put("AreaName", district == null ? "" : district.get("AreaName"));
        answer.put("StadiumName", venue.get("stadiumname"));
        answer.put("StadiumAddress", venue.get("stadiumaddress"));
        answer.put("StadiumPhone", venue.get("stadiumphone"));
        answer.put("StadiumMapAddress", venue.get("stadiummapaddress"));
        answer.put("Smallpic", venue.get("smallpicaddress"));
        answer.put("OpeningHours", venue.get("stadiumtime"));
        answer.put("StadiumPics", pics);
        answer.put("SportsEvents", courseSports(venue, r.get("SportItemId")));
        answer.put("StadiumGrade", venue.getFloatValue("stadiumgrade"));
        return answer;
    }

    /** Venues of the city with courses of the sport, nearest first, with the sport's picture as banner. */
    static JSONObject sportItemStadiums(Backend.Request r) {
        JSONObject sport = store().find("sports", "sportItemid", r.get("SportItemId"));
        JSONObject answer = Backend.ok("");
        answer.put("Data", Backend.page(stadiums(r.get("cityCode"), r.get("SportItemId"), r.get("userpoint")), r.getInt("pageSize", 10), r.getInt("pageIndex", 1)));
        answer.put("SportsBanner", sport == null ? "" : sport.get("sportitempic"));
        return answer;
    }

    static JSONObject courseDetail(Backend.Request r) {
        JSONObject course = course(r.get("CourseId"));
        JSONObject answer = (JSONObject) course.clone();
        answer.putAll(Backend.ok(""));
        // The model's IsApply has the accessors isApply/setApply, so it binds to "apply".
        answer.put("apply", course.get("IsApply"));
        JSONObject user = r.user();
        answer.put("IsCollection", user != null && UserRoutes.favorite(user, "2", course.getString("CourseId")) != null);
        // A weekly course (type 1) offers its classes under a tab per start month: a map of month to
        // the month's classes as JSON text, the form the class picker reads.
        if (course.getIntValue("CourseType") == 1) {
            Map<String, JSONArray> months = new LinkedHashMap<>();
            for (Object o : course.getJSONArray("AttentClasss")) {
                JSONObject klass = (JSONObject) o;
                months.computeIfAbsent(klass.getString("BeginCourseDate").substring(0, 7), k -> new JSONArray()).add(klass);
            }
            JSONObject tabs = new JSONObject(true);
            for (Map.Entry<String, JSONArray> month : months.entrySet()) tabs.put(month.getKey(), month.getValue().toJSONString());
            answer.put("CourseClassDic", tabs.toJSONString());
        }
        return answer;
    }

    static JSONObject courseFilter(Backend.Request r) {
        JSONArray areas = new JSONArray();
        for (JSONObject district : store().where("districts", "cityCode", r.get("cityCode"))) {
            JSONObject area = new JSONObject();
            area.put("areaId", district.get("AreaId"));
            area.put("areaName", district.get("AreaName"));
            areas.add(area);
        }
        JSONArray sports = new JSONArray();
        for (JSONObject sport : store().table("sports")) sports.add(courseSport(sport));
        JSONObject answer = Backend.ok("");
        answer.put("ListArea", areas);
        answer.put("ListSportItem", sports);
        answer.put("ListCourseType", store().table("coursetypes"));
        answer.put("ListGrade", store().table("grades"));
        return answer;
    }

    static JSONObject students(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONArray list = new JSONArray();
        for (JSONObject student : store().where("students", "_userid", user.getString("userid"))) {
            JSONObject item = new JSONObject();
            for (String key : new String[]{"StudentId", "Name", "ContactPhone", "Sex", "Birthday"}) item.put(key, student.get(key));
            list.add(item);
        }
        JSONObject answer = Backend.ok("");
        answer.put("Students", list);
        return answer;
    }

    static JSONObject student(Backend.Request r) {
        JSONObject answer = (JSONObject) student(r.requireUser(), r.get("StudentId")).clone();
        answer.putAll(Backend.ok(""));
        return answer;
    }

    /** The form columns, the course's notice and the degrees of the course's sport (none without a course). */
    static JSONObject studentSetting(Backend.Request r) {
        JSONObject course = store().find("courses", "CourseId", r.get("CourseId"));
        JSONArray degrees = new JSONArray();
        if (course != null) degrees.addAll(store().where("sportdegrees", "_sportkey", course.getString("SportItemKey")));
        JSONObject answer = Backend.ok("");
        answer.put("NotesName", course == null ? "" : course.get("Notice"));
        answer.put("StudentSettingsDtos", store().table("studentcolumns"));
        answer.put("SportDegreeDtos", degrees);
        return answer;
    }

    static JSONObject grades(Backend.Request r) {
        JSONObject answer = Backend.ok("");
        answer.put("GradeData", store().table("grades"));
        return answer;
    }

    /** Adds a student (no StudentId) or edits one of the user's; sex comes as 男/女, degrees as comma-separated ids. */
    static JSONObject saveStudent(Backend.Request r) {
        JSONObject user = r.requireUser();
        String id = r.get("StudentId");
        boolean adding = id.isEmpty() || "0".equals(id);
        JSONObject student = adding ? new JSONObject() : student(user, id);
        if (r.get("Name").isEmpty()) throw new Backend.Fail("请填写学员姓名");
        for (String key : new String[]{"Name", "Birthday", "ContactPhone", "SchoolOrWorkUnit", "BodyCondition", "EmergencyContactA",
                "EmergencyContactAPhone", "EmergencyContactB", "EmergencyContactBPhone"}) {
            student.put(key, r.get(key));
        }
        student.put("Sex", "女".equals(r.get("Sex")) ? 0 : 1);
        student.put("Height", number(r.get("Height"), "身高"));
        student.put("Weight", number(r.get("Weight"), "体重"));
        JSONObject grade = store().find("grades", "GradeId", r.get("Grade"));
        student.put("Grade", grade == null ? 0 : grade.getIntValue("GradeId"));
        student.put("GradeName", grade == null ? "" : grade.get("GradeName"));
        JSONArray degrees = new JSONArray();
        for (String degreeId : VenuesRoutes.split(r.get("SportDegreeIds"))) {
            JSONObject degree = store().find("sportdegrees", "degreeId", degreeId);
            if (degree != null) degrees.add(degree);
        }
        student.put("SportDegreeMaps", degrees);
        if (!r.get("HeadImageBase64").isEmpty()) {
            student.put("HeadPic", "http://img.venue-booking.example/student/" + store().nextId() + ".jpg");
        } else if (adding || !r.get("HeadPic").isEmpty()) {
            student.put("HeadPic", r.get("HeadPic"));
        }
        if (adding) {
            student.put("StudentId", Integer.parseInt(store().nextId()));
            student.put("_userid", user.get("userid"));
            store().insert("students", student);
        }
        JSONObject answer = Backend.ok(adding ? "添加成功" : "保存成功");
        answer.put("studentId", student.getString("StudentId"));
        return answer;
    }

    static JSONObject deleteStudent(Backend.Request r) {
        store().table("students").remove(student(r.requireUser(), r.get("StudentId")));
        return Backend.ok("删除成功");
    }

    static JSONObject course(String id) {
        JSONObject course = store().find("courses", "CourseId", id);
        if (course == null) throw new Backend.Fail("课程不存在");
        return course;
    }

    static JSONObject student(JSONObject user, String id) {
        for (JSONObject student : store().where("students", "_userid", user.getString("userid"))) {
            if (student.getString("StudentId").equals(id)) return student;
        }
        throw new Backend.Fail("学员不存在");
    }

    /** Whether a course passes the list filters; "0" or empty means any. */
    private static boolean matches(JSONObject course, Backend.Request r) {
        if (!any(r.get("cityCode")) && !r.get("cityCode").equals(course.getString("cityCode"))) return false;
        if (!any(r.get("StadiumId")) && !r.get("StadiumId").equals(course.getString("StadiumID"))) return false;
        if (!any(r.get("AreaId")) && !r.get("AreaId").equals(course.getString("AreaId"))) return false;
        if (!any(r.get("SportItemId")) && !r.get("SportItemId").equals(course.getString("SportItemID"))
                && !r.get("SportItemId").equals(course.getString("SportItemKey"))) return false;
        if (!any(r.get("CourseType")) && !r.get("CourseType").equals(course.getString("CourseType"))) return false;
        if (!any(r.get("CourseTagId")) && !r.get("CourseTagId").equals(course.getString("CourseTag"))) return false;
        int min = r.getInt("MinAge", 0);
        int max = r.getInt("MaxAge", 0);
        if (min > 0 && course.getIntValue("UpperLimitAge") < min) return false;
        if (max > 0 && course.getIntValue("LowerLimitAge") > max) return false;
        String words = r.get("SearchName");
        String text = course.getString("CourseName") + course.getString("StadiumName") + course.getString("SportName");
        return words.isEmpty() || text.contains(words);
    }

    private static boolean any(String value) {
        return value.isEmpty() || "0".equals(value);
    }

    /** The city's venues with courses of the sport ("0" any), as StadiumListItemModel rows, nearest first. */
    private static List<JSONObject> stadiums(String cityCode, String sportItemId, String userPoint) {
        Backend.Request near = new Backend.Request("POST");
        near.params.put("cityId", cityCode);
        near.params.put("userPoint", userPoint);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : VenuesRoutes.allVenues(near).getJSONArray("stadiumlist")) {
            JSONObject listed = (JSONObject) o;
            JSONObject venue = VenuesRoutes.venue(listed.getString("stadiumid"));
            String sports = courseSports(venue, sportItemId);
            if (sports.isEmpty()) continue;
            JSONObject row = new JSONObject();
            row.put("StadiumID", venue.get("stadiumid"));
            row.put("StadiumName", venue.get("stadiumname"));
            row.put("StadiumAddress", venue.get("stadiumaddress"));
            row.put("SportsEvents", sports);
            row.put("Distance", listed.getString("stadiumdistance").isEmpty() ? 0 : listed.getFloatValue("stadiumdistance"));
            row.put("ImgSrc", venue.get("smallpicaddress"));
            row.put("StadiumPic", venue.get("smallpicaddress"));
            row.put("StadiumGrade", venue.getFloatValue("stadiumgrade"));
            row.put("StadiumHotGrade", store().where("courses", "StadiumID", venue.getString("stadiumid")).size());
            rows.add(row);
        }
        return rows;
    }

    /** The names of the sports the venue has courses of (only that sport unless "0"), comma separated. */
    private static String courseSports(JSONObject venue, String sportItemId) {
        Set<String> names = new LinkedHashSet<>();
        for (JSONObject course : store().where("courses", "StadiumID", venue.getString("stadiumid"))) {
            if (any(sportItemId) || sportItemId.equals(course.getString("SportItemID"))) names.add(course.getString("SportName"));
        }
        return String.join(",", names);
    }

    private static JSONObject courseSport(JSONObject sport) {
        JSONObject item = new JSONObject();
        item.put("SportItemID", sport.get("sportItemid"));
        item.put("SportItemName", sport.get("sportitemname"));
        item.put("SportItemPic", sport.get("sportitempic"));
        item.put("SportItemIcoMid", sport.get("sportitemico"));
        return item;
    }

    private static int number(String value, String name) {
        try {
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Backend.Fail(name + "格式有误");
        }
    }

    /**
     * A course product a venue sells by slot: the time rows, the coach columns, the start dates and
     * each slot with what is left of it; trainstart, when given, keeps that start date only.
     */
    static JSONObject courseDateLimit(Backend.Request r) {
        JSONObject product = classProduct(r.get("stadiumid"), r.get("productid"));
        if (product == null) throw new Backend.Fail("课程不存在");
        JSONObject venue = VenuesRoutes.venue(product.getString("stadiumid"));
        Set<String> coaches = new LinkedHashSet<>();
        Set<String> starts = new LinkedHashSet<>();
        Set<String> times = new LinkedHashSet<>();
        JSONArray ranges = new JSONArray();
        JSONArray slots = new JSONArray();
        for (Object o : product.getJSONArray("_slots")) {
            JSONObject slot = (JSONObject) o;
            if (!r.get("trainstart").isEmpty() && !r.get("trainstart").equals(slot.getString("usestartdate"))) continue;
            JSONObject row = (JSONObject) slot.clone();
            row.put("restcount", String.valueOf(slot.getIntValue("totalcount") - slot.getIntValue("saledcount")));
            slots.add(row);
            coaches.add(slot.getString("coachname"));
            starts.add(slot.getString("usestartdate"));
            if (times.add(slot.getString("usestarttime") + "-" + slot.getString("useendtime"))) {
                JSONObject range = new JSONObject();
                range.put("classstarttime", slot.get("usestarttime"));
                range.put("classendtime", slot.get("useendtime"));
                ranges.add(range);
            }
        }
        JSONObject answer = Backend.ok("");
        answer.put("stadiumname", venue.get("stadiumname"));
        answer.put("stadiumaddress", venue.get("stadiumaddress"));
        for (String key : new String[]{"summaryname", "shortname", "perclasstime", "producttimetype", "classtype"}) {
            answer.put(key, product.get(key));
        }
        answer.put("coachname", coaches);
        answer.put("trainstart", starts);
        answer.put("traintime", ranges);
        answer.put("trainclasslist", slots);
        return answer;
    }

    /** The course product of classproducts sold at that venue under that id, or null. */
    static JSONObject classProduct(String stadiumId, String productId) {
        for (JSONObject product : store().where("classproducts", "mainproductid", productId)) {
            if (product.getString("stadiumid").equals(stadiumId)) return product;
        }
        return null;
    }
}
