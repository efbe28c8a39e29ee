/*
 * Holds a summary of one activity record plus the fields of the user attached to it, as unchecked
 * getter and setter pairs. Its fields are a subset of ActiveDetailsEntity's: it has no holder,
 * Commpany, position, ifOver or ifApply fields. Unlike that class it does not implement
 * Serializable. Its applicant list is typed List<?>, so elements read from it carry no static type
 * and must be cast before use.
 */
package com.pelvitec.found.activity;

import java.util.List;

/**
 * This class does not implement Serializable, so passing an instance to Java serialization throws
 * NotSerializableException, unlike ActiveDetailsEntity.
 */
public class ActiveEntity {

    private String Guid;
    private String t_User_Guid;
    private String t_Activity_Title;
    private String t_Activity_CoverPic;
    /**
     * Dates, coordinates, limits and fees below are plain strings with no format or range check;
     * callers parse them as needed.
     */
    private String t_Activity_sDate;
    private String t_Activity_eDate;
    private String t_Activity_Street;
    private String t_Activity_Latitude;
    private String t_Activity_Longitude;
    private String t_Activity_LimitPerson;
    private String t_Activity_FeeType;
    private String t_Activity_Fee;
    private String t_Activity_Tel;
    private String t_Activity_CityName;
    private String t_AddDate;
    private String t_User_LoginId;
    private String t_User_RealName;
    private String t_User_Pic;
    /**
     * ifPraise is a string flag whose contents this class does not interpret.
     */
    private String ifPraise;
    /**
     * ApplyCount is independent of ApplyUsers; neither setter updates the other, so the two can
     * disagree.
     */
    private String ApplyCount;
    /**
     * The wildcard type accepts any list on assignment. Code reading it gets elements back only as
     * Object, and the compiler allows adding nothing but null.
     */
    private List<?> ApplyUsers;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_User_Guid(String t_User_Guid) {
        this.t_User_Guid = t_User_Guid;
    }

    public void setT_Activity_Title(String t_Activity_Title) {
        this.t_Activity_Title = t_Activity_Title;
    }

    public void setT_Activity_CoverPic(String t_Activity_CoverPic) {
        this.t_Activity_CoverPic = t_Activity_CoverPic;
    }

    public void setT_Activity_sDate(String t_Activity_sDate) {
        this.t_Activity_sDate = t_Activity_sDate;
    }

    public void setT_Activity_eDate(String t_Activity_eDate) {
        this.t_Activity_eDate = t_Activity_eDate;
    }

    public void setT_Activity_Street(String t_Activity_Street) {
        this.t_Activity_Street = t_Activity_Street;
    }

    public void setT_Activity_Latitude(String t_Activity_Latitude) {
        this.t_Activity_Latitude = t_Activity_Latitude;
    }

    public void setT_Activity_Longitude(String t_Activity_Longitude) {
        this.t_Activity_Longitude = t_Activity_Longitude;
    }

    public void setT_Activity_LimitPerson(String t_Activity_LimitPerson) {
        this.t_Activity_LimitPerson = t_Activity_LimitPerson;
    }

    public void setT_Activity_FeeType(String t_Activity_FeeType) {
        this.t_Activity_FeeType = t_Activity_FeeType;
    }

    public void setT_Activity_Fee(String t_Activity_Fee) {
        this.t_Activity_Fee = t_Activity_Fee;
    }

    public void setT_Activity_Tel(String t_Activity_Tel) {
        this.t_Activity_Tel = t_Activity_Tel;
    }

    public void setT_Activity_CityName(String t_Activity_CityName) {
        this.t_Activity_CityName = t_Activity_CityName;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }

    public void setApplyCount(String ApplyCount) {
        this.ApplyCount = ApplyCount;
    }

    /**
     * Stores the caller's list reference without copying it; a null argument leaves the field
     * null.
     */
    public void setApplyUsers(List<?> ApplyUsers) {
        this.ApplyUsers = ApplyUsers;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_User_Guid() {
        return t_User_Guid;
    }

    public String getT_Activity_Title() {
        return t_Activity_Title;
    }

    public String getT_Activity_CoverPic() {
        return t_Activity_CoverPic;
    }

    public String getT_Activity_sDate() {
        return t_Activity_sDate;
    }

    public String getT_Activity_eDate() {
        return t_Activity_eDate;
    }

    public String getT_Activity_Street() {
        return t_Activity_Street;
    }

    public String getT_Activity_Latitude() {
        return t_Activity_Latitude;
    }

    public String getT_Activity_Longitude() {
        return t_Activity_Longitude;
    }

    public String getT_Activity_LimitPerson() {
        return t_Activity_LimitPerson;
    }

    public String getT_Activity_FeeType() {
        return t_Activity_FeeType;
    }

    public String getT_Activity_Fee() {
        return t_Activity_Fee;
    }

    public String getT_Activity_Tel() {
        return t_Activity_Tel;
    }

    public String getT_Activity_CityName() {
        return t_Activity_CityName;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public String getApplyCount() {
        return ApplyCount;
    }

    /**
     * Returns the stored list directly, possibly null, so changes made through it alter this
     * object's contents.
     */
    public List<?> getApplyUsers() {
        return ApplyUsers;
    }
}
