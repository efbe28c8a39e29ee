/*
 * Holds five string fields whose getters and setters pass values through unchanged. toString
 * prints all five, so it gives the complete view of the record.
 */
package com.pelvitec.entity;

public class PicItem {
	private String Guid;
	private String t_Associate_Guid;
	/**
	 * Kept as text with no allowed values enforced, so whatever the setter receives, including
	 * null, is stored.
	 */
	private String t_Delete_State;
	private String t_Pic_Remark;
	private String t_Pic_Url;
	public String getGuid() {
		return Guid;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public String getT_Associate_Guid() {
		return t_Associate_Guid;
	}
	public void setT_Associate_Guid(String t_Associate_Guid) {
		this.t_Associate_Guid = t_Associate_Guid;
	}
	public String getT_Delete_State() {
		return t_Delete_State;
	}
	public void setT_Delete_State(String t_Delete_State) {
		this.t_Delete_State = t_Delete_State;
	}
	public String getT_Pic_Remark() {
		return t_Pic_Remark;
	}
	public void setT_Pic_Remark(String t_Pic_Remark) {
		this.t_Pic_Remark = t_Pic_Remark;
	}
	public String getT_Pic_Url() {
		return t_Pic_Url;
	}
	public void setT_Pic_Url(String t_Pic_Url) {
		this.t_Pic_Url = t_Pic_Url;
	}
	@Override
	public String toString() {
		return "PicItem [Guid=" + Guid + ", t_Associate_Guid=" + t_Associate_Guid + ", t_Delete_State="
				+ t_Delete_State + ", t_Pic_Remark=" + t_Pic_Remark + ", t_Pic_Url=" + t_Pic_Url + "]";
	}
}
