/*
 * Holds one record of ten string fields, each with a getter and setter that pass the value through
 * unchanged. toString prints the first eight fields but not t_Style_Pic or t_Style_Remark, so its
 * output never shows the picture or the description.
 */
package com.pelvitec.entity;

public class ProjectTypeItem {
	private String Guid;
	private String t_AddBy;
	/**
	 * The add date is stored as text in whatever format the setter receives, with no parsing or
	 * validation here.
	 */
	private String t_AddDate;
	private String t_Delete_State;
	/**
	 * Held as text, so any ordering by this field needs a numeric parse first: compared as
	 * strings, "10" comes before "2".
	 */
	private String t_SortIndex;
	private String t_Style_Name;
	private String t_TypeID;
	private String t_fGuid;
	//---Style_Pic项目展示图标，Style_Remark项目简介
	private String t_Style_Pic;
	private String t_Style_Remark;

	public String getT_Style_Remark() {
		return t_Style_Remark;
	}

	public void setT_Style_Remark(String t_Style_Remark) {
		this.t_Style_Remark = t_Style_Remark;
	}

	public String getT_Style_Pic() {
		return t_Style_Pic;
	}

	public void setT_Style_Pic(String t_Style_Pic) {
		this.t_Style_Pic = t_Style_Pic;
	}
	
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
	public String getT_SortIndex() {
		return t_SortIndex;
	}
	public void setT_SortIndex(String t_SortIndex) {
		this.t_SortIndex = t_SortIndex;
	}
	public String getT_Style_Name() {
		return t_Style_Name;
	}
	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}
	public String getT_TypeID() {
		return t_TypeID;
	}
	public void setT_TypeID(String t_TypeID) {
		this.t_TypeID = t_TypeID;
	}
	public String getT_fGuid() {
		return t_fGuid;
	}
	public void setT_fGuid(String t_fGuid) {
		this.t_fGuid = t_fGuid;
	}
	@Override
	public String toString() {
		return "ProjectTypeItem [Guid=" + Guid + ", t_AddBy=" + t_AddBy + ", t_AddDate=" + t_AddDate
				+ ", t_Delete_State=" + t_Delete_State + ", t_SortIndex=" + t_SortIndex + ", t_Style_Name="
				+ t_Style_Name + ", t_TypeID=" + t_TypeID + ", t_fGuid=" + t_fGuid + "]";
	}

}
