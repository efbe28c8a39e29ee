/*
 * Carries one record of String fields through setter and getter pairs that neither transform nor
 * check what passes through them. Its members are the same as InvestSendBean's, but it is an
 * independent class: converting between the two means copying each field by hand, and a field
 * added to only one of them will not appear in the other. A freshly created instance reports null
 * from every getter.
 */
package com.pelvitec.entity.myinfo;

/**
 * Only the implicit no-argument constructor exists. Equality is object identity, since equals and
 * hashCode are not overridden, and there is no synchronization for shared use.
 */
public class MyInvestBean {

    /**
     * Every field is a String, so values such as t_AddDate are stored as received text and must be
     * parsed by whoever reads them.
     */
    private String FiledName;
    private String FinancePhaseName;
    private String Guid;
    private String PhaseName;
    private String PositionName;
    private String PublishUserGuid;
    private String t_AddDate;
    private String t_InvestUser_Guid;
    private String t_Project_CityName;
    private String t_Project_ConverPic;
    private String t_Project_Guid;
    private String t_Project_Name;
    private String t_Project_OneWord;
    /**
     * t_State accepts any String, including null or empty, with no set of allowed values enforced
     * here.
     */
    private String t_State;
    private String t_User_Commpany;
    private String t_User_Guid;
    private String t_User_LoginId;
    private String t_User_Pic;
    private String t_User_RealName;
    private String t_User_Remark;

    /**
     * Each setter replaces the stored value outright; passing null clears the field back to its
     * initial state.
     */
    public void setFiledName(String FiledName) {
        this.FiledName = FiledName;
    }

    public void setFinancePhaseName(String FinancePhaseName) {
        this.FinancePhaseName = FinancePhaseName;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setPhaseName(String PhaseName) {
        this.PhaseName = PhaseName;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }

    public void setPublishUserGuid(String PublishUserGuid) {
        this.PublishUserGuid = PublishUserGuid;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_InvestUser_Guid(String t_InvestUser_Guid) {
        this.t_InvestUser_Guid = t_InvestUser_Guid;
    }

    public void setT_Project_CityName(String t_Project_CityName) {
        this.t_Project_CityName = t_Project_CityName;
    }

    public void setT_Project_ConverPic(String t_Project_ConverPic) {
        this.t_Project_ConverPic = t_Project_ConverPic;
    }

    public void setT_Project_Guid(String t_Project_Guid) {
        this.t_Project_Guid = t_Project_Guid;
    }

    public void setT_Project_Name(String t_Project_Name) {
        this.t_Project_Name = t_Project_Name;
    }

    public void setT_Project_OneWord(String t_Project_OneWord) {
        this.t_Project_OneWord = t_Project_OneWord;
    }

    public void setT_State(String t_State) {
        this.t_State = t_State;
    }

    public void setT_User_Commpany(String t_User_Commpany) {
        this.t_User_Commpany = t_User_Commpany;
    }

    public void setT_User_Guid(String t_User_Guid) {
        this.t_User_Guid = t_User_Guid;
    }

    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Remark(String t_User_Remark) {
        this.t_User_Remark = t_User_Remark;
    }

    /**
     * The getters return the stored references directly, so the result matches whatever the most
     * recent setter call stored, or null if none.
     */
    public String getFiledName() {
        return FiledName;
    }

    public String getFinancePhaseName() {
        return FinancePhaseName;
    }

    public String getGuid() {
        return Guid;
    }

    public String getPhaseName() {
        return PhaseName;
    }

    public String getPositionName() {
        return PositionName;
    }

    public String getPublishUserGuid() {
        return PublishUserGuid;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_InvestUser_Guid() {
        return t_InvestUser_Guid;
    }

    public String getT_Project_CityName() {
        return t_Project_CityName;
    }

    public String getT_Project_ConverPic() {
        return t_Project_ConverPic;
    }

    public String getT_Project_Guid() {
        return t_Project_Guid;
    }

    public String getT_Project_Name() {
        return t_Project_Name;
    }

    public String getT_Project_OneWord() {
        return t_Project_OneWord;
    }

    public String getT_State() {
        return t_State;
    }

    public String getT_User_Commpany() {
        return t_User_Commpany;
    }

    public String getT_User_Guid() {
        return t_User_Guid;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Remark() {
        return t_User_Remark;
    }
}
