/*
 * Holds the full detail of one course: names, contents, a video value, counters, a collection flag
 * and lecturer data, each as a String. The accessors read and write fields unchanged. The lecturer
 * and play-count accessors come first, then all the remaining setters, then all the remaining
 * getters. toString covers twelve of the fifteen fields and leaves out play counts, lecturer
 * identifier and lecturer picture.
 */
package com.pelvitec.entity;

public class CourseDetailBean {
	private String t_Course_Key;
	private String Guid;
	private String t_Course_SubTitle;
	private String t_Course_AddDate;
	private String t_Course_Good;
	private String t_Course_Bad;
	private String t_Course_Video;
	private String t_Course_Name;
	/**
	 * This field has no t_ prefix, so its accessors are getIfCollection and setIfCollection, and
	 * because it is a String a caller must compare text rather than test a boolean.
	 */
	private String ifCollection;
	private String t_Course_Contents;
	private String t_Style_Name;
	private String t_Lecturer_Name;
	/**
	 * The play count is text like the good and bad counts, so showing "1200" as a number or
	 * sorting by it needs parsing first.
	 */
	private String t_Course_PlayCounts;
    /**
     * CourseListBean also has a t_Lecturer_Guid field, so a list item and its detail can be
     * matched on this value when both are filled.
     */
    private String t_Lecturer_Guid;
    private String t_Lecturer_Pic;
    
    
	public String getT_Lecturer_Pic() {
		return t_Lecturer_Pic;
	}
	public void setT_Lecturer_Pic(String t_Lecturer_Pic) {
		this.t_Lecturer_Pic = t_Lecturer_Pic;
	}
	public String getT_Lecturer_Guid() {
		return t_Lecturer_Guid;
	}
	public void setT_Lecturer_Guid(String t_Lecturer_Guid) {
		this.t_Lecturer_Guid = t_Lecturer_Guid;
	}
	public String getT_Course_PlayCounts() {
		return t_Course_PlayCounts;
	}
	public void setT_Course_PlayCounts(String t_Course_PlayCounts) {
		this.t_Course_PlayCounts = t_Course_PlayCounts;
	}
	public void setT_Course_Key(String t_Course_Key) {
		this.t_Course_Key = t_Course_Key;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public void setT_Course_SubTitle(String t_Course_SubTitle) {
		this.t_Course_SubTitle = t_Course_SubTitle;
	}
	public void setT_Course_AddDate(String t_Course_AddDate) {
		this.t_Course_AddDate = t_Course_AddDate;
	}
	public void setT_Course_Good(String t_Course_Good) {
		this.t_Course_Good = t_Course_Good;
	}
	public void setT_Course_Bad(String t_Course_Bad) {
		this.t_Course_Bad = t_Course_Bad;
	}
	public void setT_Course_Video(String t_Course_Video) {
		this.t_Course_Video = t_Course_Video;
	}
	public void setT_Course_Name(String t_Course_Name) {
		this.t_Course_Name = t_Course_Name;
	}
	public void setIfCollection(String ifCollection) {
		this.ifCollection = ifCollection;
	}
	public void setT_Course_Contents(String t_Course_Contents) {
		this.t_Course_Contents = t_Course_Contents;
	}
	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}
	public void setT_Lecturer_Name(String t_Lecturer_Name) {
		this.t_Lecturer_Name = t_Lecturer_Name;
	}
	public String getT_Course_Key() {
		return t_Course_Key;
	}
	public String getGuid() {
		return Guid;
	}
	public String getT_Course_SubTitle() {
		return t_Course_SubTitle;
	}
	public String getT_Course_AddDate() {
		return t_Course_AddDate;
	}
	public String getT_Course_Good() {
		return t_Course_Good;
	}
	public String getT_Course_Bad() {
		return t_Course_Bad;
	}
	public String getT_Course_Video() {
		return t_Course_Video;
	}
	public String getT_Course_Name() {
		return t_Course_Name;
	}
	public String getIfCollection() {
		return ifCollection;
	}
	public String getT_Course_Contents() {
		return t_Course_Contents;
	}
	public String getT_Style_Name() {
		return t_Style_Name;
	}
	public String getT_Lecturer_Name() {
		return t_Lecturer_Name;
	}
	/**
	 * Adding a field means editing this string by hand, and a field left out here is dropped only
	 * from the printed text, not from the object.
	 */
	@Override
	public String toString() {
		return "CourseDetailBean [t_Course_Key=" + t_Course_Key + ", Guid="
				+ Guid + ", t_Course_SubTitle=" + t_Course_SubTitle
				+ ", t_Course_AddDate=" + t_Course_AddDate + ", t_Course_Good="
				+ t_Course_Good + ", t_Course_Bad=" + t_Course_Bad
				+ ", t_Course_Video=" + t_Course_Video + ", t_Course_Name="
				+ t_Course_Name + ", ifCollection=" + ifCollection
				+ ", t_Course_Contents=" + t_Course_Contents
				+ ", t_Style_Name=" + t_Style_Name + ", t_Lecturer_Name="
				+ t_Lecturer_Name + "]";
	}
	
	
	
}
