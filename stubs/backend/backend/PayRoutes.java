/*
 * Backend stand-in for the app's server: the way to paying (OrderApi, WeixinPayApi). Coupons of
 * coupons.json listed by status and checked against an order, bound by exchange code; course orders
 * confirmed, created (into "courseorders", holding a class place and the coupon used), checked and
 * cancelled; the user's unpaid order; a WeChat prepay record (a plain record, nothing is charged).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PayRoutes {

    static void register() {
        Backend.route("/Coupon/GetUserCoupons", PayRoutes::coupons);
        Backend.route("/Coupon/BindCoupon", PayRoutes::bindCoupon);
        Backend.route("/Training/GetConfirmCourseOrder", PayRoutes::confirmCourseOrder);
        Backend.route("/Training/CreateCourseOrder", PayRoutes::createCourseOrder);
        Backend.route("/Training/CheckCourseOrder", PayRoutes::checkCourseOrder);
        Backend.route("/Training/CancelCourseOrder", PayRoutes::cancelCourseOrder);
        Backend.route("/Order/GetUnPayOrder", PayRoutes::unpaidOrderInfo);
        Backend.route("/Order/GetWeixinPrepayInfo", PayRoutes::weixinPrepayInfo);
    }

    private static Store store() {
        return Backend.store();
    }

    /** One page of the user's coupons in a status, with the count of all of them. */
    static JSONObject coupons(Backend.Request r) {
        List<JSONObject> list = coupons(r.requireUser(), r.getInt("status", 1), r.get("stadiumid"), r.get("sportitemkey"), r.get("price"));
        JSONObject answer = Backend.ok("");
        answer.put("Count", list.size());
        answer.put("CouponList", Backend.page(list, r.getInt("pagesize", 20), r.getInt("pageindex", 1)));
        return answer;
    }

    static JSONObject bindCoupon(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (r.get("exchangecode").isEmpty()) throw new Backend.Fail("请输入优惠券兑换码");
        JSONObject coupon = null;
        for (JSONObject c : store().table("coupons")) {
            if (c.getString("CouponExchangeCode").equalsIgnoreCase(r.get("exchangecode"))) coupon = c;
        }
        if (coupon == null) throw new Backend.Fail("兑换码无效");
        if (user.getString("userid").equals(coupon.getString("_userid"))) throw new Backend.Fail("您已兑换过该优惠券");
        if (!coupon.getString("_userid").isEmpty()) throw new Backend.Fail("兑换码已被使用");
        if (expired(coupon)) throw new Backend.Fail("优惠券已过期");
        coupon.put("_userid", user.get("userid"));
        return Backend.ok("兑换成功");
    }

    static JSONObject confirmCourseOrder(Backend.Request r) {
        r.requireUser();
        JSONObject klass = courseClass(r.get("ClassId"));
        JSONObject course = courseOf(klass);
        JSONObject answer = Backend.ok("");
        for (String key : new String[]{"CourseId", "CourseName", "SportItemKey", "CourseType", "StadiumID", "StadiumName", "StadiumPhone", "StadiumAddress"}) {
            answer.put(key, course.get(key));
        }
        for (String key : new String[]{"ClassId", "ClassName", "CoursePrice", "BeginCourseDate", "CourseCycle", "ValidityBeginDate", "ValidityEndDate"}) {
            answer.put(key, klass.get(key));
        }
        answer.put("CoursePic", course.get("ImageSrc"));
        answer.put("MainProductID", klass.get("ClassId"));
        return answer;
    }

    /** Takes a place in the class for the user's student; a coupon lowers the price (never below 0) and is used up. */
    static JSONObject createCourseOrder(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONObject klass = courseClass(r.get("ClassId"));
        JSONObject course = courseOf(klass);
        if (!course.getString("CourseId").equals(r.get("CourseId"))) throw new Backend.Fail("班级不存在");
        if (klass.getIntValue("StoreCount") < 1) throw new Backend.Fail("该班级名额已满");
        JSONObject student = CourseRoutes.student(user, r.get("StudentId"));
        BigDecimal price = klass.getBigDecimal("CoursePrice");
        JSONObject coupon = coupon(user, r.get("DiscountId"), course.getString("StadiumID"), course.getString("SportItemKey"), price);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : price.min(coupon.getBigDecimal("CouponMoneyAmount"));
        BigDecimal pay = price.subtract(discount).setScale(2);
        boolean paid = pay.signum() == 0;
        String id = store().nextId();
        JSONObject order = (JSONObject) student.clone();
        order.put("MainContractID", id);
        order.put("MainUserContractID", "C" + id);
        order.put("_userid", user.get("userid"));
        order.put("_classid", klass.getIntValue("ClassId"));
        order.put("_discountid", coupon == null ? "" : coupon.get("CouponID"));
        order.put("OrderStatus", paid ? 2 : 1);
        order.put("ContractStatus", paid ? "2" : "1");
        order.put("ContractStatusName", paid ? "已付款" : "待支付");
        order.put("ContractPayStatus", paid ? "1" : "0");
        for (String key : new String[]{"StadiumName", "StadiumAddress", "StadiumPhone", "CourseName"}) order.put(key, course.get(key));
        order.put("CoursePicture", course.get("ImageSrc"));
        order.put("ClassName", klass.get("ClassName"));
        order.put("CourseType", course.getString("CourseType"));
        order.put("CourseDetailID", klass.getString("ClassId"));
        order.put("EndCourseDate", klass.get("EndCourseDate"));
        order.put("BeginCourseTime", klass.get("BeginCourseDate"));
        order.put("CourseCycleSimple", klass.get("CourseCycle"));
        order.put("CourseCycle", klass.get("CourseTime"));
        order.put("ContractTotalPrice", price.setScale(2).toPlainString());
        order.put("RealPayAccount", paid ? pay.toPlainString() : "0.00");
        order.put("CoursePrice", price);
        order.put("TotalPrice", price);
        order.put("DiscountAmount", discount);
        order.put("PayPrice", pay);
        // the course pay screens read the order time as yyyy-MM-dd; ContractCreateTime sorts with the venue orders'
        order.put("OrderTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        order.put("ContractCreateTime", Backend.now("yyyy/MM/dd HH:mm:ss"));
        order.put("PayTime", paid ? order.get("OrderTime") : "");
        order.put("ValidateCode", "");
        order.put("ContractMemo", r.get("ContractMemo"));
        store().insert("courseorders", order);
        klass.put("StoreCount", klass.getIntValue("StoreCount") - 1);
        use(coupon, id);
        JSONObject answer = Backend.ok("下单成功");
        answer.put("orderId", id);
        answer.put("IsPaid", paid);
        answer.put("UserContractId", order.get("MainUserContractID"));
        answer.put("StadiumName", course.get("StadiumName"));
        answer.put("PayAccount", pay);
        answer.put("ContractCreateTime", order.get("ContractCreateTime"));
        return answer;
    }

    /** A course order can be paid while it is the user's, unpaid, and its class still exists. */
    static JSONObject checkCourseOrder(Backend.Request r) {
        JSONObject order = OrderRoutes.courseOrder(r.requireUser(), r.get("MainContractID"));
        if (order.getIntValue("OrderStatus") == 2) throw new Backend.Fail("订单已支付");
        if (order.getIntValue("OrderStatus") != 1) throw new Backend.Fail("订单已取消");
        courseOf(courseClass(order.getString("_classid")));
        return Backend.ok("");
    }

    /**
     * Cancels the user's course order (any other id fails) through the venue order path, which reads
     * the same MainContractID as its "maincontractid" (names match case-insensitively), frees the
     * class place and gives the coupon back.
     */
    static JSONObject cancelCourseOrder(Backend.Request r) {
        OrderRoutes.courseOrder(r.requireUser(), r.get("MainContractID"));
        return OrderRoutes.cancelOrder(r);
    }

    /** The user's coupon of this id if it fits the order (null when none is given); one that doesn't fit fails. */
    static JSONObject coupon(JSONObject user, String id, String stadiumId, String sportKey, BigDecimal price) {
        if (id.isEmpty() || "0".equals(id)) return null;
        for (JSONObject c : coupons(user, 3, stadiumId, sportKey, price.toPlainString())) {
            if (c.getString("CouponID").equals(id)) return store().find("coupons", "CouponID", id);
        }
        throw new Backend.Fail("优惠券不可用");
    }

    /** Marks the coupon, if any, used by the order. */
    static void use(JSONObject coupon, String orderId) {
        if (coupon != null) {
            coupon.put("CouponState", 2);
            coupon.put("_orderid", orderId);
        }
    }

    /**
     * The user's latest unpaid venue or course order. "IsOrder" says whether the user may place an
     * order, i.e. has none unpaid: UnPayOrderDialog lets the order go ahead when it is true and
     * shows the unpaid order when it is false.
     */
    static JSONObject unpaidOrderInfo(Backend.Request r) {
        JSONObject order = unpaidOrder(r.requireUser());
        JSONObject answer = Backend.ok("");
        answer.put("IsOrder", order == null);
        if (order == null) return answer;
        if (order.containsKey("MainContractID")) {
            answer.put("StadiumID", courseOf(courseClass(order.getString("_classid"))).getIntValue("StadiumID"));
            answer.put("MainContractID", order.getIntValue("MainContractID"));
            answer.put("MainUserContractID", order.get("MainUserContractID"));
            answer.put("CourseName", order.get("CourseName"));
            answer.put("ClassName", order.get("ClassName"));
            answer.put("CourseType", order.getIntValue("CourseType"));
            answer.put("ProductClassType", 2);
            answer.put("DiscountAccount", order.getFloatValue("DiscountAmount"));
            answer.put("RealPayAccount", order.getFloatValue("PayPrice"));
        } else {
            List<String> grounds = new ArrayList<>();
            for (Object o : order.getJSONArray("StadiumPrice")) {
                JSONObject price = (JSONObject) o;
                grounds.add(price.getString("GroundName") + " " + price.getString("time"));
            }
            String[] valid = order.getString("ValidDate").split(" 至 ");
            answer.put("StadiumID", order.getIntValue("StadiumId"));
            answer.put("MainContractID", order.getIntValue("Id"));
            answer.put("MainUserContractID", order.get("OrderId"));
            answer.put("SaleGoodsName", order.get("SiteType"));
            answer.put("GoodsUseStartDate", valid[0]);
            answer.put("GoodsUseEndDate", valid[valid.length - 1]);
            answer.put("BookingDate", order.get("ValidDate"));
            answer.put("DetailGround", grounds);
            answer.put("GoodsCount", order.getIntValue("BuyNumber"));
            answer.put("ProductClassType", order.getIntValue("_classtype"));
            answer.put("DiscountAccount", order.getFloatValue("DiscountPrice"));
            answer.put("RealPayAccount", order.getFloatValue("PayPrice"));
        }
        answer.put("StadiumName", order.get("StadiumName"));
        answer.put("StadiumAddress", order.get("StadiumAddress"));
        return answer;
    }

    /** The prepay record WeChat's pay request needs, for the user's unpaid order. */
    static JSONObject weixinPrepayInfo(Backend.Request r) {
        JSONObject order = OrderRoutes.findOrder(r.requireUser(), r.get("OrderID"));
        if (order == null || order.getIntValue("OrderStatus") != 1) throw new Backend.Fail("订单不是待支付状态");
        JSONObject answer = Backend.ok("");
        answer.put("AppId", "wx0000000000000000");
        answer.put("PartnerId", "1900000000");
        answer.put("PrepayId", "wx" + Backend.now("yyyyMMddHHmmss") + store().nextId());
        answer.put("NonceStr", UUID.randomUUID().toString().replace("-", ""));
        answer.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        answer.put("Package", "Sign=WXPay");
        answer.put("Sign", Integer.toHexString((answer.getString("PrepayId") + answer.getString("NonceStr")).hashCode()).toUpperCase());
        return answer;
    }

    /**
     * The user's coupons in a status: 1 usable, 2 used or expired (CouponState 2 or 1), 3 usable
     * for an order of that venue, sport and price, 4 usable but not for that order.
     */
    static List<JSONObject> coupons(JSONObject user, int status, String stadiumId, String sportKey, String price) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject coupon : store().where("coupons", "_userid", user.getString("userid"))) {
            boolean usable = coupon.getIntValue("CouponState") == 0 && !expired(coupon);
            boolean fits = usable && fits(coupon, stadiumId, sportKey, price);
            if ((status == 1 && usable) || (status == 2 && !usable) || (status == 3 && fits) || (status == 4 && usable && !fits)) {
                JSONObject row = (JSONObject) coupon.clone();
                if (!usable && coupon.getIntValue("CouponState") == 0) row.put("CouponState", 1);
                list.add(row);
            }
        }
        return list;
    }

    /**
     * The user's latest unpaid order, venue or course, by ContractCreateTime, or null. A tie goes to
     * the one met last: the venue orders are gone through first, then the course orders, each as stored.
     */
    static JSONObject unpaidOrder(JSONObject user) {
        JSONObject latest = null;
        for (String table : new String[]{"orders", "courseorders"}) {
            for (JSONObject order : store().where(table, "_userid", user.getString("userid"))) {
                if (order.getIntValue("OrderStatus") == 1
                        && (latest == null || order.getString("ContractCreateTime").compareTo(latest.getString("ContractCreateTime")) >= 0)) {
                    latest = order;
                }
            }
        }
        return latest;
    }

    private static boolean expired(JSONObject coupon) {
        return LocalDate.parse(coupon.getString("ConsumptionEndDate")).isBefore(LocalDate.now());
    }

    private static boolean fits(JSONObject coupon, String stadiumId, String sportKey, String price) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(price);
        } catch (NumberFormatException e) {
            return false;
        }
        return amount.compareTo(coupon.getBigDecimal("_minprice")) >= 0
                && (coupon.getString("_sportkey").isEmpty() || coupon.getString("_sportkey").equals(sportKey))
                && (coupon.getString("_stadiumid").isEmpty() || coupon.getString("_stadiumid").equals(stadiumId));
    }

    static JSONObject courseClass(String classId) {
        for (JSONObject course : store().table("courses")) {
            for (Object o : course.getJSONArray("AttentClasss")) {
                if (((JSONObject) o).getString("ClassId").equals(classId)) return (JSONObject) o;
            }
        }
        throw new Backend.Fail("班级不存在");
    }

    private static JSONObject courseOf(JSONObject klass) {
        for (JSONObject course : store().table("courses")) {
            if (course.getJSONArray("AttentClasss").contains(klass)) return course;
        }
        throw new Backend.Fail("课程不存在");
    }
}
