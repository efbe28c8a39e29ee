/*
 * Holds the details of one fundraising project as plain mutable fields, each with a getter and a
 * setter. Nothing is computed or checked, so every value, including amounts and dates, is kept as
 * a String exactly as it was set. Any field that is never set stays null. Picture entries are held
 * as a list of PicItem objects, and toString joins most of the values into one debug line.
 */
package com.pelvitec.entity;

import java.util.List;

public class RasieDetailItem {

    private String CityName;// 城市
    private String Guid;// 项目键值
    private String IndustryName;// 行业
    private String MoneyPlanName;// 规划
    private String PhaseName;// 阶段
    private String ProvinceName;// 省份
    private String hadMoney;// x/已集资多少;
    /**
     * The list is null until setPic is called, because no default list is created here.
     */
    private List<PicItem> pic;
    private String t_AddDate;
    private String t_Project_Call;
    private String t_Project_Instruction;
    private String t_Project_Name;

    private String t_Project_Prospect;

    private String t_Project_RaiseEDate;// 结束日期
    /**
     * The amount is stored as text, so a sum or comparison with hadMoney needs both strings parsed
     * by the caller first. A value that is not a number will only fail at that parsing step, not
     * here.
     */
    private String t_Project_RaiseMoney;// 集资多少
    private String t_Project_RaiseSingleMoney;// 单次投资

    private String t_Project_Team; // 核心团队
    private String t_Project_OriginDate;
    /**
     * The flag is kept as text. This class never reads or interprets its value.
     */
    private String ifCollection;
    private String t_Project_Key;
    /**
     * This second end-date field sits alongside t_Project_RaiseEDate. The two are set and read
     * independently, and nothing keeps them equal.
     */
    private String RaiseEDate;

    private String t_Style_Name;
    private String t_Project_Originator;
    private String t_User_RealName;

    


    public String getT_Project_Originator() {
		return t_Project_Originator;
	}

	public void setT_Project_Originator(String t_Project_Originator) {
		this.t_Project_Originator = t_Project_Originator;
	}

	public String getT_Style_Name() {
		return t_Style_Name;
	}

	public void setT_Style_Name(String t_Style_Name) {
		this.t_Style_Name = t_Style_Name;
	}

	public String getRaiseEDate() {
		return RaiseEDate;
	}

	/**
	 * The field name starts with a capital letter and the parameter does not, so this plain
	 * assignment reaches the field without needing this.
	 */
	public void setRaiseEDate(String raiseEDate) {
		RaiseEDate = raiseEDate;
	}

	public String getIfCollection() {
		return ifCollection;
	}

	public void setIfCollection(String ifCollection) {
		this.ifCollection = ifCollection;
	}

	public String getT_Project_Key() {
		return t_Project_Key;
	}

	public void setT_Project_Key(String t_Project_Key) {
		this.t_Project_Key = t_Project_Key;
	}

	

	public String getT_User_RealName() {
		return t_User_RealName;
	}

	public void setT_User_RealName(String t_User_RealName) {
		this.t_User_RealName = t_User_RealName;
	}

	public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public String getMoneyPlanName() {
        return MoneyPlanName;
    }

    public void setMoneyPlanName(String moneyPlanName) {
        MoneyPlanName = moneyPlanName;
    }

    public String getPhaseName() {
        return PhaseName;
    }

    public void setPhaseName(String phaseName) {
        PhaseName = phaseName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getHadMoney() {
        return hadMoney;
    }

    public void setHadMoney(String hadMoney) {
        this.hadMoney = hadMoney;
    }

    public List<PicItem> getPic() {
        return pic;
    }

    /**
     * Keeps the caller's list object itself, not a copy. Later changes to that list are seen
     * through getPic, and changes made through getPic's result reach the caller's list.
     */
    public void setPic(List<PicItem> pic) {
        this.pic = pic;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public String getT_Project_Call() {
        return t_Project_Call;
    }

    public void setT_Project_Call(String t_Project_Call) {
        this.t_Project_Call = t_Project_Call;
    }

    public String getT_Project_Instruction() {
        return t_Project_Instruction;
    }

    public void setT_Project_Instruction(String t_Project_Instruction) {
        this.t_Project_Instruction = t_Project_Instruction;
    }

    public String getT_Project_Name() {
        return t_Project_Name;
    }

    public void setT_Project_Name(String t_Project_Name) {
        this.t_Project_Name = t_Project_Name;
    }

    public String getT_Project_Prospect() {
        return t_Project_Prospect;
    }

    public void setT_Project_Prospect(String t_Project_Prospect) {
        this.t_Project_Prospect = t_Project_Prospect;
    }

    public String getT_Project_RaiseEDate() {
        return t_Project_RaiseEDate;
    }

    public void setT_Project_RaiseEDate(String t_Project_RaiseEDate) {
        this.t_Project_RaiseEDate = t_Project_RaiseEDate;
    }

    public String getT_Project_RaiseMoney() {
        return t_Project_RaiseMoney;
    }

    public void setT_Project_RaiseMoney(String t_Project_RaiseMoney) {
        this.t_Project_RaiseMoney = t_Project_RaiseMoney;
    }

    public String getT_Project_RaiseSingleMoney() {
        return t_Project_RaiseSingleMoney;
    }

    public void setT_Project_RaiseSingleMoney(String t_Project_RaiseSingleMoney) {
        this.t_Project_RaiseSingleMoney = t_Project_RaiseSingleMoney;
    }

    public String getT_Project_Team() {
        return t_Project_Team;
    }

    public void setT_Project_Team(String t_Project_Team) {
        this.t_Project_Team = t_Project_Team;
    }

    public String getT_Project_OriginDate() {
        return t_Project_OriginDate;
    }

    public void setT_Project_OriginDate(String t_Project_OriginDate) {
        this.t_Project_OriginDate = t_Project_OriginDate;
    }

    @Override
    public String toString() {
        // Prints only the fields from CityName through t_Project_Team. It leaves out
        // t_Project_OriginDate, ifCollection, t_Project_Key, RaiseEDate, t_Style_Name,
        // t_Project_Originator and t_User_RealName. The pic list is printed through the list's own
        // toString, so each PicItem appears in whatever form that class gives it. Null fields
        // print as null.
        return "RasieDetailItem [CityName=" + CityName + ", Guid=" + Guid
                + ", IndustryName=" + IndustryName + ", MoneyPlanName="
                + MoneyPlanName + ", PhaseName=" + PhaseName + ", ProvinceName="
                + ProvinceName + ", hadMoney=" + hadMoney + ", pic=" + pic
                + ", t_AddDate=" + t_AddDate + ", t_Project_Call=" + t_Project_Call
                + ", t_Project_Instruction=" + t_Project_Instruction
                + ", t_Project_Name=" + t_Project_Name + ", t_Project_Prospect="
                + t_Project_Prospect + ", t_Project_RaiseEDate="
                + t_Project_RaiseEDate + ", t_Project_RaiseMoney="
                + t_Project_RaiseMoney + ", t_Project_RaiseSingleMoney="
                + t_Project_RaiseSingleMoney + ", t_Project_Team="
                + t_Project_Team + "]";
    }

}
