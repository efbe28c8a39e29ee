/*
 * Holds the details of one activity record, the fields of the user attached to it and a list of
 * applicants, as plain mutable state with no logic of its own. Every setter stores its argument
 * unchecked and every getter returns the stored value, so nulls pass through and nothing is
 * derived or validated here. Both this class and its nested applicant type implement Serializable,
 * so a whole instance can be written out with Java serialization as one object graph, applicants
 * included.
 */
package com.pelvitec.found.activity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization requires every non-transient field to be serializable when the object is
 * written. The String fields always are. ApplyUsers also needs the List implementation the caller
 * supplied, and each element in it, to be serializable, or writing fails with
 * NotSerializableException.
 */
public class ActiveDetailsEntity implements Serializable {

    private String Guid;
    private String t_User_Guid;
    private String t_Activity_Title;
    private String t_Activity_CoverPic;
    /**
     * Start and end dates are kept as raw strings. No format is enforced and nothing here checks
     * that the end comes after the start, so any comparison or display formatting must parse them
     * first.
     */
    private String t_Activity_sDate;
    private String t_Activity_eDate;
    private String t_Activity_Street;
    /**
     * Coordinates are strings too. A caller that needs numbers must convert them itself, with a
     * parse such as Double.parseDouble, and must handle a null or non-numeric value on its own.
     */
    private String t_Activity_Latitude;
    private String t_Activity_Longitude;
    /**
     * The limit, fee type and fee are held as text with no range or format check, so any
     * arithmetic or comparison on them needs parsing by the caller.
     */
    private String t_Activity_LimitPerson;
    private String t_Activity_FeeType;
    private String t_Activity_Fee;
    private String t_Activity_Tel;
    private String t_Activity_CityName;
    private String t_Activity_Holder;
    private String t_AddDate;
    private String t_User_LoginId;
    private String t_User_RealName;
    private String t_User_Pic;
    private String t_User_Commpany;
    private String t_User_Position;
    /**
     * These three flags are strings, not booleans. This class gives their contents no meaning, so
     * how they are read depends entirely on the code that reads them.
     */
    private String ifPraise;
    private String ifOver;
    private String ifApply;
    /**
     * ApplyCount is stored separately from ApplyUsers: setting one never updates the other. The
     * count and the list size can therefore disagree, and code should pick one of them as its
     * source on purpose.
     */
    private String ApplyCount;
    private List<ApplyUsersEntity> ApplyUsers;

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

    public void setT_Activity_Holder(String t_Activity_Holder) {
        this.t_Activity_Holder = t_Activity_Holder;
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

    public void setT_User_Commpany(String t_User_Commpany) {
        this.t_User_Commpany = t_User_Commpany;
    }

    public void setT_User_Position(String t_User_Position) {
        this.t_User_Position = t_User_Position;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }


    public void setIfOver(String ifOver) {
        this.ifOver = ifOver;
    }

    public void setIfApply(String ifApply) {
        this.ifApply = ifApply;
    }

    public void setApplyCount(String ApplyCount) {
        this.ApplyCount = ApplyCount;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getApplyUsers. Passing null leaves the field null.
     */
    public void setApplyUsers(List<ApplyUsersEntity> ApplyUsers) {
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

    public String getT_Activity_Holder() {
        return t_Activity_Holder;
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

    public String getT_User_Commpany() {
        return t_User_Commpany;
    }

    public String getT_User_Position() {
        return t_User_Position;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public String getIfOver() {
        return ifOver;
    }

    public String getIfApply() {
        return ifApply;
    }

    public String getApplyCount() {
        return ApplyCount;
    }

    /**
     * Returns the stored list directly, possibly null; modifying it changes this object's own
     * applicant list.
     */
    public List<ApplyUsersEntity> getApplyUsers() {
        return ApplyUsers;
    }

    /**
     * Describes one applicant by four string fields. It implements Serializable so that instances
     * held in ApplyUsers do not make serializing the outer object fail.
     */
    public static class ApplyUsersEntity implements Serializable {
        private String ApplyUserGuid;
        private String ApplyUserLoginId;
        private String ApplyUserRealName;
        private String ApplyUserPic;

        public void setApplyUserGuid(String ApplyUserGuid) {
            this.ApplyUserGuid = ApplyUserGuid;
        }

        public void setApplyUserLoginId(String ApplyUserLoginId) {
            this.ApplyUserLoginId = ApplyUserLoginId;
        }

        public void setApplyUserRealName(String ApplyUserRealName) {
            this.ApplyUserRealName = ApplyUserRealName;
        }

        public void setApplyUserPic(String ApplyUserPic) {
            this.ApplyUserPic = ApplyUserPic;
        }

        public String getApplyUserGuid() {
            return ApplyUserGuid;
        }

        public String getApplyUserLoginId() {
            return ApplyUserLoginId;
        }

        public String getApplyUserRealName() {
            return ApplyUserRealName;
        }

        public String getApplyUserPic() {
            return ApplyUserPic;
        }
    }
}
