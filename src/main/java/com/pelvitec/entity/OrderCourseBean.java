/*
 * Holds one record as ten string fields. Each getter and setter passes its value through
 * unchanged, with no checks, defaults or conversion, so every field is null until its setter runs.
 * toString prints nine of the ten fields and leaves out the lecturer picture.
 */
package com.pelvitec.entity;

/**
 * 预约课程实体
 */
public class OrderCourseBean {
	private String t_Lecturer_Pic;
	private String CityName;
	/**
	 * Count and t_OffLineCourse_Counts are independent fields, so setting one never changes the
	 * other. Both are text, so any arithmetic on them needs a parse first.
	 */
	private String Count;
	private String Guid;
	private String t_Lecturer_Name;
	private String t_OffLineCourse_City;
	private String t_OffLineCourse_Counts;
	/**
	 * The date and time part are kept as plain text with no format enforced, so any text the
	 * setter receives is stored as given.
	 */
	private String t_OffLineCourse_Date;
	private String t_OffLineCourse_Name;
	private String t_OffLineCourse_TimePart;
	public String getT_Lecturer_Pic() {
		return t_Lecturer_Pic;
	}
	public void setT_Lecturer_Pic(String t_Lecturer_Pic) {
		this.t_Lecturer_Pic = t_Lecturer_Pic;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getGuid() {
		return Guid;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public String getT_Lecturer_Name() {
		return t_Lecturer_Name;
	}
	public void setT_Lecturer_Name(String t_Lecturer_Name) {
		this.t_Lecturer_Name = t_Lecturer_Name;
	}
	public String getT_OffLineCourse_City() {
		return t_OffLineCourse_City;
	}
	public void setT_OffLineCourse_City(String t_OffLineCourse_City) {
		this.t_OffLineCourse_City = t_OffLineCourse_City;
	}
	public String getT_OffLineCourse_Counts() {
		return t_OffLineCourse_Counts;
	}
	public void setT_OffLineCourse_Counts(String t_OffLineCourse_Counts) {
		this.t_OffLineCourse_Counts = t_OffLineCourse_Counts;
	}
	public String getT_OffLineCourse_Date() {
		return t_OffLineCourse_Date;
	}
	public void setT_OffLineCourse_Date(String t_OffLineCourse_Date) {
		this.t_OffLineCourse_Date = t_OffLineCourse_Date;
	}
	public String getT_OffLineCourse_Name() {
		return t_OffLineCourse_Name;
	}
	public void setT_OffLineCourse_Name(String t_OffLineCourse_Name) {
		this.t_OffLineCourse_Name = t_OffLineCourse_Name;
	}
	public String getT_OffLineCourse_TimePart() {
		return t_OffLineCourse_TimePart;
	}
	public void setT_OffLineCourse_TimePart(String t_OffLineCourse_TimePart) {
		this.t_OffLineCourse_TimePart = t_OffLineCourse_TimePart;
	}
	@Override
	public String toString() {
		// t_Lecturer_Pic is not part of this text, so two beans that differ only in that field
		// print the same.
		return "OrderCourseBean [CityName=" + CityName + ", Count=" + Count + ", Guid=" + Guid + ", t_Lecturer_Name="
				+ t_Lecturer_Name + ", t_OffLineCourse_City=" + t_OffLineCourse_City + ", t_OffLineCourse_Counts="
				+ t_OffLineCourse_Counts + ", t_OffLineCourse_Date=" + t_OffLineCourse_Date + ", t_OffLineCourse_Name="
				+ t_OffLineCourse_Name + ", t_OffLineCourse_TimePart=" + t_OffLineCourse_TimePart + "]";
	}
}
