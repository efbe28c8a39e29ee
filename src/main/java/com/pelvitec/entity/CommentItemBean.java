/*
 * Describes one comment entry: a From set of content, date and user identifier, a parallel To set,
 * a user login, names and picture, good and bad counts, an audit value, a remark and a delete
 * state. Every field is a String that the accessors read and write unchanged, so callers must
 * parse counts and dates themselves. toString lists all seventeen fields in declaration order.
 */
package com.pelvitec.entity;

public class CommentItemBean {
	private String Guid;
	/**
	 * Links this entry to another record by identifier, but nothing here says which kind of
	 * record, so it is only a stored string.
	 */
	private String t_Associate_Guid;
	/**
	 * The audit value is kept as text, and no allowed values are checked in this class.
	 */
	private String t_Talk_Audit;
	private String t_Talk_FromContent;
	private String t_Talk_FromDate;
	private String t_Talk_FromUserGuid;
	/**
	 * These user fields sit beside t_Talk_FromUserGuid, but nothing here ties them to it, so
	 * whoever fills the bean must keep them consistent.
	 */
	private String t_User_LoginId;
	private String t_User_NickName;
	private String t_User_RealName;
	private String t_User_Pic;
	/**
	 * The good and bad counts are text: to add one, "12" must be parsed to 12, raised to 13 and
	 * written back as "13" through the setter.
	 */
	private String t_Talk_Bad;
	private String t_Talk_Good;
	private String t_Talk_Remark;
	/**
	 * The To fields mirror the From content, date and user identifier, and they stay null when
	 * unset because no constructor or default fills them.
	 */
	private String t_Talk_ToContent;
	private String t_Talk_ToDate;
	private String t_Talk_ToUserGuid;
	private String t_Delete_State;
	
	
	public String getT_Talk_Bad() {
		return t_Talk_Bad;
	}
	public void setT_Talk_Bad(String t_Talk_Bad) {
		this.t_Talk_Bad = t_Talk_Bad;
	}
	public String getT_Talk_Good() {
		return t_Talk_Good;
	}
	public void setT_Talk_Good(String t_Talk_Good) {
		this.t_Talk_Good = t_Talk_Good;
	}
	public String getT_Talk_Remark() {
		return t_Talk_Remark;
	}
	public void setT_Talk_Remark(String t_Talk_Remark) {
		this.t_Talk_Remark = t_Talk_Remark;
	}
	public String getT_Talk_ToContent() {
		return t_Talk_ToContent;
	}
	public void setT_Talk_ToContent(String t_Talk_ToContent) {
		this.t_Talk_ToContent = t_Talk_ToContent;
	}
	public String getT_Talk_ToDate() {
		return t_Talk_ToDate;
	}
	public void setT_Talk_ToDate(String t_Talk_ToDate) {
		this.t_Talk_ToDate = t_Talk_ToDate;
	}
	public String getT_Talk_ToUserGuid() {
		return t_Talk_ToUserGuid;
	}
	public void setT_Talk_ToUserGuid(String t_Talk_ToUserGuid) {
		this.t_Talk_ToUserGuid = t_Talk_ToUserGuid;
	}
	public String getT_Delete_State() {
		return t_Delete_State;
	}
	public void setT_Delete_State(String t_Delete_State) {
		this.t_Delete_State = t_Delete_State;
	}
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
	public String getT_Talk_Audit() {
		return t_Talk_Audit;
	}
	public void setT_Talk_Audit(String t_Talk_Audit) {
		this.t_Talk_Audit = t_Talk_Audit;
	}
	public String getT_Talk_FromContent() {
		return t_Talk_FromContent;
	}
	public void setT_Talk_FromContent(String t_Talk_FromContent) {
		this.t_Talk_FromContent = t_Talk_FromContent;
	}
	public String getT_Talk_FromDate() {
		return t_Talk_FromDate;
	}
	public void setT_Talk_FromDate(String t_Talk_FromDate) {
		this.t_Talk_FromDate = t_Talk_FromDate;
	}
	public String getT_Talk_FromUserGuid() {
		return t_Talk_FromUserGuid;
	}
	public void setT_Talk_FromUserGuid(String t_Talk_FromUserGuid) {
		this.t_Talk_FromUserGuid = t_Talk_FromUserGuid;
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
	public String getT_User_RealName() {
		return t_User_RealName;
	}
	public void setT_User_RealName(String t_User_RealName) {
		this.t_User_RealName = t_User_RealName;
	}
	public String getT_User_Pic() {
		return t_User_Pic;
	}
	public void setT_User_Pic(String t_User_Pic) {
		this.t_User_Pic = t_User_Pic;
	}
	/**
	 * Java string concatenation prints a null field as the word null, so a log line shows which
	 * values were never set.
	 */
	@Override
	public String toString() {
		return "CommentItemBean [Guid=" + Guid + ", t_Associate_Guid="
				+ t_Associate_Guid + ", t_Talk_Audit=" + t_Talk_Audit
				+ ", t_Talk_FromContent=" + t_Talk_FromContent
				+ ", t_Talk_FromDate=" + t_Talk_FromDate
				+ ", t_Talk_FromUserGuid=" + t_Talk_FromUserGuid
				+ ", t_User_LoginId=" + t_User_LoginId + ", t_User_NickName="
				+ t_User_NickName + ", t_User_RealName=" + t_User_RealName
				+ ", t_User_Pic=" + t_User_Pic + ", t_Talk_Bad=" + t_Talk_Bad
				+ ", t_Talk_Good=" + t_Talk_Good + ", t_Talk_Remark="
				+ t_Talk_Remark + ", t_Talk_ToContent=" + t_Talk_ToContent
				+ ", t_Talk_ToDate=" + t_Talk_ToDate + ", t_Talk_ToUserGuid="
				+ t_Talk_ToUserGuid + ", t_Delete_State=" + t_Delete_State
				+ "]";
	}
	
	
	
}
