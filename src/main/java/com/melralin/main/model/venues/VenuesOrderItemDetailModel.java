/*
 * Holds the details of one ordered venue item as plain strings: price, count, names, usage dates
 * and times, validation code and expiry. It is Serializable, so a whole item can be put into an
 * Intent or Bundle extra. The fields are set one by one through setters and read back through
 * getters, with no parsing or checks between the two.
 */
package com.melralin.main.model.venues;

import com.melralin.main.model.ProductStatusModel;

import java.io.Serializable;
import java.util.List;

public class VenuesOrderItemDetailModel implements Serializable {
	/**
	 * Each string field starts as "", so its getter returns an empty string rather than null until
	 * a setter changes it.
	 */
	private String                  contractdetailid   = "";
	/**
	 * Price and count are kept as text; callers must parse them before doing arithmetic.
	 */
	private String                  goodssaleprice     = "";
	private String                  contractcount      = "";
	private String                  salegoodsname      = "";
	private String                  goodsshortname     = "";
	private String                  classcoachname     = "";
	/**
	 * The usage window is split into separate date and time strings, start and end, with no check
	 * that start comes before end.
	 */
	private String                  goodsusestartdate  = "";
	private String                  goodsuseenddate    = "";
	private String                  goodsusestarttime  = "";
	private String                  goodsuseendtime    = "";
	private String                  salegoodsusetimes  = "";
	private String                  detailgroundname   = "";
	private String                  validatecode       = "";
	private String                  validatecodeaddress= "";
	private String                  expirationdate     = "";
	/**
	 * Unlike the string fields, this list has no default and is null until setValidatelist is
	 * called.
	 */
	private List<ProductStatusModel> validatelist;


	/**
	 * Setters store the value as given, so passing null replaces the "" default with null.
	 */
	public void setContractdetailid(String contractdetailid) {
		this.contractdetailid = contractdetailid;
	}

	public void setGoodssaleprice(String goodssaleprice) {
		this.goodssaleprice = goodssaleprice;
	}

	public void setContractcount(String contractcount) {
		this.contractcount = contractcount;
	}

	public void setSalegoodsname(String salegoodsname) {
		this.salegoodsname = salegoodsname;
	}

	public void setGoodsshortname(String goodsshortname) {
		this.goodsshortname = goodsshortname;
	}

	public void setClasscoachname(String classcoachname) {
		this.classcoachname = classcoachname;
	}

	public void setGoodsusestartdate(String goodsusestartdate) {
		this.goodsusestartdate = goodsusestartdate;
	}

	public void setGoodsuseenddate(String goodsuseenddate) {
		this.goodsuseenddate = goodsuseenddate;
	}

	public void setGoodsusestarttime(String goodsusestarttime) {
		this.goodsusestarttime = goodsusestarttime;
	}

	public void setGoodsuseendtime(String goodsuseendtime) {
		this.goodsuseendtime = goodsuseendtime;
	}

	public void setSalegoodsusetimes(String salegoodsusetimes) {
		this.salegoodsusetimes = salegoodsusetimes;
	}

	public void setDetailgroundname(String detailgroundname) {
		this.detailgroundname = detailgroundname;
	}

	public void setValidatecode(String validatecode) {
		this.validatecode = validatecode;
	}

	public void setValidatecodeaddress(String validatecodeaddress) {
		this.validatecodeaddress = validatecodeaddress;
	}

	public String getContractdetailid() {
		return contractdetailid;
	}

	public String getGoodssaleprice() {
		return goodssaleprice;
	}

	public String getContractcount() {
		return contractcount;
	}

	public String getSalegoodsname() {
		return salegoodsname;
	}

	public String getGoodsshortname() {
		return goodsshortname;
	}

	public String getClasscoachname() {
		return classcoachname;
	}

	public String getGoodsusestartdate() {
		return goodsusestartdate;
	}

	public String getGoodsuseenddate() {
		return goodsuseenddate;
	}

	public String getGoodsusestarttime() {
		return goodsusestarttime;
	}

	public String getGoodsuseendtime() {
		return goodsuseendtime;
	}

	public String getSalegoodsusetimes() {
		return salegoodsusetimes;
	}

	public String getDetailgroundname() {
		return detailgroundname;
	}

	public String getValidatecode() {
		return validatecode;
	}

	public String getValidatecodeaddress() {
		return validatecodeaddress;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this item.
	 */
	public List<ProductStatusModel> getValidatelist() {
		return validatelist;
	}

	public void setValidatelist(List<ProductStatusModel> validatelist) {
		this.validatelist = validatelist;
	}

	/**
	 * Expiry defaults to "" like the other strings, and its getter and setter come after the
	 * validation list accessors.
	 */
	public String getExpirationdate() {
		return expirationdate;
	}

	public void setExpirationdate(String expirationdate) {
		this.expirationdate = expirationdate;
	}
}
