/*
 * Backend stand-in for the app's server: ticket goods, the booking grid and orders (VenuesOrderApi,
 * OrderApi2, and the order paths of UserApi2). A venue order either buys ticket goods (stock kept
 * in the goods' saledcount), places on a course slot (classproducts, "2" class) or books grid
 * cells; a cell is taken while an active order holds its GroundBookingID
 * ("product_ground_yyyyMMdd_slot"). A coupon that fits takes its amount off. Orders start unpaid
 * (OrderStatus 1) and cancelling one gives its goods, cells and coupon back. Course orders live in
 * "courseorders".
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class OrderRoutes {

    static void register() {
        Backend.route("/Product/GetGoodsTicketList", OrderRoutes::goodsTickets);
        Backend.route("/Ground/GetsBookingGround", OrderRoutes::bookingGrounds);
        Backend.route("/Order/CreateStadiumOrder", OrderRoutes::createStadiumOrder);
        Backend.route("/Order/CreateUserOrder", OrderRoutes::createUserOrder);
        Backend.route("/Order/GetStadiumOrderList", OrderRoutes::stadiumOrders);
        Backend.route("/Order/GetStadiumOrderDetail", OrderRoutes::stadiumOrderDetail);
        Backend.route("/Order/CancelUserOrder", OrderRoutes::cancelOrder);
        Backend.route("/Order/GetAlipaySign", OrderRoutes::alipaySign);
        Backend.route("/Order/SignContract", OrderRoutes::signContract);
        Backend.route("/Training/GetListCourseOrder", OrderRoutes::courseOrders);
        Backend.route("/Training/GetCourseOrderDetail", OrderRoutes::courseOrderDetail);
    }

    private static Store store() {
        return Backend.store();
    }

    /** The ticket goods of a "1" class product with their remaining counts. */
    static JSONObject goodsTickets(Backend.Request r) {
        JSONObject venue = VenuesRoutes.venue(r.get("ticketstadiumid"));
        JSONObject product = product(venue, r.get("ticketproductid"), "1");
        JSONArray goods = new JSONArray();
        for (Object o : product.getJSONArray("_goods")) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("restcount", String.valueOf(item.getIntValue("totalcount") - item.getIntValue("saledcount")));
            goods.add(item);
        }
        JSONObject answer = Backend.ok("");
        answer.put("stadiumname", venue.get("stadiumname"));
        answer.put("stadiumaddress", venue.get("stadiumaddress"));
        answer.put("sportitemkey", product.get("sportkey"));
        answer.put("productintroduce", product.get("productintroduce"));
        answer.put("goodsticketlist", goods);
        return answer;
    }

    /** The booking grid of a "3" class product for one day: a row per ground, a cell per time slot. */
    static JSONObject bookingGrounds(Backend.Request r) {
        JSONObject venue = VenuesRoutes.venue(r.get("stadiumid"));
        JSONObject product = product(venue, r.get("productId"), "3");
        LocalDate day = r.get("selectdate").isEmpty() ? LocalDate.now() : parseDate(r.get("selectdate"));
        JSONArray slots = product.getJSONArray("_slots");
        List<String> times = new ArrayList<>();
        for (int s = 0; s < slots.size(); s++) times.add(slots.getJSONObject(s).getString("start"));
        List<String> names = new ArrayList<>();
        JSONArray rows = new JSONArray();
        for (Object o : product.getJSONArray("_grounds")) {
            JSONObject ground = (JSONObject) o;
            names.add(ground.getString("DetailGroundName"));
            JSONArray row = new JSONArray();
            for (int s = 0; s < slots.size(); s++) {
                JSONObject cell = new JSONObject();
                cell.put("GroundBookingID", bookingId(product, ground, day, s));
                cell.put("CustomID", "");
                cell.put("GroundID", product.get("groundid"));
                cell.put("DetailGroundID", ground.get("DetailGroundID"));
                cell.put("DetailGroundName", ground.get("DetailGroundName"));
                cell.put("MainProductID", product.get("mainproductid"));
                cell.put("ProductUseCycleID", day.toString());
                cell.put("BookingPrice", slots.getJSONObject(s).get("price"));
                cell.put("BookingStartTime", slots.getJSONObject(s).get("start"));
                cell.put("BookingEndTime", slots.getJSONObject(s).get("end"));
                cell.put("BookingStatus", cellFree(product, ground, day, s) ? "0" : "1");
                row.add(cell);
            }
            rows.add(row);
        }
        JSONObject answer = Backend.ok("");
        answer.put("TimeSlot", times);
        answer.put("DetailGroundNames", names);
        answer.put("BookingGroundArray", rows);
        answer.put("TimeID", "T" + product.getString("mainproductid"));
        answer.put("MainProductIntroduce", product.get("productintroduce"));
        answer.put("SelectDate", day.toString());
        answer.put("StadiumName", venue.get("stadiumname"));
        answer.put("ServerDate", LocalDate.now().toString());
        answer.put("SaleCycle", product.get("_salecycle"));
        return answer;
    }

    static JSONObject createStadiumOrder(Backend.Request r) {
        JSONObject order = newOrder(r);
        JSONObject answer = Backend.ok("下单成功");
        answer.put("orderId", order.get("OrderId"));
        answer.put("IsPaid", order.getIntValue("OrderStatus") == 2);
        answer.put("UserContractId", order.get("Id"));
        answer.put("StadiumName", order.get("StadiumName"));
        answer.put("PayAccount", order.getFloatValue("PayPrice"));
        answer.put("ContractCreateTime", order.get("ContractCreateTime"));
        return answer;
    }

    static JSONObject createUserOrder(Backend.Request r) {
        JSONObject order = newOrder(r);
        JSONObject venue = VenuesRoutes.venue(order.getString("StadiumId"));
        JSONObject sport = store().find("sports", "sportitemkey", order.getString("sportitemkey"));
        JSONObject info = new JSONObject();
        info.put("maincontractid", order.get("Id"));
        info.put("contractid", order.get("OrderId"));
        info.put("sportitemkey", order.get("sportitemkey"));
        info.put("sportitemname", sport.get("sportitemname"));
        info.put("sportitemico", sport.get("sportitemico"));
        info.put("stadiumid", venue.get("stadiumid"));
        info.put("stadiumname", venue.get("stadiumname"));
        info.put("stadiumaddress", venue.get("stadiumaddress"));
        info.put("salegoodsname", order.get("SiteType"));
        info.put("goodsshortname", order.get("SiteType"));
        info.put("goodsusestartdate", order.get("ValidDate"));
        info.put("contractcreatetime", order.getString("ContractCreateTime").replace('/', '-'));
        order.put("_contractsign", "CS" + order.getString("OrderId"));
        info.put("contractsign", order.get("_contractsign"));
        info.put("contractprice", order.get("PayPrice"));
        info.put("productclasstype", order.get("_classtype"));
        info.put("producttypename", "3".equals(order.getString("_classtype")) ? "场地预订" : "票券预订");
        info.put("servertime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        info.put("mobile", order.get("Phone"));
        info.put("contractdate", order.get("ValidDate"));
        info.put("contractstatus", order.getString("OrderStatus"));
        info.put("usingstatus", "0");
        info.put("expirationdate", order.get("ValidDate"));
        info.put("orderdetaillist", orderDetails(order));
        JSONObject answer = Backend.ok("下单成功");
        answer.put("orderlist", info);
        return answer;
    }

    /** The lines of an order as the order screens show them: one per booked cell, else one. */
    private static JSONArray orderDetails(JSONObject order) {
        JSONArray details = new JSONArray();
        if ("3".equals(order.getString("_classtype"))) {
            for (Object o : order.getJSONArray("StadiumPrice")) {
                JSONObject price = (JSONObject) o;
                JSONObject item = new JSONObject();
                item.put("detailgroundname", price.get("GroundName"));
                item.put("goodsusestarttime", price.getString("time").split("-")[0]);
                item.put("goodsuseendtime", price.getString("time").split("-")[1]);
                item.put("goodssaleprice", price.get("price"));
                details.add(item);
            }
            return details;
        }
        JSONObject item = new JSONObject();
        item.put("goodsshortname", order.get("SiteType"));
        item.put("contractcount", order.getString("BuyNumber"));
        item.put("goodssaleprice", order.get("TicketPrice"));
        item.put("goodsusestartdate", order.get("ValidDate"));
        JSONObject slot = courseSlot(order.getString("_slotid"));
        if (slot != null) {
            item.put("goodsshortname", slot.get("goodsshortname"));
            item.put("classcoachname", slot.get("coachname"));
            item.put("goodsusestarttime", slot.get("usestarttime"));
            item.put("goodsuseendtime", slot.get("useendtime"));
        }
        details.add(item);
        return details;
    }

    /** Signs the contract of a paid order, named by the contractsign its order answer carried. */
    static JSONObject signContract(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONObject order = null;
        for (JSONObject o : store().where("orders", "_userid", user.getString("userid"))) {
            if (r.get("contractsign").equals(o.getString("_contractsign"))) order = o;
        }
        if (order == null) throw new Backend.Fail("合同不存在");
        if (order.getIntValue("OrderStatus") != 2) throw new Backend.Fail("订单未支付");
        order.put("_signed", true);
        return Backend.ok("签约成功");
    }

    /** The user's venue orders matching ContractStatus, newest first, paged. */
    static JSONObject stadiumOrders(Backend.Request r) {
        JSONObject user = r.requireUser();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : store().where("orders", "_userid", user.getString("userid"))) {
            if (!statusMatches(r.get("ContractStatus"), order.getIntValue("OrderStatus"))) continue;
            JSONObject row = new JSONObject();
            row.put("OrderId", order.get("OrderId"));
            row.put("OrderStatus", order.get("OrderStatus"));
            row.put("TicketName", order.get("SiteType"));
            row.put("OrderTime", order.get("ContractCreateTime"));
            row.put("Validity", order.get("ValidDate"));
            row.put("ServerTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
            rows.add(0, row);
        }
        JSONObject answer = Backend.ok("");
        answer.put("list", Backend.page(rows, r.getInt("pagesize", 10), r.getInt("pageindex", 1)));
        return answer;
    }

    static JSONObject stadiumOrderDetail(Backend.Request r) {
        JSONObject order = findOrder(r.requireUser(), r.get("orderid"));
        if (order == null || !order.containsKey("Id")) throw new Backend.Fail("订单不存在");
        JSONObject answer = (JSONObject) order.clone();
        answer.putAll(Backend.ok(""));
        answer.put("ServerTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        return answer;
    }

    /** Cancels an unpaid venue or course order and gives back what it held. */
    static JSONObject cancelOrder(Backend.Request r) {
        JSONObject order = findOrder(r.requireUser(), r.get("maincontractid"));
        if (order == null) throw new Backend.Fail("订单不存在");
        if (order.getIntValue("OrderStatus") != 1) throw new Backend.Fail("该订单不能取消");
        order.put("OrderStatus", 3);
        if (order.containsKey("MainContractID")) {
            order.put("ContractStatus", "3");
            order.put("ContractStatusName", "已取消");
            JSONObject klass = PayRoutes.courseClass(order.getString("_classid"));
            klass.put("StoreCount", klass.getIntValue("StoreCount") + 1);
        } else {
            holdPlaces(order, -1);
        }
        JSONObject coupon = store().find("coupons", "_orderid", order.getString(order.containsKey("MainContractID") ? "MainContractID" : "Id"));
        if (coupon != null) {
            coupon.put("CouponState", 0);
            coupon.remove("_orderid");
        }
        return Backend.ok("取消成功");
    }

    /** Takes (1) or gives back (-1) the ticket goods or class places a venue order holds; grid cells are held by the order itself. */
    private static void holdPlaces(JSONObject order, int sign) {
        JSONObject held = order.getString("_goodsid") != null ? goods(order.getString("_goodsid"))
                : order.getString("_slotid") != null ? courseSlot(order.getString("_slotid")) : null;
        if (held != null) {
            held.put("saledcount", String.valueOf(held.getIntValue("saledcount") + sign * order.getIntValue("BuyNumber")));
        }
    }

    /** The Alipay order string of an unpaid order (a plain string; no real signing). */
    static JSONObject alipaySign(Backend.Request r) {
        JSONObject order = findOrder(r.requireUser(), r.get("OrderID"));
        if (order == null) throw new Backend.Fail("订单不存在");
        if (order.getIntValue("OrderStatus") != 1) throw new Backend.Fail("订单不是待支付状态");
        boolean course = order.containsKey("MainContractID");
        JSONObject answer = Backend.ok("");
        // The string holds only out_trade_no, subject and total_amount as top-level pairs, unlike
        // an order string for Alipay app payment, which carries app_id, method, charset,
        // timestamp, version, sign_type and sign, with those trade fields inside a biz_content
        // JSON value. Alipay therefore cannot accept this string as a payment order.
        answer.put("sign", "out_trade_no=" + order.getString(course ? "MainUserContractID" : "OrderId")
                + "&subject=" + order.getString(course ? "CourseName" : "SiteType")
                + "&total_amount=" + order.getString("PayPrice"));
        return answer;
    }

    static JSONObject courseOrders(Backend.Request r) {
        JSONObject user = r.requireUser();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : store().where("courseorders", "_userid", user.getString("userid"))) {
            if (statusMatches(r.get("ContractStatus"), order.getIntValue("OrderStatus"))) rows.add(order);
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("ContractCreateTime")).reversed());
        JSONObject answer = Backend.ok("");
        answer.put("data", Backend.page(rows, r.getInt("pageSize", 10), r.getInt("pageIndex", 1)));
        return answer;
    }

    static JSONObject courseOrderDetail(Backend.Request r) {
        JSONObject answer = (JSONObject) courseOrder(r.requireUser(), r.get("MainContractID")).clone();
        answer.putAll(Backend.ok(""));
        answer.put("ServerTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        return answer;
    }

    /**
     * Makes a venue order from the request: grid cells when GroundBookingId is given, else a count
     * of ticket goods. Free orders are paid at once.
     */
    private static JSONObject newOrder(Backend.Request r) {
        JSONObject user = r.requireUser();
        JSONObject venue = VenuesRoutes.venue(r.get("StadiumId"));
        JSONObject order = new JSONObject();
        BigDecimal total = BigDecimal.ZERO;
        JSONArray prices = new JSONArray();
        JSONObject product;
        if (!r.get("GroundBookingId").isEmpty()) {
            List<String> ids = VenuesRoutes.split(r.get("GroundBookingId"));
            if (ids.isEmpty()) throw new Backend.Fail("请选择场地");
            product = null;
            LocalDate day = null;
            for (String id : ids) {
                String[] part = id.split("_");
                JSONObject ground = null;
                int slot = -1;
                try {
                    product = product(venue, part[0], "3");
                    for (Object o : product.getJSONArray("_grounds")) {
                        if (((JSONObject) o).getString("DetailGroundID").equals(part[1])) ground = (JSONObject) o;
                    }
                    day = parseDate(part[2]);
                    slot = Integer.parseInt(part[3]);
                } catch (RuntimeException e) {
                    // Malformed ids fall through to the check below.
                }
                if (ground == null || slot < 0 || slot >= product.getJSONArray("_slots").size()) throw new Backend.Fail("场地信息有误");
                if (!cellFree(product, ground, day, slot) || ids.indexOf(id) != ids.lastIndexOf(id)) throw new Backend.Fail("所选场地已被预订");
                JSONObject time = product.getJSONArray("_slots").getJSONObject(slot);
                JSONObject price = new JSONObject();
                price.put("GroundName", ground.get("DetailGroundName"));
                price.put("time", time.getString("start") + "-" + time.getString("end"));
                price.put("price", time.get("price"));
                prices.add(price);
                total = total.add(new BigDecimal(time.getString("price")));
            }
            order.put("_classtype", "3");
            order.put("_bookings", ids);
            order.put("SiteType", product.get("mainproductname"));
            order.put("ValidDate", day.toString());
            order.put("TicketPrice", "");
            order.put("BuyNumber", ids.size());
        } else if ("2".equals(r.get("productclasstype"))) {
            product = CourseRoutes.classProduct(venue.getString("stadiumid"), r.get("salegoodsid"));
            JSONObject slot = courseSlot(r.get("goodstimeid"));
            if (product == null || slot == null || !product.getJSONArray("_slots").contains(slot)) throw new Backend.Fail("课程不存在");
            int count = r.getInt("SaleGoodsCount", 0);
            if (count < 1) throw new Backend.Fail("购买数量有误");
            if (slot.getIntValue("totalcount") - slot.getIntValue("saledcount") < count) throw new Backend.Fail("名额不足");
            total = new BigDecimal(slot.getString("goodssaleprice")).multiply(BigDecimal.valueOf(count));
            order.put("_classtype", "2");
            order.put("_slotid", slot.get("goodstimeid"));
            order.put("SiteType", product.get("summaryname"));
            order.put("ValidDate", slot.get("usestartdate"));
            order.put("TicketPrice", slot.get("goodssaleprice"));
            order.put("BuyNumber", count);
        } else {
            // A ticket is named by its product and the goods' time id, as the ticket screens send them.
            product = product(venue, r.get("SaleGoodsId"), "1");
            JSONObject goods = null;
            for (Object o : product.getJSONArray("_goods")) {
                if (((JSONObject) o).getString("goodstimeid").equals(r.get("GoodsTimeId"))) goods = (JSONObject) o;
            }
            if (goods == null) throw new Backend.Fail("票券不存在");
            int count = r.getInt("SaleGoodsCount", 0);
            if (count < 1) throw new Backend.Fail("购买数量有误");
            if (goods.getIntValue("totalcount") - goods.getIntValue("saledcount") < count) throw new Backend.Fail("余票不足");
            total = new BigDecimal(goods.getString("goodssaleprice")).multiply(BigDecimal.valueOf(count));
            order.put("_classtype", "1");
            order.put("_goodsid", goods.get("salegoodsid"));
            order.put("SiteType", goods.get("salegoodsname"));
            order.put("ValidDate", goods.getString("usestartdate") + " 至 " + goods.getString("useenddate"));
            order.put("TicketPrice", goods.get("goodssaleprice"));
            order.put("BuyNumber", count);
        }
        JSONObject coupon = PayRoutes.coupon(user, r.get("DiscountId"), venue.getString("stadiumid"), product.getString("sportkey"), total);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : total.min(coupon.getBigDecimal("CouponMoneyAmount"));
        String id = store().nextId();
        order.put("Id", id);
        order.put("OrderId", "S" + Backend.now("yyyyMMdd") + id);
        order.put("_userid", user.get("userid"));
        order.put("StadiumId", venue.get("stadiumid"));
        order.put("StadiumName", venue.get("stadiumname"));
        order.put("StadiumAddress", venue.get("stadiumaddress"));
        order.put("sportitemkey", product.get("sportkey"));
        order.put("StadiumPrice", prices);
        order.put("ContractCreateTime", Backend.now("yyyy/MM/dd HH:mm:ss"));
        order.put("PayType", 0);
        order.put("PayPrice", total.subtract(discount).setScale(2).toPlainString());
        order.put("DiscountPrice", coupon == null ? "0" : discount.setScale(2).toPlainString());
        order.put("PayTime", "");
        order.put("Phone", r.get("UserPhone").isEmpty() ? user.get("mobile") : r.get("UserPhone"));
        order.put("Memo", r.get("ContractMemo"));
        order.put("OrderStatus", total.compareTo(discount) == 0 ? 2 : 1);
        holdPlaces(order, 1);
        PayRoutes.use(coupon, id);
        return store().insert("orders", order);
    }

    /** The user's course order (by either contract id). */
    static JSONObject courseOrder(JSONObject user, String id) {
        JSONObject order = findOrder(user, id);
        if (order == null || !order.containsKey("MainContractID")) throw new Backend.Fail("订单不存在");
        return order;
    }

    /** The user's venue order (by Id or OrderId) or course order (by either contract id), or null. */
    static JSONObject findOrder(JSONObject user, String id) {
        for (String table : Arrays.asList("orders", "courseorders")) {
            for (JSONObject order : store().where(table, "_userid", user.getString("userid"))) {
                if (id.equals(order.getString("Id")) || id.equals(order.getString("OrderId"))
                        || id.equals(order.getString("MainContractID")) || id.equals(order.getString("MainUserContractID"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * Whether an order status falls under a list tab, as the venue list ("0", "3", "4") and the course
     * list ("all", "yetpay", "quitorder") send it: paid ("3", "yetpay"), refunded or void ("4",
     * "quitorder"), else all.
     */
    static boolean statusMatches(String filter, int status) {
        switch (filter) {
            case "3":
            case "yetpay":
                return status == 2 || status == 8;
            case "4":
            case "quitorder":
                return Arrays.asList(0, 3, 4, 7, 9, 10, 11).contains(status);
            default:
                return true;
        }
    }

    private static JSONObject product(JSONObject venue, String productId, String classType) {
        for (JSONObject product : VenuesRoutes.products(venue)) {
            if (product.getString("mainproductid").equals(productId) && product.getString("productclasstype").equals(classType)) return product;
        }
        throw new Backend.Fail("商品不存在");
    }

    private static JSONObject goods(String goodsId) {
        for (JSONObject venue : store().table("venues")) {
            for (JSONObject product : VenuesRoutes.products(venue)) {
                JSONArray list = product.getJSONArray("_goods");
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.getJSONObject(i).getString("salegoodsid").equals(goodsId)) return list.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** The course slot of classproducts with that goodstimeid, or null. */
    private static JSONObject courseSlot(String slotId) {
        for (JSONObject product : store().table("classproducts")) {
            for (Object o : product.getJSONArray("_slots")) {
                if (((JSONObject) o).getString("goodstimeid").equals(slotId)) return (JSONObject) o;
            }
        }
        return null;
    }

    static String bookingId(JSONObject product, JSONObject ground, LocalDate day, int slot) {
        return product.getString("mainproductid") + "_" + ground.getString("DetailGroundID") + "_"
                + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + slot;
    }

    /** A cell is free when it has not started yet and no active order holds it. */
    static boolean cellFree(JSONObject product, JSONObject ground, LocalDate day, int slot) {
        LocalTime start = LocalTime.parse(product.getJSONArray("_slots").getJSONObject(slot).getString("start"));
        if (!LocalDateTime.of(day, start).isAfter(LocalDateTime.now())) return false;
        String id = bookingId(product, ground, day, slot);
        for (JSONObject order : store().table("orders")) {
            JSONArray held = order.getJSONArray("_bookings");
            // Void, cancelled, timed-out and refunded orders (0, 3, 4, 10) no longer hold their cells.
            if (held != null && held.contains(id) && !Arrays.asList(0, 3, 4, 10).contains(order.getIntValue("OrderStatus"))) return false;
        }
        return true;
    }

    /** Goods left for a ticket product; free cells over the sale cycle for a booking product. */
    static int restCount(JSONObject product) {
        int rest = 0;
        if ("3".equals(product.getString("productclasstype"))) {
            for (int d = 0; d < product.getIntValue("_salecycle"); d++) {
                for (Object ground : product.getJSONArray("_grounds")) {
                    for (int s = 0; s < product.getJSONArray("_slots").size(); s++) {
                        if (cellFree(product, (JSONObject) ground, LocalDate.now().plusDays(d), s)) rest++;
                    }
                }
            }
        } else {
            for (Object o : product.getJSONArray("_goods")) {
                rest += ((JSONObject) o).getIntValue("totalcount") - ((JSONObject) o).getIntValue("saledcount");
            }
        }
        return rest;
    }

    /** A date written yyyy-MM-dd, yyyy/MM/dd or yyyyMMdd. */
    static LocalDate parseDate(String date) {
        try {
            return LocalDate.parse(date.replaceAll("[^0-9]", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            throw new Backend.Fail("日期格式有误");
        }
    }
}
