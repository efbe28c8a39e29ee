/*
 * Data holders for the talent detail reply, filled through a Gson TypeToken in the detail
 * activity. TalentDetailBean carries the profile as strings, plus a list of ExpirenceBean work
 * entries and a list of RongTokenBean chat identities. The activity shows only the first bean of
 * the parsed list. Under Gson's default naming each JSON key must equal a field name exactly,
 * including case, as in Age or t_User_Pic, so renaming a field changes which key fills it.
 */
package com.pelvitec.talent;

import java.util.List;

/**
 * Every scalar value is a String, including age and follower count, so any arithmetic needs an
 * explicit parse by the caller, as the activity does for CollectionCounts.
 */
public class TalentDetailBean {

	private String Age;
	private String Best;
	private String CityName;
	/**
	 * Holds the follower count as text. The activity parses it with Integer.parseInt, so the
	 * server must send plain digits such as "12".
	 */
	private String CollectionCounts;
	/**
	 * Work history in reply order. The activity shows entry 0 in fixed views and inflates one row
	 * for each later entry. It calls size() on this list, so the reply is expected to include the
	 * key.
	 */
	private List<ExpirenceBean> Experience;
	private String Guid;
	private String Industry;
	private String Provide;
	private String Want;
	/**
	 * Compared against "1" to decide whether the current user already follows this talent; any
	 * other value means not followed.
	 */
	private String ifCollection;
	private String t_Resume_Key;
	private String t_Resume_Name;
	private String t_Resume_Style;
	private String t_Style_Name;
	private String t_User_Birth;
	private String t_User_LoginId;
	private String t_User_NickName;
	/**
	 * Only a file name; the activity appends it to its upload path to build the avatar URL.
	 */
	private String t_User_Pic;
	private String t_User_RealName;
	private String t_User_Sex;
	/**
	 * Chat identities for this talent; the activity uses userId of entry 0 as the private chat
	 * target and skips it when the list is empty.
	 */
	private List<RongTokenBean> RongCloudToken;

	public List<RongTokenBean> getRongCloudToken() {
		return RongCloudToken;
	}
	public void setRongCloudToken(List<RongTokenBean> rongCloudToken) {
		RongCloudToken = rongCloudToken;
	}
	public String getCollectionCounts() {
		return CollectionCounts;
	}
	public void setCollectionCounts(String collectionCounts) {
		CollectionCounts = collectionCounts;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getBest() {
		return Best;
	}
	public void setBest(String best) {
		Best = best;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public List<ExpirenceBean> getExperience() {
		return Experience;
	}
	public void setExperience(List<ExpirenceBean> experience) {
		Experience = experience;
	}
	public String getGuid() {
		return Guid;
	}
	public void setGuid(String guid) {
		Guid = guid;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getProvide() {
		return Provide;
	}
	public void setProvide(String provide) {
		Provide = provide;
	}
	public String getWant() {
		return Want;
	}
	public void setWant(String want) {
		Want = want;
	}
	public String getIfCollection() {
		return ifCollection;
	}
	public void setIfCollection(String ifCollection) {
		this.ifCollection = ifCollection;
	}
	public String getT_Resume_Key() {
		return t_Resume_Key;
	}
	public void setT_Resume_Key(String t_Resume_Key) {
		this.t_Resume_Key = t_Resume_Key;
	}
	public String getT_Resume_Name() {
		return t_Resume_Name;
	}
	public void setT_Resume_Name(String t_Resume_Name) {
		this.t_Resume_Name = t_Resume_Name;
	}
	public String getT_Resume_Style() {
		return t_Resume_Style;
	}
	public void setT_Resume_Style(String t_Resume_Style) {
		this.t_Resume_Style = t_Resume_Style;
	}
	public String getT_Style_Name() {
		return t_Style_Name;
	}
	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}
	public String getT_User_Birth() {
		return t_User_Birth;
	}
	public void setT_User_Birth(String t_User_Birth) {
		this.t_User_Birth = t_User_Birth;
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
	public String getT_User_Pic() {
		return t_User_Pic;
	}
	public void setT_User_Pic(String t_User_Pic) {
		this.t_User_Pic = t_User_Pic;
	}
	public String getT_User_RealName() {
		return t_User_RealName;
	}
	public void setT_User_RealName(String t_User_RealName) {
		this.t_User_RealName = t_User_RealName;
	}
	public String getT_User_Sex() {
		return t_User_Sex;
	}
	public void setT_User_Sex(String t_User_Sex) {
		this.t_User_Sex = t_User_Sex;
	}
	
	/**
	 * Omits Age, CollectionCounts and RongCloudToken, so the activity's debug print of a bean
	 * shows neither the count nor the chat id.
	 */
	@Override
	public String toString() {
		return "TalentDetailBean [Best=" + Best + ", CityName=" + CityName
				+ ", Experience=" + Experience + ", Guid=" + Guid
				+ ", Industry=" + Industry + ", Provide=" + Provide + ", Want="
				+ Want + ", ifCollection=" + ifCollection + ", t_Resume_Key="
				+ t_Resume_Key + ", t_Resume_Name=" + t_Resume_Name
				+ ", t_Resume_Style=" + t_Resume_Style + ", t_Style_Name="
				+ t_Style_Name + ", t_User_Birth=" + t_User_Birth
				+ ", t_User_LoginId=" + t_User_LoginId + ", t_User_NickName="
				+ t_User_NickName + ", t_User_Pic=" + t_User_Pic
				+ ", t_User_RealName=" + t_User_RealName + ", t_User_Sex="
				+ t_User_Sex + "]";
	}

	/**
	 * One work entry. Both dates are raw strings that the activity splits into year and month
	 * through MyAppUtils. The contents text uses "===" between lines.
	 */
	class ExpirenceBean {
		private String Guid;
		private String t_AddDate;
		private String t_Delete_State;
		private String t_Experience_Contents;
		private String t_Experience_EDate;
		private String t_Experience_SDate;
		private String t_Resume_Guid;
		public String getGuid() {
			return Guid;
		}
		public void setGuid(String guid) {
			Guid = guid;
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
		public String getT_Experience_Contents() {
			return t_Experience_Contents;
		}
		public void setT_Experience_Contents(String t_Experience_Contents) {
			this.t_Experience_Contents = t_Experience_Contents;
		}
		public String getT_Experience_EDate() {
			return t_Experience_EDate;
		}
		public void setT_Experience_EDate(String t_Experience_EDate) {
			this.t_Experience_EDate = t_Experience_EDate;
		}
		public String getT_Experience_SDate() {
			return t_Experience_SDate;
		}
		public void setT_Experience_SDate(String t_Experience_SDate) {
			this.t_Experience_SDate = t_Experience_SDate;
		}
		public String getT_Resume_Guid() {
			return t_Resume_Guid;
		}
		public void setT_Resume_Guid(String t_Resume_Guid) {
			this.t_Resume_Guid = t_Resume_Guid;
		}
		@Override
		public String toString() {
			return "ExpirenceBean [Guid=" + Guid + ", t_AddDate=" + t_AddDate
					+ ", t_Delete_State=" + t_Delete_State
					+ ", t_Experience_Contents=" + t_Experience_Contents
					+ ", t_Experience_EDate=" + t_Experience_EDate
					+ ", t_Experience_SDate=" + t_Experience_SDate
					+ ", t_Resume_Guid=" + t_Resume_Guid + "]";
		}
		
	}
	/**
	 * One chat identity entry; the activity reads only userId, from the first element, to start a
	 * private chat.
	 */
	public class RongTokenBean{
		private String code;
		private String token;
		private String userId;
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		
	}
}
