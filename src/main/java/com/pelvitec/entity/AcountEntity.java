/*
 * Plain mutable holder for one record's eleven text values, each written and read through a
 * matching setter and getter with no logic between them. Every value, including the three reward
 * values, is kept as a String, so any arithmetic, date handling or comparison falls to the caller.
 */
package com.pelvitec.entity;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * its setters run.
 */
public class AcountEntity {
    private String Guid;
    private String t_AddDate;
    private String t_DelState;
    private String t_Remark;
    /**
     * The three reward values are stored exactly as given; nothing here checks that they are
     * numeric or that they agree with one another.
     */
    private String t_UserAccount_AddReward;
    private String t_UserAccount_No;
    private String t_UserAccount_ReduceReward;
    private String t_UserAccount_Reward;
    private String t_User_Guid;
    private String t_User_LoginId;
    private String t_User_RealName;

    /**
     * The field name starts with an uppercase letter while the accessors are getGuid and setGuid,
     * so code that maps by field name and code that maps by accessor name see different spellings
     * of the same value.
     */
    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_DelState(String t_DelState) {
        this.t_DelState = t_DelState;
    }

    public void setT_Remark(String t_Remark) {
        this.t_Remark = t_Remark;
    }

    public void setT_UserAccount_AddReward(String t_UserAccount_AddReward) {
        this.t_UserAccount_AddReward = t_UserAccount_AddReward;
    }

    public void setT_UserAccount_No(String t_UserAccount_No) {
        this.t_UserAccount_No = t_UserAccount_No;
    }

    public void setT_UserAccount_ReduceReward(String t_UserAccount_ReduceReward) {
        this.t_UserAccount_ReduceReward = t_UserAccount_ReduceReward;
    }

    public void setT_UserAccount_Reward(String t_UserAccount_Reward) {
        this.t_UserAccount_Reward = t_UserAccount_Reward;
    }

    public void setT_User_Guid(String t_User_Guid) {
        this.t_User_Guid = t_User_Guid;
    }

    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    /**
     * Returns null if setGuid was never called; the same holds for every getter in this class.
     */
    public String getGuid() {
        return Guid;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_DelState() {
        return t_DelState;
    }

    public String getT_Remark() {
        return t_Remark;
    }

    public String getT_UserAccount_AddReward() {
        return t_UserAccount_AddReward;
    }

    public String getT_UserAccount_No() {
        return t_UserAccount_No;
    }

    public String getT_UserAccount_ReduceReward() {
        return t_UserAccount_ReduceReward;
    }

    public String getT_UserAccount_Reward() {
        return t_UserAccount_Reward;
    }

    public String getT_User_Guid() {
        return t_User_Guid;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }
}
