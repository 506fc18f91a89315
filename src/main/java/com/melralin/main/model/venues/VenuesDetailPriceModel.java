/*
 * Holds one ticket product of a venue as parsed from JSON: product ids and names, sale and use
 * date and time windows, stock counts, time-type and split-type codes, prices, a per-time
 * capacity, a ground id and a sport key. All fields are strings that start as "". Only groudId
 * carries an @JSONField annotation, mapping it from the key groundid; the rest bind to keys equal
 * to their lowercase names. The codes in producttimetype and productclasstype are stored as sent
 * and left for callers to interpret.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VenuesDetailPriceModel implements Serializable {
    /**
     * 主产品ID
     */
    private String mainproductid = "";
    /**
     * 主产品名
     */
    private String mainproductname = "";
    /**
     * 主产品缩略名
     */
    private String mainproductshortname = "";
    /**
     * 商品开始销售日期 * 简单：票在某个时间段内可以被购买
     * 周期：VisiBookID为系统最开始记录时间
     * PassID为有效期开始销售日期 每次开始销售，都会创建一条新的时间戳（VisiBookID）
     * 包时：PassID为申请包时周期的日期
     */
    private String goodssalestartdate = "";
    /**
     * 商品结束销售日期
     * 简单：票在某个时间段内可以被购买
     * 周期：PassID为有效期结束销售日期 包时：无效
     */
    private String goodssaleenddate = "";
    /**
     * 商品使用开始日期
     * 简单：票按时间段使用
     * 周期：PassID有效期开始 包时：VisiBookID为申请包时周期的日期
     * ClubOrderID为购票日期
     */
    private String goodsusestartdate = "";
    /**
     * 商品使用结束日期
     * 简单：票按时间段使用
     * 周期：PassID有效期结束日期 包时：VisiBookID为申请包时周期的日期
     * ClubOrderID为购票日期
     */
    private String goodsuseenddate = "";
    /**
     * 商品使用开始时间 简单：票按时间段使用
     * 周期：PassID使用开始时间 包时：VisiBookID为申请包时周期的日期 ClubOrderID为购票日期
     */
    private String goodsusestarttime = "";
    /**
     * 商品使用结束时间
     * 简单：票按时间段使用
     * 周期：PassID使用结束时间 包时：VisiBookID为申请包时周期的日期 ClubOrderID为购票日期
     */
    private String goodsuseendtime = "";
    /**
     * 商品总数 简单：无效 周期：通票为总转让票数 包时：VisiBookID为申请包时周期的日期
     * ClubOrderID为该包时日期的购票数量
     */
    private String producttotalcount = "";
    /**
     * 商品已销售数量
     * 简单：无效 周期：通票为已售票数 包时：VisiBookID为申请包时周期的日期
     */
    private String productsaledcount = "";
    /**
     *  商品可售余量
     *  简单：无效 周期：通票为可转让票数 包时：VisiBookID为申请包时周期的日期
     */
    private String productrestcount = "";
    /**
     * 商品时间类型 0:简单 1:周期 2:时段
     */
    private String producttimetype = "";
    /**
     * 商品拆分类型 0: 不允许拆分
     * 1：允许拆分，不限制（通票，场票）
     * 2：允许拆分，购买到周期内只能有1个预约生效。不断递推,
     * 可拆成月票场票，周票场票，单场票等，只有一个预约生效
     * 3：允许拆分，购买到周期内只能有1个预约生效。按周期递推,
     * 可拆成月票场票，单场票等，只有一个预约生效4：每个周期分开预约 ，可拆成月票场票，周票场票，但可以每周都预约,可以有多个预约生效
     */
    private String productclasstype = "";
    /**
     * 主商品的销售价格
     */
    private String mainproductsaleprice = "";
    /**
     * 主商品的基准价格
     */
    private String mainproductbaseprice = "";
    /**
     * 1v1、一个场地、一节课最大可以几个人
     */
    private String mainproductpertime = "";
    /**
     * 购买的场地
     */
    @JSONField(name = "groundid")
    private String groudId = "";
    /**
     * Has no annotation or field comment; it binds to the JSON key sportkey by name and stays ""
     * when that key is absent.
     */
    private String sportkey = "";


    public String getMainproductid() {
        return mainproductid;
    }

    public void setMainproductid(String mainproductid) {
        this.mainproductid = mainproductid;
    }

    public String getMainproductname() {
        return mainproductname;
    }

    public void setMainproductname(String mainproductname) {
        this.mainproductname = mainproductname;
    }

    public String getMainproductshortname() {
        return mainproductshortname;
    }

    public void setMainproductshortname(String mainproductshortname) {
        this.mainproductshortname = mainproductshortname;
    }

    /**
     * The sale window and the use window are separate pairs of strings, and the field comments tie
     * their meaning to the product's time type. No check here enforces that a start comes before
     * its end.
     */
    public String getGoodssalestartdate() {
        return goodssalestartdate;
    }

    public void setGoodssalestartdate(String goodssalestartdate) {
        this.goodssalestartdate = goodssalestartdate;
    }

    public String getGoodssaleenddate() {
        return goodssaleenddate;
    }

    public void setGoodssaleenddate(String goodssaleenddate) {
        this.goodssaleenddate = goodssaleenddate;
    }

    public String getGoodsusestartdate() {
        return goodsusestartdate;
    }

    public void setGoodsusestartdate(String goodsusestartdate) {
        this.goodsusestartdate = goodsusestartdate;
    }

    public String getGoodsuseenddate() {
        return goodsuseenddate;
    }

    public void setGoodsuseenddate(String goodsuseenddate) {
        this.goodsuseenddate = goodsuseenddate;
    }

    public String getGoodsusestarttime() {
        return goodsusestarttime;
    }

    public void setGoodsusestarttime(String goodsusestarttime) {
        this.goodsusestarttime = goodsusestarttime;
    }

    public String getGoodsuseendtime() {
        return goodsuseendtime;
    }

    public void setGoodsuseendtime(String goodsuseendtime) {
        this.goodsuseendtime = goodsuseendtime;
    }

    /**
     * The three counts are kept as independent strings, and nothing here derives productrestcount
     * from the other two.
     */
    public String getProducttotalcount() {
        return producttotalcount;
    }

    public void setProducttotalcount(String producttotalcount) {
        this.producttotalcount = producttotalcount;
    }

    public String getProductsaledcount() {
        return productsaledcount;
    }

    public void setProductsaledcount(String productsaledcount) {
        this.productsaledcount = productsaledcount;
    }

    public String getProductrestcount() {
        return productrestcount;
    }

    public void setProductrestcount(String productrestcount) {
        this.productrestcount = productrestcount;
    }

    /**
     * Returns the code as text, so callers must compare it with "0", "1" or "2" as strings rather
     * than ints. An absent key gives "", which matches none of them.
     */
    public String getProducttimetype() {
        return producttimetype;
    }

    public void setProducttimetype(String producttimetype) {
        this.producttimetype = producttimetype;
    }

    /**
     * Handled the same way as producttimetype: the codes documented on the field are compared as
     * text, and "" from a missing key matches no code.
     */
    public String getProductclasstype() {
        return productclasstype;
    }

    public void setProductclasstype(String productclasstype) {
        this.productclasstype = productclasstype;
    }

    /**
     * Sale and base prices are separate strings that nothing here relates. A difference such as
     * base "100" against sale "80" must be computed by the caller after parsing both.
     */
    public String getMainproductsaleprice() {
        return mainproductsaleprice;
    }

    public void setMainproductsaleprice(String mainproductsaleprice) {
        this.mainproductsaleprice = mainproductsaleprice;
    }

    public String getMainproductbaseprice() {
        return mainproductbaseprice;
    }

    public void setMainproductbaseprice(String mainproductbaseprice) {
        this.mainproductbaseprice = mainproductbaseprice;
    }

    /**
     * Returned as text, so it must be parsed before being used as a number of people.
     */
    public String getMainproductpertime() {
        return mainproductpertime;
    }

    public void setMainproductpertime(String mainproductpertime) {
        this.mainproductpertime = mainproductpertime;
    }

    /**
     * The annotation binds this field to the JSON key groundid even though the field and accessors
     * are spelled groudId, so keep the annotation when changing the field.
     */
    public String getGroudId() {
        return groudId;
    }

    public void setGroudId(String groudId) {
        this.groudId = groudId;
    }

    public String getSportkey() {
        return sportkey;
    }

    public void setSportkey(String sportkey) {
        this.sportkey = sportkey;
    }
}
