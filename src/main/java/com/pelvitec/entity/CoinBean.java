/*
 * Holds one account record for a member, and every field, amounts and delete state included, is
 * kept as a String. The class only stores values through its getters and setters. It never parses
 * or checks them, and it has no toString override.
 */
package com.pelvitec.entity;

public class CoinBean {
	private String Guid;
	private String t_Account_AddIcon;
	/**
	 * The money fields are text, so any sum or comparison must parse them first: as Strings, "10"
	 * sorts before "9" because '1' is less than '9', so compare them as numbers instead.
	 */
	private String t_Account_AddMoney;
	private String t_Account_Date;
	private String t_Account_Icon;
	private String t_Account_IconRemark;
	private String t_Account_Money;
	private String t_Account_MoneyRemark;
	private String t_Account_ReduceMoney;
	/**
	 * The r in reduceIcon is lower case, so the accessors are getT_Account_reduceIcon and
	 * setT_Account_reduceIcon, unlike the capitalised ReduceMoney pair, and renaming only one side
	 * breaks matching by property name.
	 */
	private String t_Account_reduceIcon;
	/**
	 * This is a String here, whereas AdvImgBean stores its delete state as an int, so code that
	 * reads both must convert one of them.
	 */
	private String t_Delete_State;
	private String t_Member_Guid;
	
	public String getGuid() {
		return Guid;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public String getT_Account_AddIcon() {
		return t_Account_AddIcon;
	}
	public void setT_Account_AddIcon(String t_Account_AddIcon) {
		this.t_Account_AddIcon = t_Account_AddIcon;
	}
	public String getT_Account_AddMoney() {
		return t_Account_AddMoney;
	}
	public void setT_Account_AddMoney(String t_Account_AddMoney) {
		this.t_Account_AddMoney = t_Account_AddMoney;
	}
	public String getT_Account_Date() {
		return t_Account_Date;
	}
	public void setT_Account_Date(String t_Account_Date) {
		this.t_Account_Date = t_Account_Date;
	}
	public String getT_Account_Icon() {
		return t_Account_Icon;
	}
	public void setT_Account_Icon(String t_Account_Icon) {
		this.t_Account_Icon = t_Account_Icon;
	}
	public String getT_Account_IconRemark() {
		return t_Account_IconRemark;
	}
	public void setT_Account_IconRemark(String t_Account_IconRemark) {
		this.t_Account_IconRemark = t_Account_IconRemark;
	}
	public String getT_Account_Money() {
		return t_Account_Money;
	}
	public void setT_Account_Money(String t_Account_Money) {
		this.t_Account_Money = t_Account_Money;
	}
	public String getT_Account_MoneyRemark() {
		return t_Account_MoneyRemark;
	}
	public void setT_Account_MoneyRemark(String t_Account_MoneyRemark) {
		this.t_Account_MoneyRemark = t_Account_MoneyRemark;
	}
	public String getT_Account_ReduceMoney() {
		return t_Account_ReduceMoney;
	}
	public void setT_Account_ReduceMoney(String t_Account_ReduceMoney) {
		this.t_Account_ReduceMoney = t_Account_ReduceMoney;
	}
	public String getT_Account_reduceIcon() {
		return t_Account_reduceIcon;
	}
	public void setT_Account_reduceIcon(String t_Account_reduceIcon) {
		this.t_Account_reduceIcon = t_Account_reduceIcon;
	}
	public String getT_Delete_State() {
		return t_Delete_State;
	}
	public void setT_Delete_State(String t_Delete_State) {
		this.t_Delete_State = t_Delete_State;
	}
	public String getT_Member_Guid() {
		return t_Member_Guid;
	}
	public void setT_Member_Guid(String t_Member_Guid) {
		this.t_Member_Guid = t_Member_Guid;
	}
	

}
