/*
 * Carries one advertisement record as mutable fields. The text fields stay Strings, while the
 * index and delete state are ints that read as 0 until set. The accessors only read and write
 * fields, and toString prints every field.
 */
package com.pelvitec.entity;

public class AdvImgBean {
	/**
	 * The field is spelled Guid, but JavaBeans introspection takes the property name guid from
	 * getGuid and setGuid, so property-based mappers see it in lower case.
	 */
	private String Guid;
	private String t_Ad_Contents;
	private String t_Ad_Date;
	/**
	 * An int rather than an Integer, so an unset or missing value reads as 0 and can never be
	 * null.
	 */
	private int  t_Ad_Index;
	private String t_Ad_Pic;
	private String t_Ad_Title;
	private String t_Ad_Url;
	private int t_Delete_State;
	
	public String getGuid() {
		return Guid;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public String getT_Ad_Contents() {
		return t_Ad_Contents;
	}
	public void setT_Ad_Contents(String t_Ad_Contents) {
		this.t_Ad_Contents = t_Ad_Contents;
	}
	public String getT_Ad_Date() {
		return t_Ad_Date;
	}
	public void setT_Ad_Date(String t_Ad_Date) {
		this.t_Ad_Date = t_Ad_Date;
	}
	public int getT_Ad_Index() {
		return t_Ad_Index;
	}
	public void setT_Ad_Index(int t_Ad_Index) {
		this.t_Ad_Index = t_Ad_Index;
	}
	public String getT_Ad_Pic() {
		return t_Ad_Pic;
	}
	public void setT_Ad_Pic(String t_Ad_Pic) {
		this.t_Ad_Pic = t_Ad_Pic;
	}
	public String getT_Ad_Title() {
		return t_Ad_Title;
	}
	public void setT_Ad_Title(String t_Ad_Title) {
		this.t_Ad_Title = t_Ad_Title;
	}
	public String getT_Ad_Url() {
		return t_Ad_Url;
	}
	public void setT_Ad_Url(String t_Ad_Url) {
		this.t_Ad_Url = t_Ad_Url;
	}
	public int getT_Delete_State() {
		return t_Delete_State;
	}
	public void setT_Delete_State(int t_Delete_State) {
		this.t_Delete_State = t_Delete_State;
	}
	@Override
	public String toString() {
		return "AdvImgBean [guid=" + Guid + ", t_Ad_Contents=" + t_Ad_Contents
				+ ", t_Ad_Date=" + t_Ad_Date + ", t_Ad_Index=" + t_Ad_Index
				+ ", t_Ad_Pic=" + t_Ad_Pic + ", t_Ad_Title=" + t_Ad_Title
				+ ", t_Ad_Url=" + t_Ad_Url + ", t_Delete_State="
				+ t_Delete_State + "]";
	}
	
	
	
}
