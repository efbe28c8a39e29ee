/*
 * Holds one record of eleven string fields plus a list of times entries, and each entry is itself
 * a record of five strings. Every accessor stores or returns its value unchanged. The list is kept
 * by reference, so a caller that changes the list after setTime or getTime changes what this bean
 * holds. toString reports eight of the string fields and leaves out the picture, the style name
 * and the time list.
 */
package com.pelvitec.entity;

import java.util.List;

/**
 * 预约服务会(约见会议)实体
 */
public class OrderMeetingBean {
	private String CityName;
	private String Count;
	private String Guid;
	private String t_OrderSet_City;
	private String t_OrderSet_Counts;
	private String t_OrderSet_Date;
	private String t_OrderSet_Name;
	private String t_OrderSet_eTimePart;
	/**
	 * The accessors use this exact spelling, getT_OrderSet_sTimePar and setT_OrderSet_sTimePar, so
	 * any code that matches property names must use it as written.
	 */
	private String t_OrderSet_sTimePar;
	private String t_OrderSet_Pic;
	private String t_Style_Name;
	/**
	 * Null until setTime runs, and getTime then returns the very list that was passed in, not a
	 * copy.
	 */
	private List<times> time;

	public List<times> getTime() {
		return time;
	}

	public void setTime(List<times> time) {
		this.time = time;
	}

	public String getT_Style_Name() {
		return t_Style_Name;
	}

	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}

	public String getT_OrderSet_Pic() {
		return t_OrderSet_Pic;
	}

	public void setT_OrderSet_Pic(String t_OrderSet_Pic) {
		this.t_OrderSet_Pic = t_OrderSet_Pic;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String CityName) {
		this.CityName = CityName;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String Count) {
		this.Count = Count;
	}

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String Guid) {
		this.Guid = Guid;
	}

	public String getT_OrderSet_City() {
		return t_OrderSet_City;
	}

	public void setT_OrderSet_City(String t_OrderSet_City) {
		this.t_OrderSet_City = t_OrderSet_City;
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

	public String getT_OrderSet_eTimePart() {
		return t_OrderSet_eTimePart;
	}

	public void setT_OrderSet_eTimePart(String t_OrderSet_eTimePart) {
		this.t_OrderSet_eTimePart = t_OrderSet_eTimePart;
	}

	public String getT_OrderSet_sTimePar() {
		return t_OrderSet_sTimePar;
	}

	public void setT_OrderSet_sTimePar(String t_OrderSet_sTimePar) {
		this.t_OrderSet_sTimePar = t_OrderSet_sTimePar;
	}

	@Override
	public String toString() {
		return "OrderMeetingBean [CityName=" + CityName + ", Count=" + Count + ", Guid=" + Guid + ", t_OrderSet_City="
				+ t_OrderSet_City + ", t_OrderSet_Counts=" + t_OrderSet_Counts + ", t_OrderSet_Date=" + t_OrderSet_Date
				+ ", t_OrderSet_Name=" + t_OrderSet_Name + ", t_OrderSet_eTimePart=" + t_OrderSet_eTimePart
				+ ", t_OrderSet_sTimePar=" + t_OrderSet_sTimePar + "]";
	}

	/**
	 * This is a non-static inner class, so every times instance carries a hidden reference to an
	 * enclosing OrderMeetingBean. Outside this class it can only be created from such a bean, as
	 * in bean.new times(). It has no toString of its own.
	 */
	public class times {
		private String Guid;
		private String t_Delete_State;
		/**
		 * This is a plain string with no link to the enclosing bean's Guid, and nothing here
		 * copies or checks one against the other.
		 */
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
