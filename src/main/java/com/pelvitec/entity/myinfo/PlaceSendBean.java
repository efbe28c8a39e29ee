/*
 * Holds one place-related record as a plain mutable bean that combines place values, project
 * values and user values in one flat object. All twenty-five fields are Strings that start null,
 * are set one at a time through setters and read back unchanged through getters. No method checks,
 * converts or cross-checks any value, so presence rules and consistency between fields are left to
 * the code that fills and reads it.
 */
package com.pelvitec.entity.myinfo;

public class PlaceSendBean {

    /**
     * Fields keep whatever text is set, null included; there is no constructor beyond the default
     * one, so an object is complete only after each needed setter has run.
     */
    private String FiledName;
    private String FinancePhaseName;
    /**
     * Three separate identifiers are held here and below (Guid, t_Place_Guid, t_Project_Guid);
     * nothing links them, so setting one leaves the others as they were.
     */
    private String Guid;
    private String PhaseName;
    private String PositionName;
    /**
     * A single String, not a list or object, so any structure within it must be handled by the
     * caller.
     */
    private String PublishUser;
    /**
     * Stored as raw text with no date parsing, so ordering or comparing by this value is plain
     * string handling unless the caller converts it.
     */
    private String t_AddDate;
    private String t_Place_Guid;
    private String t_Place_Name;
    private String t_Place_OneWord;
    private String t_Place_Pic;
    private String t_Place_ProvideService;
    private String t_Place_StyleName;
    private String t_Project_CityName;
    private String t_Project_ConverPic;
    private String t_Project_Guid;
    private String t_Project_Name;
    private String t_Project_OneWord;
    /**
     * Both t_State and t_Type accept any string; no set of allowed values is enforced here, so
     * callers branching on them must cover unexpected or null values.
     */
    private String t_State;
    private String t_Type;
    private String t_User_Commpany;
    private String t_User_Guid;
    private String t_User_LoginId;
    private String t_User_RealName;
    private String t_User_Remark;

    /**
     * Each setter assigns its argument directly and replaces any earlier value; calling one twice
     * keeps only the last value.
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

    public void setPublishUser(String PublishUser) {
        this.PublishUser = PublishUser;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_Place_Guid(String t_Place_Guid) {
        this.t_Place_Guid = t_Place_Guid;
    }

    public void setT_Place_Name(String t_Place_Name) {
        this.t_Place_Name = t_Place_Name;
    }

    public void setT_Place_OneWord(String t_Place_OneWord) {
        this.t_Place_OneWord = t_Place_OneWord;
    }

    public void setT_Place_Pic(String t_Place_Pic) {
        this.t_Place_Pic = t_Place_Pic;
    }

    public void setT_Place_ProvideService(String t_Place_ProvideService) {
        this.t_Place_ProvideService = t_Place_ProvideService;
    }

    public void setT_Place_StyleName(String t_Place_StyleName) {
        this.t_Place_StyleName = t_Place_StyleName;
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

    public void setT_Type(String t_Type) {
        this.t_Type = t_Type;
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

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Remark(String t_User_Remark) {
        this.t_User_Remark = t_User_Remark;
    }

    /**
     * Each getter returns the field as stored, null if its setter was never called, with no
     * fallback or trimming.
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

    public String getPublishUser() {
        return PublishUser;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_Place_Guid() {
        return t_Place_Guid;
    }

    public String getT_Place_Name() {
        return t_Place_Name;
    }

    public String getT_Place_OneWord() {
        return t_Place_OneWord;
    }

    public String getT_Place_Pic() {
        return t_Place_Pic;
    }

    public String getT_Place_ProvideService() {
        return t_Place_ProvideService;
    }

    public String getT_Place_StyleName() {
        return t_Place_StyleName;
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

    /**
     * Returns the state text exactly as set; compare with null-safe equality since it may be
     * unset.
     */
    public String getT_State() {
        return t_State;
    }

    public String getT_Type() {
        return t_Type;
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

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Remark() {
        return t_User_Remark;
    }
}
