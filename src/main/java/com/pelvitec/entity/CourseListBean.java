/*
 * Carries one course as shown in a list: key, identifier, titles, good and bad counts, a picture,
 * and style and lecturer fields, all Strings. It implements Serializable, and since every field is
 * a String the whole object can go through Java serialization. toString prints every field except
 * t_Course_StyleGuid.
 */
package com.pelvitec.entity;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java computes one from the class shape, so adding or removing
 * members changes it and previously serialized copies no longer read back.
 */
public class CourseListBean implements Serializable{
	private String t_Course_Key;
	private String Guid;
	private String t_Course_SubTitle;
	private String t_Course_Good;
	private String t_Course_Bad;
	private String t_Course_Name;
	/**
	 * This field has no prefix, so its property is pic, and CourseDetailBean has no pic field but
	 * carries a video value instead.
	 */
	private String pic;
	private String t_Style_Name;
	private String t_Lecturer_Name;
	private String t_Lecturer_Guid;
	/**
	 * Links the course to its style by identifier, beside the readable t_Style_Name.
	 */
	private String t_Course_StyleGuid;

    
	public String getT_Course_StyleGuid() {
		return t_Course_StyleGuid;
	}
	public void setT_Course_StyleGuid(String t_Course_StyleGuid) {
		this.t_Course_StyleGuid = t_Course_StyleGuid;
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
	public void setT_Course_Good(String t_Course_Good) {
		this.t_Course_Good = t_Course_Good;
	}
	public void setT_Course_Bad(String t_Course_Bad) {
		this.t_Course_Bad = t_Course_Bad;
	}
	public void setT_Course_Name(String t_Course_Name) {
		this.t_Course_Name = t_Course_Name;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}
	public void setT_Lecturer_Name(String t_Lecturer_Name) {
		this.t_Lecturer_Name = t_Lecturer_Name;
	}
	public void setT_Lecturer_Guid(String t_Lecturer_Guid) {
		this.t_Lecturer_Guid = t_Lecturer_Guid;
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
	public String getT_Course_Good() {
		return t_Course_Good;
	}
	public String getT_Course_Bad() {
		return t_Course_Bad;
	}
	public String getT_Course_Name() {
		return t_Course_Name;
	}
	public String getPic() {
		return pic;
	}
	public String getT_Style_Name() {
		return t_Style_Name;
	}
	public String getT_Lecturer_Name() {
		return t_Lecturer_Name;
	}
	public String getT_Lecturer_Guid() {
		return t_Lecturer_Guid;
	}
	
	@Override
	public String toString() {
		return "CourseListBean [t_Course_Key=" + t_Course_Key + ", Guid="
				+ Guid + ", t_Course_SubTitle=" + t_Course_SubTitle
				+ ", t_Course_Good=" + t_Course_Good + ", t_Course_Bad="
				+ t_Course_Bad + ", t_Course_Name=" + t_Course_Name + ", pic="
				+ pic + ", t_Style_Name=" + t_Style_Name
				+ ", t_Lecturer_Name=" + t_Lecturer_Name + ", t_Lecturer_Guid="
				+ t_Lecturer_Guid + "]";
	}



}
