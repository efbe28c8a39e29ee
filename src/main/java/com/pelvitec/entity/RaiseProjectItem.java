/*
 * Holds one crowdfunding project record as fifteen string fields, each with a getter and setter
 * that store and return the value unchanged. Money amounts, dates and the day count are all text,
 * so any sum, percentage or date comparison must parse them first. toString lists twelve fields
 * and omits t_Project_Key, RaiseEDate and t_Project_RaiseSingleMoney.
 */
package com.pelvitec.entity;

public class RaiseProjectItem {
	private String CityName;
	private String Guid;
	private String IndustryName;
	private String PhaseName;
	private String ProvinceName;
	/**
	 * 个人已募资额度
	 */
	private String hadMoney;
	/*
	 * 项目标题
	 */
	private String t_Project_Name;
	/**
	 * 项目发布时间
	 */
	private String t_Project_OriginDate;
	private String t_Project_Pic;
	/**
	 * 众筹结束时间
	 */
	private String t_Project_RaiseEDate;
	/**
	 * 项目总的募资金额
	 */
	private String t_Project_RaiseMoney;
	private String t_Project_Key;//项目内部编号
	/**
	 * Independent of t_Project_RaiseEDate: the two setters write different fields, so setting the
	 * end date never updates this day count, and the reverse is also true.
	 */
	private String RaiseEDate;//项目结束天数
	/**
	 * Stored as text like the other amounts, so "500" and "500.00" are different strings even if
	 * they name the same sum. Compare amounts as numbers after parsing.
	 */
	private String t_Project_RaiseSingleMoney;//项目单份金额
	public String getT_Project_Key() {
		return t_Project_Key;
	}
	public void setT_Project_Key(String t_Project_Key) {
		this.t_Project_Key = t_Project_Key;
	}
	public String getRaiseEDate() {
		return RaiseEDate;
	}
	public void setRaiseEDate(String raiseEDate) {
		RaiseEDate = raiseEDate;
	}
	public String getT_Project_RaiseSingleMoney() {
		return t_Project_RaiseSingleMoney;
	}
	public void setT_Project_RaiseSingleMoney(String t_Project_RaiseSingleMoney) {
		this.t_Project_RaiseSingleMoney = t_Project_RaiseSingleMoney;
	}

	/**
	 * Declared after the accessors above but still an ordinary field. Unlike the three fields just
	 * above, it has its accessors below and appears in toString.
	 */
	private String t_User_RealName;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public String getIndustryName() {
		return IndustryName;
	}

	public void setIndustryName(String industryName) {
		IndustryName = industryName;
	}

	public String getPhaseName() {
		return PhaseName;
	}

	public void setPhaseName(String phaseName) {
		PhaseName = phaseName;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public String getHadMoney() {
		return hadMoney;
	}

	public void setHadMoney(String hadMoney) {
		this.hadMoney = hadMoney;
	}

	public String getT_Project_Name() {
		return t_Project_Name;
	}

	public void setT_Project_Name(String t_Project_Name) {
		this.t_Project_Name = t_Project_Name;
	}

	public String getT_Project_OriginDate() {
		return t_Project_OriginDate;
	}

	public void setT_Project_OriginDate(String t_Project_OriginDate) {
		this.t_Project_OriginDate = t_Project_OriginDate;
	}

	public String getT_Project_Pic() {
		return t_Project_Pic;
	}

	public void setT_Project_Pic(String t_Project_Pic) {
		this.t_Project_Pic = t_Project_Pic;
	}

	public String getT_Project_RaiseEDate() {
		return t_Project_RaiseEDate;
	}

	public void setT_Project_RaiseEDate(String t_Project_RaiseEDate) {
		this.t_Project_RaiseEDate = t_Project_RaiseEDate;
	}

	public String getT_Project_RaiseMoney() {
		return t_Project_RaiseMoney;
	}

	public void setT_Project_RaiseMoney(String t_Project_RaiseMoney) {
		this.t_Project_RaiseMoney = t_Project_RaiseMoney;
	}

	public String getT_User_RealName() {
		return t_User_RealName;
	}

	public void setT_User_RealName(String t_User_RealName) {
		this.t_User_RealName = t_User_RealName;
	}

	@Override
	public String toString() {
		// The first eleven fields appear in declaration order, followed by t_User_RealName. A null
		// field prints as the text null.
		return "RaiseProjectItem [CityName=" + CityName + ", Guid=" + Guid + ", IndustryName=" + IndustryName
				+ ", PhaseName=" + PhaseName + ", ProvinceName=" + ProvinceName + ", hadMoney=" + hadMoney
				+ ", t_Project_Name=" + t_Project_Name + ", t_Project_OriginDate=" + t_Project_OriginDate
				+ ", t_Project_Pic=" + t_Project_Pic + ", t_Project_RaiseEDate=" + t_Project_RaiseEDate
				+ ", t_Project_RaiseMoney=" + t_Project_RaiseMoney + ", t_User_RealName=" + t_User_RealName + "]";
	}
	
}
