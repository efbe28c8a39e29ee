/*
 * Describes one lecturer: profile text, counts and a collection flag held as Strings, plus a list
 * of courses modelled by the nested TeacherCourse class. Every field has a plain getter and setter
 * with no checks, so unset values are null. The course list stays null until setCourse is called.
 * toString prints only the profile fields, not the counts, flag, expertise or courses.
 */
package com.pelvitec.entity;

import java.util.List;

public class TeacherBean {

	private String t_Lecturer_Instuction; // 导师简述
	private String Guid; // 导师键值
	private String t_Lecturer_Style; // 导师方向
	private String t_Lecturer_Work; // 导师下标
	private String t_Lecturer_Pic; // 导师照片
	private String t_Style_Name; // 导师方向
	private String t_Lecturer_Sex; // 导师性别
	private String t_Lecturer_Name; // 导师名字

	private String Age;// 导师年龄
	/**
	 * The count is held as text, so incrementing it means parsing the value, adding to it and
	 * writing back a new String.
	 */
	private String CollectionCounts; // 导师收藏数
	/**
	 * Because the flag is a String, a state check must compare text, for example
	 * "1".equals(getIfCollection()), rather than an int.
	 */
	private String ifCollection; // 0 未收藏 1收藏了 2自己

	private String Best;// 擅长
	private String Industry;// 领域
	/**
	 * The elements are instances of the inner class TeacherCourse, so each one carries a hidden
	 * reference to the TeacherBean it was created from.
	 */
	private List<TeacherCourse> course;


	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getCollectionCounts() {
		return CollectionCounts;
	}

	public void setCollectionCounts(String collectionCounts) {
		CollectionCounts = collectionCounts;
	}

	public String getIfCollection() {
		return ifCollection;
	}

	public void setIfCollection(String ifCollection) {
		this.ifCollection = ifCollection;
	}

	public String getBest() {
		return Best;
	}

	public void setBest(String best) {
		Best = best;
	}

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public List<TeacherCourse> getCourse() {
		return course;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to that list show through
	 * getCourse.
	 */
	public void setCourse(List<TeacherCourse> course) {
		this.course = course;
	}

	public void setT_Lecturer_Instuction(String t_Lecturer_Instuction) {
		this.t_Lecturer_Instuction = t_Lecturer_Instuction;
	}

	/**
	 * The parameter has the same name as the field, so this is required. A bare Guid = Guid would
	 * assign the parameter to itself and leave the field unchanged.
	 */
	public void setGuid(String Guid) {
		this.Guid = Guid;
	}

	public void setT_Lecturer_Style(String t_Lecturer_Style) {
		this.t_Lecturer_Style = t_Lecturer_Style;
	}

	public void setT_Lecturer_Work(String t_Lecturer_Work) {
		this.t_Lecturer_Work = t_Lecturer_Work;
	}

	public void setT_Lecturer_Pic(String t_Lecturer_Pic) {
		this.t_Lecturer_Pic = t_Lecturer_Pic;
	}

	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}

	public void setT_Lecturer_Sex(String t_Lecturer_Sex) {
		this.t_Lecturer_Sex = t_Lecturer_Sex;
	}

	public void setT_Lecturer_Name(String t_Lecturer_Name) {
		this.t_Lecturer_Name = t_Lecturer_Name;
	}

	public String getT_Lecturer_Instuction() {
		return t_Lecturer_Instuction;
	}

	public String getGuid() {
		return Guid;
	}

	public String getT_Lecturer_Style() {
		return t_Lecturer_Style;
	}

	public String getT_Lecturer_Work() {
		return t_Lecturer_Work;
	}

	public String getT_Lecturer_Pic() {
		return t_Lecturer_Pic;
	}

	public String getT_Style_Name() {
		return t_Style_Name;
	}

	public String getT_Lecturer_Sex() {
		return t_Lecturer_Sex;
	}

	public String getT_Lecturer_Name() {
		return t_Lecturer_Name;
	}

	@Override
	public String toString() {
		// Covers the eight profile fields only. Age, CollectionCounts, ifCollection, Best,
		// Industry and course are left out, so courses never appear in this text, and null fields
		// print as null.
		return "TeacherBean [t_Lecturer_Instuction=" + t_Lecturer_Instuction
				+ ", Guid=" + Guid + ", t_Lecturer_Style=" + t_Lecturer_Style
				+ ", t_Lecturer_Work=" + t_Lecturer_Work + ", t_Lecturer_Pic="
				+ t_Lecturer_Pic + ", t_Style_Name=" + t_Style_Name
				+ ", t_Lecturer_Sex=" + t_Lecturer_Sex + ", t_Lecturer_Name="
				+ t_Lecturer_Name + "]";
	}

	/**
	 * This is a non-static inner class, so creating one needs an existing TeacherBean, written as
	 * bean.new TeacherCourse(). Its implicit constructor takes that enclosing instance as a
	 * parameter, so it has no no-argument constructor.
	 */
	public class TeacherCourse {
		private String Guid;
		private String t_Course_AddBy;
		private String t_Course_AddDate;
		private String t_Course_Bad;
		private String t_Course_Contents;
		private String t_Course_Good;
		private String t_Course_Key;
		private String t_Course_ModifyBy;
		private String t_Course_ModifydDate;
		private String t_Course_Name;
		private String t_Course_Pic;
		private String t_Course_PlayCounts;
		/**
		 * The flag is held as text, so the check is a String comparison such as
		 * "0".equals(getT_Course_Recommand()).
		 */
		private String t_Course_Recommand;  //是否是推荐 0是 1不是
		private String t_Course_StyleGuid;
		private String t_Course_SubTitle;
		private String t_Course_Video;
		private String t_Delete_State;
		/**
		 * This is a separate stored value. Nothing ties it to the Guid of the enclosing
		 * TeacherBean.
		 */
		private String t_Lecturer_Guid;

		public String getGuid() {
			return Guid;
		}

		/**
		 * The field name is capitalised and the parameter is not, so the assignment reaches the
		 * field without this.
		 */
		public void setGuid(String guid) {
			Guid = guid;
		}

		public String getT_Course_AddBy() {
			return t_Course_AddBy;
		}

		public void setT_Course_AddBy(String t_Course_AddBy) {
			this.t_Course_AddBy = t_Course_AddBy;
		}

		public String getT_Course_AddDate() {
			return t_Course_AddDate;
		}

		public void setT_Course_AddDate(String t_Course_AddDate) {
			this.t_Course_AddDate = t_Course_AddDate;
		}

		public String getT_Course_Bad() {
			return t_Course_Bad;
		}

		public void setT_Course_Bad(String t_Course_Bad) {
			this.t_Course_Bad = t_Course_Bad;
		}

		public String getT_Course_Contents() {
			return t_Course_Contents;
		}

		public void setT_Course_Contents(String t_Course_Contents) {
			this.t_Course_Contents = t_Course_Contents;
		}

		public String getT_Course_Good() {
			return t_Course_Good;
		}

		public void setT_Course_Good(String t_Course_Good) {
			this.t_Course_Good = t_Course_Good;
		}

		public String getT_Course_Key() {
			return t_Course_Key;
		}

		public void setT_Course_Key(String t_Course_Key) {
			this.t_Course_Key = t_Course_Key;
		}

		public String getT_Course_ModifyBy() {
			return t_Course_ModifyBy;
		}

		public void setT_Course_ModifyBy(String t_Course_ModifyBy) {
			this.t_Course_ModifyBy = t_Course_ModifyBy;
		}

		public String getT_Course_ModifydDate() {
			return t_Course_ModifydDate;
		}

		public void setT_Course_ModifydDate(String t_Course_ModifydDate) {
			this.t_Course_ModifydDate = t_Course_ModifydDate;
		}

		public String getT_Course_Name() {
			return t_Course_Name;
		}

		public void setT_Course_Name(String t_Course_Name) {
			this.t_Course_Name = t_Course_Name;
		}

		public String getT_Course_Pic() {
			return t_Course_Pic;
		}

		public void setT_Course_Pic(String t_Course_Pic) {
			this.t_Course_Pic = t_Course_Pic;
		}

		public String getT_Course_PlayCounts() {
			return t_Course_PlayCounts;
		}

		public void setT_Course_PlayCounts(String t_Course_PlayCounts) {
			this.t_Course_PlayCounts = t_Course_PlayCounts;
		}

		public String getT_Course_Recommand() {
			return t_Course_Recommand;
		}

		public void setT_Course_Recommand(String t_Course_Recommand) {
			this.t_Course_Recommand = t_Course_Recommand;
		}

		public String getT_Course_StyleGuid() {
			return t_Course_StyleGuid;
		}

		public void setT_Course_StyleGuid(String t_Course_StyleGuid) {
			this.t_Course_StyleGuid = t_Course_StyleGuid;
		}

		public String getT_Course_SubTitle() {
			return t_Course_SubTitle;
		}

		public void setT_Course_SubTitle(String t_Course_SubTitle) {
			this.t_Course_SubTitle = t_Course_SubTitle;
		}

		public String getT_Course_Video() {
			return t_Course_Video;
		}

		public void setT_Course_Video(String t_Course_Video) {
			this.t_Course_Video = t_Course_Video;
		}

		public String getT_Delete_State() {
			return t_Delete_State;
		}

		public void setT_Delete_State(String t_Delete_State) {
			this.t_Delete_State = t_Delete_State;
		}

		public String getT_Lecturer_Guid() {
			return t_Lecturer_Guid;
		}

		public void setT_Lecturer_Guid(String t_Lecturer_Guid) {
			this.t_Lecturer_Guid = t_Lecturer_Guid;
		}

	}
}
