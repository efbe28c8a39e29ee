/*
 * A plain mutable data holder with no logic of its own. It keeps string fields, lists typed by the
 * nested static classes, and wildcard lists, each read and written only through its own getter and
 * setter. Setters store the value they are given as is and getters hand back the stored value, so
 * no check or copy sits in between. Fields stay null until set, except the int code in
 * TRongCloudTokenEntity, which starts at 0. The nested classes are the element types of the typed
 * lists and hold only fields with accessors.
 */
package com.pelvitec.found.investor;

import java.util.List;

/**
 * Accessor names come from field names by capitalising the first letter, so ifFoucs maps to
 * getIfFoucs and t_User_Best to getT_User_Best. Renaming a field without its pair of accessors, or
 * the reverse, breaks that match.
 */
public class InvestorListBean {
	/**
	 * Kept as a String like every scalar field here. A caller that needs a number must parse it
	 * and must handle null or non-numeric text itself.
	 */
	private String FCount;
	private String Guid;
	private String PCount;
	private String PositionName;
	private String ifFoucs;
	private String t_User_Best;
	private String t_User_BusinessCard;
	private String t_User_City;
	private String t_User_Commpany;
	private String t_User_Complete;
	/**
	 * Held as raw text. No date parsing or format check happens in this class.
	 */
	private String t_User_Date;
	private String t_User_Email;
	private String t_User_FocusArea;
	private String t_User_InvestArea;
	/**
	 * A String as well, so any arithmetic on it needs conversion by the caller.
	 */
	private String t_User_InvestMoney;
	private String t_User_InvestPhase;
	private String t_User_LoginId;
	private String t_User_Mobile;
	private String t_User_Pic;
	private String t_User_Position;
	private String t_User_RealName;
	private String t_User_Remark;
	private String t_User_Style;

	/**
	 * Typed list whose elements are BestEntity instances. It is separate from the plain string
	 * t_User_Best, and nothing here keeps the two consistent.
	 */
	private List<BestEntity> Best;
	/**
	 * The wildcard element type means code using this field through this class can read elements
	 * only as Object. It cannot add anything but null.
	 */
	private List<?> FoucsArea;
	private List<?> HistoryWork;

	private List<InvestAreaEntity> InvestArea;

	private List<InvestCaseEntity> InvestCase;

	private List<InvestPhaseEntity> InvestPhase;
	private List<?> PriaseProject;
	private List<?> Topic;

	private List<UserProjectEntity> UserProject;

	/**
	 * Stored as a list of token entries, not a single entry. A reader must check for null or an
	 * empty list before taking an element.
	 */
	private List<TRongCloudTokenEntity> t_RongCloud_Token;

	public void setFCount(String FCount) {
		this.FCount = FCount;
	}

	public void setGuid(String Guid) {
		this.Guid = Guid;
	}

	public void setPCount(String PCount) {
		this.PCount = PCount;
	}

	public void setPositionName(String PositionName) {
		this.PositionName = PositionName;
	}

	public void setIfFoucs(String ifFoucs) {
		this.ifFoucs = ifFoucs;
	}

	public void setT_User_Best(String t_User_Best) {
		this.t_User_Best = t_User_Best;
	}

	public void setT_User_BusinessCard(String t_User_BusinessCard) {
		this.t_User_BusinessCard = t_User_BusinessCard;
	}

	public void setT_User_City(String t_User_City) {
		this.t_User_City = t_User_City;
	}

	public void setT_User_Commpany(String t_User_Commpany) {
		this.t_User_Commpany = t_User_Commpany;
	}

	public void setT_User_Complete(String t_User_Complete) {
		this.t_User_Complete = t_User_Complete;
	}

	public void setT_User_Date(String t_User_Date) {
		this.t_User_Date = t_User_Date;
	}

	public void setT_User_Email(String t_User_Email) {
		this.t_User_Email = t_User_Email;
	}

	public void setT_User_FocusArea(String t_User_FocusArea) {
		this.t_User_FocusArea = t_User_FocusArea;
	}

	public void setT_User_InvestArea(String t_User_InvestArea) {
		this.t_User_InvestArea = t_User_InvestArea;
	}

	public void setT_User_InvestMoney(String t_User_InvestMoney) {
		this.t_User_InvestMoney = t_User_InvestMoney;
	}

	public void setT_User_InvestPhase(String t_User_InvestPhase) {
		this.t_User_InvestPhase = t_User_InvestPhase;
	}

	public void setT_User_LoginId(String t_User_LoginId) {
		this.t_User_LoginId = t_User_LoginId;
	}

	public void setT_User_Mobile(String t_User_Mobile) {
		this.t_User_Mobile = t_User_Mobile;
	}

	public void setT_User_Pic(String t_User_Pic) {
		this.t_User_Pic = t_User_Pic;
	}

	public void setT_User_Position(String t_User_Position) {
		this.t_User_Position = t_User_Position;
	}

	public void setT_User_RealName(String t_User_RealName) {
		this.t_User_RealName = t_User_RealName;
	}

	public void setT_User_Remark(String t_User_Remark) {
		this.t_User_Remark = t_User_Remark;
	}

	public void setT_User_Style(String t_User_Style) {
		this.t_User_Style = t_User_Style;
	}

	/**
	 * The list reference is stored directly. Later changes the caller makes to that list show
	 * through getBest, and null is accepted without complaint.
	 */
	public void setBest(List<BestEntity> Best) {
		this.Best = Best;
	}

	/**
	 * Accepts a list of any element type, so nothing stops mismatched contents from being stored.
	 */
	public void setFoucsArea(List<?> FoucsArea) {
		this.FoucsArea = FoucsArea;
	}

	public void setHistoryWork(List<?> HistoryWork) {
		this.HistoryWork = HistoryWork;
	}

	public void setInvestArea(List<InvestAreaEntity> InvestArea) {
		this.InvestArea = InvestArea;
	}

	public void setInvestCase(List<InvestCaseEntity> InvestCase) {
		this.InvestCase = InvestCase;
	}

	public void setInvestPhase(List<InvestPhaseEntity> InvestPhase) {
		this.InvestPhase = InvestPhase;
	}

	public void setPriaseProject(List<?> PriaseProject) {
		this.PriaseProject = PriaseProject;
	}

	public void setTopic(List<?> Topic) {
		this.Topic = Topic;
	}

	public void setUserProject(List<UserProjectEntity> UserProject) {
		this.UserProject = UserProject;
	}

	public void setT_RongCloud_Token(List<TRongCloudTokenEntity> t_RongCloud_Token) {
		this.t_RongCloud_Token = t_RongCloud_Token;
	}

	public String getFCount() {
		return FCount;
	}

	public String getGuid() {
		return Guid;
	}

	public String getPCount() {
		return PCount;
	}

	public String getPositionName() {
		return PositionName;
	}

	public String getIfFoucs() {
		return ifFoucs;
	}

	public String getT_User_Best() {
		return t_User_Best;
	}

	public String getT_User_BusinessCard() {
		return t_User_BusinessCard;
	}

	public String getT_User_City() {
		return t_User_City;
	}

	public String getT_User_Commpany() {
		return t_User_Commpany;
	}

	public String getT_User_Complete() {
		return t_User_Complete;
	}

	public String getT_User_Date() {
		return t_User_Date;
	}

	public String getT_User_Email() {
		return t_User_Email;
	}

	public String getT_User_FocusArea() {
		return t_User_FocusArea;
	}

	public String getT_User_InvestArea() {
		return t_User_InvestArea;
	}

	public String getT_User_InvestMoney() {
		return t_User_InvestMoney;
	}

	public String getT_User_InvestPhase() {
		return t_User_InvestPhase;
	}

	public String getT_User_LoginId() {
		return t_User_LoginId;
	}

	public String getT_User_Mobile() {
		return t_User_Mobile;
	}

	public String getT_User_Pic() {
		return t_User_Pic;
	}

	public String getT_User_Position() {
		return t_User_Position;
	}

	public String getT_User_RealName() {
		return t_User_RealName;
	}

	public String getT_User_Remark() {
		return t_User_Remark;
	}

	public String getT_User_Style() {
		return t_User_Style;
	}

	/**
	 * Returns the stored reference itself, not a copy. Mutating the returned list changes this
	 * object's state.
	 */
	public List<BestEntity> getBest() {
		return Best;
	}

	/**
	 * Elements come back only as Object. Callers must cast, and a wrong cast fails at run time
	 * rather than compile time.
	 */
	public List<?> getFoucsArea() {
		return FoucsArea;
	}

	public List<?> getHistoryWork() {
		return HistoryWork;
	}

	public List<InvestAreaEntity> getInvestArea() {
		return InvestArea;
	}

	public List<InvestCaseEntity> getInvestCase() {
		return InvestCase;
	}

	public List<InvestPhaseEntity> getInvestPhase() {
		return InvestPhase;
	}

	public List<?> getPriaseProject() {
		return PriaseProject;
	}

	public List<?> getTopic() {
		return Topic;
	}

	public List<UserProjectEntity> getUserProject() {
		return UserProject;
	}

	public List<TRongCloudTokenEntity> getT_RongCloud_Token() {
		return t_RongCloud_Token;
	}

	/**
	 * Element type of the Best list, carrying one name string.
	 */
	public static class BestEntity {
		private String BestName;

		public void setBestName(String BestName) {
			this.BestName = BestName;
		}

		public String getBestName() {
			return BestName;
		}
	}

	public static class InvestAreaEntity {
		private String InvestAreaName;

		public void setInvestAreaName(String InvestAreaName) {
			this.InvestAreaName = InvestAreaName;
		}

		public String getInvestAreaName() {
			return InvestAreaName;
		}
	}

	/**
	 * Element type of the InvestCase list. It carries its own Guid, separate from the outer Guid,
	 * plus a t_User_Guid string. Nothing in this class ties either value to the outer object.
	 */
	public static class InvestCaseEntity {
		private String Guid;
		/**
		 * Date kept as unparsed text, like the outer t_User_Date.
		 */
		private String t_Invest_Date;
		private String t_Invest_Phase;
		private String t_Invest_Pic;
		private String t_Invest_Project;
		private String t_User_Guid;

		public void setGuid(String Guid) {
			this.Guid = Guid;
		}

		public void setT_Invest_Date(String t_Invest_Date) {
			this.t_Invest_Date = t_Invest_Date;
		}

		public void setT_Invest_Phase(String t_Invest_Phase) {
			this.t_Invest_Phase = t_Invest_Phase;
		}

		public void setT_Invest_Pic(String t_Invest_Pic) {
			this.t_Invest_Pic = t_Invest_Pic;
		}

		public void setT_Invest_Project(String t_Invest_Project) {
			this.t_Invest_Project = t_Invest_Project;
		}

		public void setT_User_Guid(String t_User_Guid) {
			this.t_User_Guid = t_User_Guid;
		}

		public String getGuid() {
			return Guid;
		}

		public String getT_Invest_Date() {
			return t_Invest_Date;
		}

		public String getT_Invest_Phase() {
			return t_Invest_Phase;
		}

		public String getT_Invest_Pic() {
			return t_Invest_Pic;
		}

		public String getT_Invest_Project() {
			return t_Invest_Project;
		}

		public String getT_User_Guid() {
			return t_User_Guid;
		}
	}

	public static class InvestPhaseEntity {
		private String InvestPhaseName;

		public void setInvestPhaseName(String InvestPhaseName) {
			this.InvestPhaseName = InvestPhaseName;
		}

		public String getInvestPhaseName() {
			return InvestPhaseName;
		}
	}

	/**
	 * Element type of the UserProject list. It pairs a Guid with a name and a picture string.
	 */
	public static class UserProjectEntity {
		private String Guid;
		private String ProjectName;
		private String t_Project_ConverPic;

		public void setGuid(String Guid) {
			this.Guid = Guid;
		}

		public void setProjectName(String ProjectName) {
			this.ProjectName = ProjectName;
		}

		public void setT_Project_ConverPic(String t_Project_ConverPic) {
			this.t_Project_ConverPic = t_Project_ConverPic;
		}

		public String getGuid() {
			return Guid;
		}

		public String getProjectName() {
			return ProjectName;
		}

		public String getT_Project_ConverPic() {
			return t_Project_ConverPic;
		}
	}

	/**
	 * Element type of the t_RongCloud_Token list. It mixes an int with two strings.
	 */
	public static class TRongCloudTokenEntity {
		/**
		 * Primitive int, so an entry never given a code reads as 0, not null. The two cases cannot
		 * be told apart.
		 */
		private int code;
		private String token;
		private String userId;

		public void setCode(int code) {
			this.code = code;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public int getCode() {
			return code;
		}

		public String getToken() {
			return token;
		}

		public String getUserId() {
			return userId;
		}
	}
}
