/*
 * Holds one record of seven string fields and a list of TimeBean entries. Each entry is a
 * five-string record with the same fields as OrderMeetingBean.times. Accessors store and return
 * values unchanged, and the list is kept by reference, so edits made through getTime or after
 * setTime are shared with the caller. The class defines no toString, so printing it gives only
 * Object's default class name and hash.
 */
package com.pelvitec.entity;

import java.io.Serializable;
import java.util.List;

public class OrderMeettingTimeBean {
	private String Count;
	private String Guid;
	private String t_OrderSet_Counts;
	private String t_OrderSet_Date;
	private String t_OrderSet_Name;
	private String t_OrderSet_TimePart;
	private String t_OrderSet_sTime;
	/**
	 * Null until setTime runs, because no empty list is created by default.
	 */
	private List<TimeBean> time;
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
	public String getT_OrderSet_Counts() {
		return t_OrderSet_Counts;
	}
	public void setT_OrderSet_Counts(String t_OrderSet_Counts) {
		this.t_OrderSet_Counts = t_OrderSet_Counts;
	}
	public String getT_OrderSet_Date() {
		return t_OrderSet_Date;
	}
	public void setT_OrderSet_Date(String t_OrderSet_Date) {
		this.t_OrderSet_Date = t_OrderSet_Date;
	}
	public String getT_OrderSet_Name() {
		return t_OrderSet_Name;
	}
	public void setT_OrderSet_Name(String t_OrderSet_Name) {
		this.t_OrderSet_Name = t_OrderSet_Name;
	}
	public String getT_OrderSet_TimePart() {
		return t_OrderSet_TimePart;
	}
	public void setT_OrderSet_TimePart(String t_OrderSet_TimePart) {
		this.t_OrderSet_TimePart = t_OrderSet_TimePart;
	}
	public String getT_OrderSet_sTime() {
		return t_OrderSet_sTime;
	}
	public void setT_OrderSet_sTime(String t_OrderSet_sTime) {
		this.t_OrderSet_sTime = t_OrderSet_sTime;
	}
	public List<TimeBean> getTime() {
		return time;
	}
	public void setTime(List<TimeBean> time) {
		this.time = time;
	}
	/**
	 * Of the two classes here, only this inner one implements Serializable. Because it is
	 * non-static, each TimeBean also holds a hidden reference to the OrderMeettingTimeBean that
	 * created it, so it must be built as bean.new TimeBean().
	 */
	public class TimeBean implements Serializable{
		private String Guid;
		private String t_Delete_State;
		private String t_OrderSet_Guid;
		private String t_eTimePart;
		private String t_sTimePart;
		public String getGuid() {
			return Guid;
		}
		public void setGuid(String guid) {
			Guid = guid;
		}
		public String getT_Delete_State() {
			return t_Delete_State;
		}
		public void setT_Delete_State(String t_Delete_State) {
			this.t_Delete_State = t_Delete_State;
		}
		public String getT_OrderSet_Guid() {
			return t_OrderSet_Guid;
		}
		public void setT_OrderSet_Guid(String t_OrderSet_Guid) {
			this.t_OrderSet_Guid = t_OrderSet_Guid;
		}
		public String getT_eTimePart() {
			return t_eTimePart;
		}
		public void setT_eTimePart(String t_eTimePart) {
			this.t_eTimePart = t_eTimePart;
		}
		public String getT_sTimePart() {
			return t_sTimePart;
		}
		public void setT_sTimePart(String t_sTimePart) {
			this.t_sTimePart = t_sTimePart;
		}
	}
}
