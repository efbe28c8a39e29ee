/*
 * Holds one topic's detail data as mutable fields with paired getters and setters, with no logic
 * beyond storing and returning values. Its picture list uses TrensListBean.PicEntity as the
 * element type. Its liker list uses the nested PraiseUsersEntity, which TrensListBean also uses,
 * so both beans share these element types. Nothing is validated: unset strings and lists stay null
 * and PraiseCount stays 0 until a setter runs.
 */
package com.pelvitec.entity.enterprice;

import java.io.Serializable;
import java.util.List;

/**
 * There is no toString override here, so printing an instance gives Object's default class name
 * and hash rather than any field values.
 */
public class TopicDetailBean {
    private String t_User_Style;
    private String PositionName;
    private String t_User_Commpany;
    private String day;
    private String Guid;
    /**
     * A primitive int, so it reads 0 when never set, while every String field reads null.
     */
    private int PraiseCount;
    /**
     * Kept as a String rather than a boolean; nothing here interprets its text, so callers decide
     * which values mean praised.
     */
    private String ifPraise;

    public String getT_User_Style() {
        return t_User_Style;
    }

    public void setT_User_Style(String t_User_Style) {
        this.t_User_Style = t_User_Style;
    }

    public String getPositionName() {
        return PositionName;
    }

    /**
     * The parameter is lowercase, so the bare assignment reaches the capitalised field without
     * needing this.
     */
    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getT_User_Commpany() {
        return t_User_Commpany;
    }

    public void setT_User_Commpany(String t_User_Commpany) {
        this.t_User_Commpany = t_User_Commpany;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private String t_Date;
    private String t_Topic_Address;
    private String t_Topic_City;
    private String t_Topic_Contents;
    /**
     * Coordinates are stored as text and never parsed here, so a malformed value passes through
     * unchanged to whoever reads it.
     */
    private String t_Topic_Latitude;
    private String t_Topic_Longitude;
    private String t_Topic_Top;
    private String t_User_Guid;
    private String t_User_LoginId;
    private String t_User_Pic;
    private String t_User_RealName;
    /**
     * Elements are TrensListBean.PicEntity, not the PicEntity nested below. The two are separate
     * types with the same fields and cannot be assigned to each other.
     */
    private List<TrensListBean.PicEntity> Pic;
    private List<PraiseUsersEntity> PraiseUsers;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setPraiseCount(int PraiseCount) {
        this.PraiseCount = PraiseCount;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }

    public void setT_Date(String t_Date) {
        this.t_Date = t_Date;
    }

    public void setT_Topic_Address(String t_Topic_Address) {
        this.t_Topic_Address = t_Topic_Address;
    }

    public void setT_Topic_City(String t_Topic_City) {
        this.t_Topic_City = t_Topic_City;
    }

    public void setT_Topic_Contents(String t_Topic_Contents) {
        this.t_Topic_Contents = t_Topic_Contents;
    }

    public void setT_Topic_Latitude(String t_Topic_Latitude) {
        this.t_Topic_Latitude = t_Topic_Latitude;
    }

    public void setT_Topic_Longitude(String t_Topic_Longitude) {
        this.t_Topic_Longitude = t_Topic_Longitude;
    }

    public void setT_Topic_Top(String t_Topic_Top) {
        this.t_Topic_Top = t_Topic_Top;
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

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getPic, and passing null makes getPic return null.
     */
    public void setPic(List<TrensListBean.PicEntity> Pic) {
        this.Pic = Pic;
    }

    /**
     * Stores the list by reference in the same way as setPic; the elements are the nested
     * PraiseUsersEntity type.
     */
    public void setPraiseUsers(List<PraiseUsersEntity> PraiseUsers) {
        this.PraiseUsers = PraiseUsers;
    }

    public String getGuid() {
        return Guid;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public String getT_Date() {
        return t_Date;
    }

    public String getT_Topic_Address() {
        return t_Topic_Address;
    }

    public String getT_Topic_City() {
        return t_Topic_City;
    }

    public String getT_Topic_Contents() {
        return t_Topic_Contents;
    }

    public String getT_Topic_Latitude() {
        return t_Topic_Latitude;
    }

    public String getT_Topic_Longitude() {
        return t_Topic_Longitude;
    }

    public String getT_Topic_Top() {
        return t_Topic_Top;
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

    public List<TrensListBean.PicEntity> getPic() {
        return Pic;
    }

    public List<PraiseUsersEntity> getPraiseUsers() {
        return PraiseUsers;
    }

    /**
     * Implements Serializable, and is also the element type of TrensListBean's PraiseUsers list.
     * All of its fields are Strings.
     */
    public static class PraiseUsersEntity implements Serializable {

        private String PraiseUserGuid;
        private String PraiseUserLoginId;
        private String PraiseUserPic;
        private String PraiseUserRealName;

        @Override
        public String toString() {
            // Wraps each value in single quotes, so a null field appears as the text null inside
            // the quotes, for example PraiseUserPic='null'.
            return "PraiseUsersEntity{" + "PraiseUserGuid='" + PraiseUserGuid + '\'' + ", PraiseUserLoginId='" + PraiseUserLoginId + '\''
                    + ", PraiseUserPic='" + PraiseUserPic + '\'' + ", PraiseUserRealName='" + PraiseUserRealName + '\'' + '}';
        }

        public void setPraiseUserGuid(String PraiseUserGuid) {
            this.PraiseUserGuid = PraiseUserGuid;
        }

        public void setPraiseUserLoginId(String PraiseUserLoginId) {
            this.PraiseUserLoginId = PraiseUserLoginId;
        }

        public void setPraiseUserPic(String PraiseUserPic) {
            this.PraiseUserPic = PraiseUserPic;
        }

        public void setPraiseUserRealName(String PraiseUserRealName) {
            this.PraiseUserRealName = PraiseUserRealName;
        }

        public String getPraiseUserGuid() {
            return PraiseUserGuid;
        }

        public String getPraiseUserLoginId() {
            return PraiseUserLoginId;
        }

        public String getPraiseUserPic() {
            return PraiseUserPic;
        }

        public String getPraiseUserRealName() {
            return PraiseUserRealName;
        }
    }

    /**
     * Has the same two fields as TrensListBean.PicEntity but no toString override, so it prints
     * with Object's default text.
     */
    public static class PicEntity {

        private String t_Pic_Remark;
        private String t_Pic_Url;

        public void setT_Pic_Remark(String t_Pic_Remark) {
            this.t_Pic_Remark = t_Pic_Remark;
        }

        public void setT_Pic_Url(String t_Pic_Url) {
            this.t_Pic_Url = t_Pic_Url;
        }

        public String getT_Pic_Remark() {
            return t_Pic_Remark;
        }

        public String getT_Pic_Url() {
            return t_Pic_Url;
        }

    }
}
