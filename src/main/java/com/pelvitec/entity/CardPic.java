/*
 * Pairs a member identifier with a card picture value under its own identifier, as a plain mutable
 * holder. It does not override toString, so printing it shows only the default class name and hash
 * code.
 */
package com.pelvitec.entity;

public class CardPic {
	private String Guid;
	private String t_Member_Guid;// 会员标识
	private String t_Card_Pic;

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public String getT_Member_Guid() {
		return t_Member_Guid;
	}

	public void setT_Member_Guid(String t_Member_Guid) {
		this.t_Member_Guid = t_Member_Guid;
	}

	public String getT_Card_Pic() {
		return t_Card_Pic;
	}

	public void setT_Card_Pic(String t_Card_Pic) {
		this.t_Card_Pic = t_Card_Pic;
	}
}
