/*
 * Holds one entry of a topic list as mutable fields with getters and setters. It mirrors
 * TopicDetailBean's fields and adds an int type field. Its nested PicEntity is the picture element
 * type used by both this class and TopicDetailBean, and its praise list reuses
 * TopicDetailBean.PraiseUsersEntity. toString is the only method with logic: it builds a one-line
 * dump that nests the toString of each picture and liker entry. No value is validated, and unset
 * fields stay null or 0.
 */
package com.pelvitec.entity.enterprice;

import java.util.List;

public class TrensListBean {

    private String t_User_Style;
    private String PositionName;
    private String t_User_Commpany;
    private String day;
    private String Guid;
    private int PraiseCount;
    /**
     * Kept as text rather than a boolean, and toString prints it wrapped in quotes.
     */
    private String ifPraise;

    /**
     * Returns the value last passed to setType, or 0 if it was never set; nothing here restricts
     * its range.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after its accessors; field order does not affect behaviour in Java.
     */
    private int type;

    public String getT_User_Style() {
        return t_User_Style;
    }

    public void setT_User_Style(String t_User_Style) {
        this.t_User_Style = t_User_Style;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getT_User_Commpany() {
        return t_User_Commpany;
    }

    public void setT_User_Commpany(String t_User_Commpany) {
        this.t_User_Commpany = t_User_Commpany;
    }

    private String t_Date;
    private String t_Topic_Address;
    private String t_Topic_City;
    private String t_Topic_Contents;
    private String t_Topic_Latitude;
    private String t_Topic_Longitude;
    private String t_Topic_Top;
    private String t_User_Guid;
    private String t_User_LoginId;
    private String t_User_Pic;
    private String t_User_RealName;
    private List<PicEntity> Pic;
    /**
     * The element type comes from TopicDetailBean, so a list read from one bean can be handed
     * straight to the other's setPraiseUsers.
     */
    private List<TopicDetailBean.PraiseUsersEntity> PraiseUsers;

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
     * Keeps the caller's list reference without copying, so the bean and the caller share one list
     * and see each other's changes.
     */
    public void setPic(List<PicEntity> Pic) {
        this.Pic = Pic;
    }

    public void setPraiseUsers(List<TopicDetailBean.PraiseUsersEntity> PraiseUsers) {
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

    public List<PicEntity> getPic() {
        return Pic;
    }

    public List<TopicDetailBean.PraiseUsersEntity> getPraiseUsers() {
        return PraiseUsers;
    }

    @Override
    public String toString() {
        // Leaves out t_User_Style, PositionName, t_User_Commpany and day. PraiseCount is quoted
        // like a string, so a count of 3 prints as PraiseCount='3'. Pic and PraiseUsers go through
        // List.toString, which calls each element's toString and gives output such as
        // Pic=[PicEntity{t_Pic_Remark='a', t_Pic_Url='b'}]. A null list prints as Pic=null.
        return "TrensListBean{" + "type=" + type + ", Guid='"
                + Guid + '\'' + ", PraiseCount='" + PraiseCount + '\'' + ", ifPraise='" + ifPraise + '\'' + ", t_Date='"
                + t_Date + '\'' + ", t_Topic_Address='" + t_Topic_Address + '\'' + ", t_Topic_City='" + t_Topic_City + '\''
                + ", t_Topic_Contents='" + t_Topic_Contents + '\'' + ", t_Topic_Latitude='" + t_Topic_Latitude
                + '\'' + ", t_Topic_Longitude='" + t_Topic_Longitude + '\'' + ", t_Topic_Top='" + t_Topic_Top + '\''
                + ", t_User_Guid='" + t_User_Guid + '\'' + ", t_User_LoginId='" + t_User_LoginId + '\'' + ", t_User_Pic='"
                + t_User_Pic + '\'' + ", t_User_RealName='" + t_User_RealName + '\'' + ", Pic=" + Pic + ", PraiseUsers="
                + PraiseUsers + '}';
    }

    /**
     * Also serves as the element type of TopicDetailBean's Pic list, so picture lists from either
     * bean hold instances of this class.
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
        @Override
        public String toString() {
            // Called for each element when the enclosing bean's toString prints its Pic list; null
            // fields show as 'null' inside the quotes.
            return "PicEntity{" + "t_Pic_Remark='" + t_Pic_Remark + '\'' + ", t_Pic_Url='" + t_Pic_Url + '\'' + '}';
        }
    }


}
