/*
 * Holds one project summary: city, province, industry and phase names, two money values, two
 * dates, a picture and a user's real name, each as a String. The accessors store and return values
 * unchanged, and no field is computed from another. toString labels its output RaiseProjectItem
 * and prints every field except t_Project_Key.
 */
package com.pelvitec.entity;

public class ExcellentProjectItem {
	private String t_Project_Key;
	/**
	 * The capitalised fields CityName, IndustryName, PhaseName and ProvinceName still map to
	 * lower-case properties such as cityName, because bean introspection derives the names from
	 * the getters.
	 */
	private String CityName;
	private String Guid;
	private String IndustryName;
	private String PhaseName;
	private String ProvinceName;
	/**
	 * Both money values are text, so a ratio of hadMoney to t_Project_RaiseMoney, such as "30"
	 * over "120" giving 0.25, needs parsing first and a guard for a zero or empty divisor.
	 */
	private String hadMoney;
	private String t_Project_Name;
	private String t_Project_OriginDate;
	private String t_Project_Pic;
	/**
	 * This date is kept as text in whatever format was set, and nothing here parses it, so
	 * comparing it with t_Project_OriginDate means converting both.
	 */
	private String t_Project_RaiseEDate;
	private String t_Project_RaiseMoney;
	private String t_User_RealName;
	public String getT_Project_Key() {
		return t_Project_Key;
	}
	public void setT_Project_Key(String t_Project_Key) {
		this.t_Project_Key = t_Project_Key;
	}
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
		return "RaiseProjectItem [CityName=" + CityName + ", Guid=" + Guid
				+ ", IndustryName=" + IndustryName + ", PhaseName=" + PhaseName
				+ ", ProvinceName=" + ProvinceName + ", hadMoney=" + hadMoney
				+ ", t_Project_Name=" + t_Project_Name
				+ ", t_Project_OriginDate=" + t_Project_OriginDate
				+ ", t_Project_Pic=" + t_Project_Pic
				+ ", t_Project_RaiseEDate=" + t_Project_RaiseEDate
				+ ", t_Project_RaiseMoney=" + t_Project_RaiseMoney
				+ ", t_User_RealName=" + t_User_RealName + "]";
	}
	
	
}
