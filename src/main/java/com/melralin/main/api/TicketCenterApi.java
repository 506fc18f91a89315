package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ticketcenter.InvalidStudentCardModel;
import com.melralin.main.model.ticketcenter.InvalidTicketModel;
import com.melralin.main.model.ticketcenter.SportCardInfoModel;
import com.melralin.main.model.ticketcenter.StudentCardInfoModel;
import com.melralin.main.model.ticketcenter.TicketCenterModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : TicketCenterApi
 *
 */
public class TicketCenterApi extends BaseApi {
    /**
     * Passes the context provider to BaseApi; the class keeps no state of its own.
     */
    public TicketCenterApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * * 获取票中心-体育消费卡
     * 获取票中心-体育消费卡
     * <p>
     * token
     * String
     * 用户token
     * <p>
     * status
     * int
     *
     * @param responseCallback
     */
    public void getGiftCardList(ResponseCallback<TicketCenterModel> responseCallback, int status) {
        // Unlike getSiteAndTicket and getCourseGiftCards' neighbours below, this call sends no
        // pageSize or pageIndex, so the whole list for the given status is requested at once.
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("status", status);

        post(responseCallback, "/UserTicket/GetGiftCardList", params);
    }

    /**
     * * 订场卡
     * 订场卡
     * <p>
     * 参数名
     * 类型
     * 描述
     * token
     * String
     * 用户token
     * pageSize
     * Int
     * 每页大小
     * pageIndex
     * Int
     * 页码
     * status
     * int
     *
     * @param responseCallback
     * @param status
     */
    public void getReservedTickets(ResponseCallback<InvalidTicketModel> responseCallback,
                                   int status, int pageIndex) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("status", status);
        // Page size is fixed at 10, so pageIndex 1, 2, 3 covers items 1-10, 11-20, 21-30 if the
        // server counts pages from 1.
        params.驶("pageSize", 10);
        params.驶("pageIndex", pageIndex);

        post(responseCallback, "/UserTicket/ReserveTicketPageByUserId", params);
    }

    /**
     * * 获取有效期之内的学生卡
     * 获取有效期之内的学生卡
     * <p>
     * 参数名
     * 类型
     * 描述
     * status
     * int
     * token
     * String
     * 用户token
     * pageSize
     * Int
     * 每页大小
     * pageIndex
     * Int
     * 页码
     *
     * @param responseCallback
     * @param status
     * @param pageIndex
     */
    public void getCourseGiftCards(ResponseCallback<InvalidStudentCardModel> responseCallback,
                                   int status, int pageIndex) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("status", status);
        // Same fixed page size of 10 as getReservedTickets; callers only pass the page number.
        params.驶("pageSize", 10);
        params.驶("pageIndex", pageIndex);

        post(responseCallback, "/UserTicket/CourseGiftPage", params);
    }

    /**
     * 获取票对应的门店和球场
     *
     * @param responseCallback
     * @param ticketId         票id
     */
    public void getSiteAndTicket(ResponseCallback<SportCardInfoModel> responseCallback,
                                 String ticketId) {
        // Built with the no-argument constructor, unlike the list calls above that pass host; keep
        // this difference in mind when changing how host is supplied.
        p params = new p();
        params.驶("token", LoginStore.getToken2());
        params.驶("ticketId", ticketId);

        post(responseCallback, "/UserTicket/GetSiteAndTicket", params);
    }

    /**
     * 获取课程卡信息
     *
     * @param responseCallback
     * @param ticketId         票id
     */
    public void getCourseCard(ResponseCallback<StudentCardInfoModel> responseCallback,
                              String ticketId) {
        // Also built without host, matching getSiteAndTicket.
        p params = new p();
        params.驶("token", LoginStore.getToken2());
        params.驶("ticketId", ticketId);

        post(responseCallback, "/UserTicket/GetCourseCard", params);
    }
}
