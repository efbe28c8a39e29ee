/*
 * Holds one record as String fields, each with a plain getter and setter, plus a toString that
 * prints them all in declaration order. No value is checked, converted or defaulted here, so every
 * field stays null until its setter runs, and fields whose names mention dates or a sort index are
 * kept as raw text.
 */
package com.pelvitec.entity;

public class TeacherNameBean {
	/**
	 * Unlike the other fields, this one starts with a capital letter, so its accessors are getGuid
	 * and setGuid, and the setter needs no this qualifier because its parameter is spelled guid.
	 */
	private String Guid;
	private String t_AddBy;
	private String t_AddDate;
	private String t_Delete_State;
	private String t_Lecturer_Best;
	private String t_Lecturer_Birth;
	private String t_Lecturer_Industry;
	private String t_Lecturer_Instuction;
	private String t_Lecturer_Name;
	private String t_Lecturer_Pic;
	private String t_Lecturer_Recommand;
	private String t_Lecturer_Sex;
	/**
	 * Kept as text, so any caller that orders records by it must parse it first; comparing the
	 * strings directly puts "10" before "9".
	 */
	private String t_Lecturer_SortIndex;
	private String t_Lecturer_Style;
	private String t_Lecturer_Work;
	private String t_Style_Name;
	private String t_ModifyBy;
	/**
	 * The name has an extra d, and the accessor names getT_ModifydDate and setT_ModifydDate follow
	 * that same spelling.
	 */
	private String t_ModifydDate;

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public String getT_AddBy() {
		return t_AddBy;
	}

	public void setT_AddBy(String t_AddBy) {
		this.t_AddBy = t_AddBy;
	}

	public String getT_AddDate() {
		return t_AddDate;
	}

	public void setT_AddDate(String t_AddDate) {
		this.t_AddDate = t_AddDate;
	}

	public String getT_Delete_State() {
		return t_Delete_State;
	}

	public void setT_Delete_State(String t_Delete_State) {
		this.t_Delete_State = t_Delete_State;
	}

	public String getT_Lecturer_Best() {
		return t_Lecturer_Best;
	}

	public void setT_Lecturer_Best(String t_Lecturer_Best) {
		this.t_Lecturer_Best = t_Lecturer_Best;
	}

	public String getT_Lecturer_Birth() {
		return t_Lecturer_Birth;
	}

	public void setT_Lecturer_Birth(String t_Lecturer_Birth) {
		this.t_Lecturer_Birth = t_Lecturer_Birth;
	}

	public String getT_Lecturer_Industry() {
		return t_Lecturer_Industry;
	}

	public void setT_Lecturer_Industry(String t_Lecturer_Industry) {
		this.t_Lecturer_Industry = t_Lecturer_Industry;
	}

	public String getT_Lecturer_Instuction() {
		return t_Lecturer_Instuction;
	}

	public void setT_Lecturer_Instuction(String t_Lecturer_Instuction) {
		this.t_Lecturer_Instuction = t_Lecturer_Instuction;
	}

	public String getT_Lecturer_Name() {
		return t_Lecturer_Name;
	}

	public void setT_Lecturer_Name(String t_Lecturer_Name) {
		this.t_Lecturer_Name = t_Lecturer_Name;
	}

	public String getT_Lecturer_Pic() {
		return t_Lecturer_Pic;
	}

	public void setT_Lecturer_Pic(String t_Lecturer_Pic) {
		this.t_Lecturer_Pic = t_Lecturer_Pic;
	}

	public String getT_Lecturer_Recommand() {
		return t_Lecturer_Recommand;
	}

	public void setT_Lecturer_Recommand(String t_Lecturer_Recommand) {
		this.t_Lecturer_Recommand = t_Lecturer_Recommand;
	}

	public String getT_Lecturer_Sex() {
		return t_Lecturer_Sex;
	}

	public void setT_Lecturer_Sex(String t_Lecturer_Sex) {
		this.t_Lecturer_Sex = t_Lecturer_Sex;
	}

	public String getT_Lecturer_SortIndex() {
		return t_Lecturer_SortIndex;
	}

	public void setT_Lecturer_SortIndex(String t_Lecturer_SortIndex) {
		this.t_Lecturer_SortIndex = t_Lecturer_SortIndex;
	}

	public String getT_Lecturer_Style() {
		return t_Lecturer_Style;
	}

	public void setT_Lecturer_Style(String t_Lecturer_Style) {
		this.t_Lecturer_Style = t_Lecturer_Style;
	}

	public String getT_Lecturer_Work() {
		return t_Lecturer_Work;
	}

	public void setT_Lecturer_Work(String t_Lecturer_Work) {
		this.t_Lecturer_Work = t_Lecturer_Work;
	}

	public String getT_Style_Name() {
		return t_Style_Name;
	}

	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}

	public String getT_ModifyBy() {
		return t_ModifyBy;
	}

	public void setT_ModifyBy(String t_ModifyBy) {
		this.t_ModifyBy = t_ModifyBy;
	}

	public String getT_ModifydDate() {
		return t_ModifydDate;
	}

	public void setT_ModifydDate(String t_ModifydDate) {
		this.t_ModifydDate = t_ModifydDate;
	}

	@Override
	public String toString() {
		// Joins every field as name=value pairs inside brackets. A field that was never set prints
		// as the text null, because string concatenation turns a null reference into "null".
		return "TeacherNameBean [Guid=" + Guid + ", t_AddBy=" + t_AddBy
				+ ", t_AddDate=" + t_AddDate + ", t_Delete_State="
				+ t_Delete_State + ", t_Lecturer_Best=" + t_Lecturer_Best
				+ ", t_Lecturer_Birth=" + t_Lecturer_Birth
				+ ", t_Lecturer_Industry=" + t_Lecturer_Industry
				+ ", t_Lecturer_Instuction=" + t_Lecturer_Instuction
				+ ", t_Lecturer_Name=" + t_Lecturer_Name + ", t_Lecturer_Pic="
				+ t_Lecturer_Pic + ", t_Lecturer_Recommand="
				+ t_Lecturer_Recommand + ", t_Lecturer_Sex=" + t_Lecturer_Sex
				+ ", t_Lecturer_SortIndex=" + t_Lecturer_SortIndex
				+ ", t_Lecturer_Style=" + t_Lecturer_Style
				+ ", t_Lecturer_Work=" + t_Lecturer_Work + ", t_Style_Name="
				+ t_Style_Name + ", t_ModifyBy=" + t_ModifyBy
				+ ", t_ModifydDate=" + t_ModifydDate + "]";
	}

}
