/*
 * Holds one talent-list entry as plain string properties, each with a getter and a setter and no
 * validation, so any field may be null or empty. TalentSelectActivity builds a list of these from
 * a server response by passing a Gson TypeToken for this class to handlerData. It then hands the
 * list back to the activity that started it as an Intent extra, which is why the class implements
 * Serializable. No field is derived from another; values such as age, birth and sex stay as the
 * strings that were set.
 */
package com.pelvitec.talent;

import java.io.Serializable;

public class TalentItemBean implements Serializable {

	/**
	 * Some fields start with a capital letter and the rest with a t_ prefix; the setters for the
	 * capitalised ones take a lower-case parameter, so plain assignment reaches the field without
	 * needing this.
	 */
	private String Age;

	private String Best;

	private String CityName;

	private String Guid;

	private String Industry;

	private String Provide;

	private String Want;

	/**
	 * Read and written like the other fields, but, like Age, it is not printed by toString.
	 */
	private String t_Resume_Key;

	private String t_Resume_Name;

	private String t_Resume_Style;

	private String t_Style_Name;

	private String t_User_Birth;

	private String t_User_LoginId;

	private String t_User_NickName;

	private String t_User_Pic;

	private String t_User_RealName;

	private String t_User_Sex;

	public String getT_Resume_Key() {
		return t_Resume_Key;
	}

	public void setT_Resume_Key(String t_Resume_Key) {
		this.t_Resume_Key = t_Resume_Key;
	}
	
	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getBest() {
		return Best;
	}

	public void setBest(String best) {
		Best = best;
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

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public String getProvide() {
		return Provide;
	}

	public void setProvide(String provide) {
		Provide = provide;
	}

	public String getWant() {
		return Want;
	}

	public void setWant(String want) {
		Want = want;
	}

	public String getT_Resume_Name() {
		return t_Resume_Name;
	}

	public void setT_Resume_Name(String t_Resume_Name) {
		this.t_Resume_Name = t_Resume_Name;
	}

	public String getT_Resume_Style() {
		return t_Resume_Style;
	}

	public void setT_Resume_Style(String t_Resume_Style) {
		this.t_Resume_Style = t_Resume_Style;
	}

	public String getT_Style_Name() {
		return t_Style_Name;
	}

	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}

	public String getT_User_Birth() {
		return t_User_Birth;
	}

	public void setT_User_Birth(String t_User_Birth) {
		this.t_User_Birth = t_User_Birth;
	}

	public String getT_User_LoginId() {
		return t_User_LoginId;
	}

	public void setT_User_LoginId(String t_User_LoginId) {
		this.t_User_LoginId = t_User_LoginId;
	}

	public String getT_User_NickName() {
		return t_User_NickName;
	}

	public void setT_User_NickName(String t_User_NickName) {
		this.t_User_NickName = t_User_NickName;
	}

	public String getT_User_Pic() {
		return t_User_Pic;
	}

	public void setT_User_Pic(String t_User_Pic) {
		this.t_User_Pic = t_User_Pic;
	}

	public String getT_User_RealName() {
		return t_User_RealName;
	}

	public void setT_User_RealName(String t_User_RealName) {
		this.t_User_RealName = t_User_RealName;
	}

	public String getT_User_Sex() {
		return t_User_Sex;
	}

	public void setT_User_Sex(String t_User_Sex) {
		this.t_User_Sex = t_User_Sex;
	}

	@Override
	public String toString() {
		// Concatenates the fields in declaration order, leaving out Age and t_Resume_Key; a null
		// field prints as the text null, e.g. CityName=null.
		return "TalentItemBean [Best=" + Best + ", CityName=" + CityName
				+ ", Guid=" + Guid + ", Industry=" + Industry + ", Provide="
				+ Provide + ", Want=" + Want + ", t_Resume_Name="
				+ t_Resume_Name + ", t_Resume_Style=" + t_Resume_Style
				+ ", t_Style_Name=" + t_Style_Name + ", t_User_Birth="
				+ t_User_Birth + ", t_User_LoginId=" + t_User_LoginId
				+ ", t_User_NickName=" + t_User_NickName + ", t_User_Pic="
				+ t_User_Pic + ", t_User_RealName=" + t_User_RealName
				+ ", t_User_Sex=" + t_User_Sex + "]";
	}

}
