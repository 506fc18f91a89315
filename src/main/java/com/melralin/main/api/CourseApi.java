/*
 * Sends training course, venue, search and student requests through BaseApi. Each method starts a
 * p from host, passes its arguments to 驶 under the server's key names, and sends them with post;
 * only createStudent uses put. getCourseDetail, getStudents, getStudent, createStudent and
 * deleteStudent also pass the value of LoginStore.getToken2() under "token", and the other methods
 * do not. The two course list methods share filterParams and differ only in StadiumId and page
 * size, and each callback's type decides how its response is read.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.HotSearchModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.course.AllVenuesCourseData;
import com.melralin.main.model.course.CourseDateLimitModel;
import com.melralin.main.model.course.CourseFilterParamsModel;
import com.melralin.main.model.course.CourseIndexModel;
import com.melralin.main.model.course.CourseListData;
import com.melralin.main.model.course.CourseListFilterModel;
import com.melralin.main.model.course.CourseVenuesInfoModel;
import com.melralin.main.model.course.GradeListModel;
import com.melralin.main.model.course.detail.CourseDetailModel;
import com.melralin.main.model.course.detail.StudentDataModel;
import com.melralin.main.model.course.student.AddOrEditStudentResult;
import com.melralin.main.model.course.student.StudentForm;
import com.melralin.main.model.course.student.StudentInfoModel;
import com.melralin.main.model.course.student.StudentSettingModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : CourseApi
 * 培训课程和学员
 */
public class CourseApi extends BaseApi {

    public CourseApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 课程首页：运动项目、banner、推荐、附近场馆
     *
     * @param responseCallback
     * @param cityCode
     * @param userPoint
     */
    public void getCourseIndex(ResponseCallback<CourseIndexModel> responseCallback, String cityCode, String userPoint) {
        p params = new p(host);
        // cityCode goes under camel-case cityCode and userPoint under lower-case userpoint.
        params.驶("cityCode", cityCode);
        params.驶("userpoint", userPoint);

        post(responseCallback, "/Training/GetCourseIndex", params);
    }

    /**
     * 课程列表（按筛选条件）
     *
     * @param responseCallback
     * @param cityCode
     * @param filter
     * @param pageIndex
     */
    public void getCourseList(ResponseCallback<CourseListData> responseCallback, String cityCode,
                              CourseFilterParamsModel filter, int pageIndex) {
        // The filter keys come from filterParams; this list asks for 5 items per page, with the
        // page chosen by the caller.
        p params = filterParams(cityCode, filter);
        params.驶("pageSize", 5);
        params.驶("pageIndex", pageIndex);

        post(responseCallback, "/Training/GetCourseList", params);
    }

    /**
     * 某场馆的课程列表
     *
     * @param responseCallback
     * @param cityCode
     * @param filter
     * @param stadiumId
     * @param pageIndex
     */
    public void getStadiumCourseList(ResponseCallback<CourseListData> responseCallback, String cityCode,
                                     CourseFilterParamsModel filter, String stadiumId, int pageIndex) {
        // This uses the same filter keys and the same endpoint as getCourseList, plus StadiumId,
        // with 10 items per page.
        p params = filterParams(cityCode, filter);
        params.驶("StadiumId", stadiumId);
        params.驶("pageSize", 10);
        params.驶("pageIndex", pageIndex);

        post(responseCallback, "/Training/GetCourseList", params);
    }

    private p filterParams(String cityCode, CourseFilterParamsModel filter) {
        // filter must not be null, since ten of its getters are read here. Each value, together
        // with cityCode, goes to 驶 whatever it returns, so one p carries the whole filter.
        p params = new p(host);
        params.驶("cityCode", cityCode);
        params.驶("AreaId", filter.getAreaId());
        params.驶("CourseTagId", filter.getCourseTagId());
        params.驶("CourseType", filter.getCourseType());
        params.驶("SportItemId", filter.getSportItemId());
        params.驶("CourseService", filter.getCourseService());
        params.驶("MinAge", filter.getMinAge());
        params.驶("MaxAge", filter.getMaxAge());
        params.驶("SexLimit", filter.getSexLimit());
        params.驶("GradeLimit", filter.getGradeLimit());
        params.驶("SearchName", filter.getSearchName());
        // The caller adds paging and any other keys to the returned p before sending it.
        return params;
    }

    /**
     * 课程场馆信息
     *
     * @param responseCallback
     * @param sportItemId
     * @param stadiumId
     */
    public void getStadium(ResponseCallback<CourseVenuesInfoModel> responseCallback, String sportItemId, String stadiumId) {
        p params = new p(host);
        // Both ids are sent to /Training/GetCourseStadium without a token.
        params.驶("SportItemId", sportItemId);
        params.驶("StadiumId", stadiumId);

        post(responseCallback, "/Training/GetCourseStadium", params);
    }

    /**
     * 某运动项目有课程的场馆
     *
     * @param responseCallback
     * @param sportItemId
     * @param cityCode
     * @param userPoint
     * @param pageIndex
     */
    public void getSwimmingCourses(ResponseCallback<AllVenuesCourseData> responseCallback, String sportItemId,
                                   String cityCode, String userPoint, int pageIndex) {
        p params = new p(host);
        params.驶("SportItemId", sportItemId);
        params.驶("cityCode", cityCode);
        params.驶("userpoint", userPoint);
        // The sport is whatever sportItemId is given, with six venues per page from
        // /Training/GetSportItemStadiums.
        params.驶("pageSize", 6);
        params.驶("pageIndex", pageIndex);

        post(responseCallback, "/Training/GetSportItemStadiums", params);
    }

    /**
     * 课程详情
     *
     * @param responseCallback
     * @param courseId
     * @param classId
     * @param courseType
     */
    public void getCourseDetail(ResponseCallback<CourseDetailModel> responseCallback, String courseId,
                                String classId, int courseType) {
        p params = new p(host);
        // Unlike the other course lookups, this one carries the token along with the course and
        // class ids.
        params.驶("token", LoginStore.getToken2());
        params.驶("CourseId", courseId);
        params.驶("ClassId", classId);
        // courseType is sent as an int under CourseType.
        params.驶("CourseType", courseType);

        post(responseCallback, "/Training/GetCourseDetail", params);
    }

    /**
     * 课程筛选条件
     *
     * @param responseCallback
     * @param cityCode
     */
    public void getSearchFilter(ResponseCallback<CourseListFilterModel> responseCallback, String cityCode) {
        p params = new p(host);
        params.驶("cityCode", cityCode);

        post(responseCallback, "/Training/GetCourseFilter", params);
    }

    /**
     * 热门搜索词
     *
     * @param responseCallback
     * @param type             1 场馆，4 课程
     */
    public void getHotSearchKeywords(ResponseCallback<HotSearchModel> responseCallback, int type) {
        p params = new p(host);
        // The only key is type; no city and no token are sent.
        params.驶("type", type);

        post(responseCallback, "/Search/GetHotSearch", params);
    }

    /**
     * 我的学员
     *
     * @param responseCallback
     */
    public void getStudents(ResponseCallback<StudentDataModel> responseCallback) {
        p params = new p(host);
        // Only the token is sent, and the list comes back as a StudentDataModel.
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Student/GetStudentList", params);
    }

    /**
     * 学员信息
     *
     * @param responseCallback
     * @param studentId
     * @param courseId
     */
    public void getStudent(ResponseCallback<StudentInfoModel> responseCallback, String studentId, String courseId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // StudentId and CourseId are sent together with the token.
        params.驶("StudentId", studentId);
        params.驶("CourseId", courseId);

        post(responseCallback, "/Student/GetStudentInfo", params);
    }

    /**
     * 报名课程需填写的学员资料项
     *
     * @param responseCallback
     * @param courseId
     */
    public void getStudentSettings(ResponseCallback<StudentSettingModel> responseCallback, String courseId) {
        p params = new p(host);
        // Sent without a token and keyed only by CourseId.
        params.驶("CourseId", courseId);

        post(responseCallback, "/Student/GetStudentSetting", params);
    }

    /**
     * 年级列表
     *
     * @param responseCallback
     */
    public void getGradeList(ResponseCallback<GradeListModel> responseCallback) {
        // Sends a fresh p from host with no 驶 calls.
        post(responseCallback, "/Student/GetGradeList", new p(host));
    }

    /**
     * 添加、修改学员（StudentId 为空时添加）
     *
     * @param responseCallback
     * @param form
     */
    public void createStudent(ResponseCallback<AddOrEditStudentResult> responseCallback, StudentForm form) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // Several getters map to differently named keys: getMobile to ContactPhone, getSchoolName
        // to SchoolOrWorkUnit, getHealth to BodyCondition, getHeadImagePath to HeadPic, and the
        // emergency mobiles to EmergencyContactAPhone and EmergencyContactBPhone. HeadPic and
        // HeadImageBase64 are both sent.
        params.驶("StudentId", form.getStudentId());
        params.驶("ClassId", form.getClassId());
        params.驶("Name", form.getName());
        params.驶("Birthday", form.getBirthday());
        params.驶("Sex", form.getSex());
        params.驶("ContactPhone", form.getMobile());
        params.驶("SchoolOrWorkUnit", form.getSchoolName());
        params.驶("Grade", form.getGrade());
        params.驶("Height", form.getHeight());
        params.驶("Weight", form.getWeight());
        params.驶("BodyCondition", form.getHealth());
        params.驶("EmergencyContactA", form.getEmergencyContactA());
        params.驶("EmergencyContactAPhone", form.getEmergencyContactMobileA());
        params.驶("EmergencyContactB", form.getEmergencyContactB());
        params.驶("EmergencyContactBPhone", form.getEmergencyContactMobileB());
        params.驶("HeadPic", form.getHeadImagePath());
        params.驶("HeadImageBase64", form.getHeadImageBase64());
        params.驶("SportDegreeIds", form.getSportDegreeIds());

        // This is the only put in this class.
        put(responseCallback, "/Student/SaveStudent", params);
    }

    /**
     * 删除学员
     *
     * @param responseCallback
     * @param studentId
     */
    public void deleteStudent(ResponseCallback<ResultModel> responseCallback, String studentId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // Deletion goes out with post, carrying the token and StudentId.
        params.驶("StudentId", studentId);

        post(responseCallback, "/Student/DeleteStudent", params);
    }

    /**
     * 课程按上课时段和教练排的课表
     *
     * @param responseCallback
     * @param stadiumId
     * @param groundId
     * @param productId
     * @param startDate 开班日期，空为全部
     */
    public void requestCourseDateLimit(ResponseCallback<CourseDateLimitModel> responseCallback, String stadiumId,
                                       String groundId, String productId, String startDate) {
        p params = new p(host);
        // These four keys are all lower case, unlike the mixed-case keys in the other training
        // calls, and startDate is sent as trainstart.
        params.驶("stadiumid", stadiumId);
        params.驶("groundid", groundId);
        params.驶("productid", productId);
        params.驶("trainstart", startDate);

        post(responseCallback, "/Training/GetCourseDateLimit", params);
    }
}
