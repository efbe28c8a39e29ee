/*
 * Holds a partner record as a mutable, serializable bean with the same layout as
 * PartnerDetailsEntity but fewer members. It has no InvestArea, InvestCase, InvestPhase or
 * PriaseProject lists and no t_User_InvestMoney, its BestEntity and FoucsAreaEntity carry only a
 * name, and UserProject is List<?>. Each setter stores its argument and each getter returns it,
 * with no checks or derived values; unset fields read as null, or 0 for
 * TRongCloudTokenEntity.code. Its nested classes are distinct types from the same-named ones in
 * PartnerDetailsEntity, so moving data between the two means copying field by field.
 */
package com.pelvitec.enterprise.partner;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares no serialVersionUID, so the runtime computes one from its fields. Changing
 * any field breaks deserialization of bytes written with the earlier shape.
 */
public class PartnerEmtity implements Serializable{

    /**
     * Each accessor mirrors its field name exactly, including case and underscores, for example
     * Guid with getGuid and t_User_LoginId with getT_User_LoginId.
     */
    private String Guid;
    private String t_User_LoginId;
    private String t_User_RealName;
    private String t_User_Mobile;
    private String t_User_Pic;
    private String t_User_Style;
    private String t_User_Date;
    private String t_User_BusinessCard;
    private String t_User_Commpany;
    private String t_User_Position;
    private String PositionName;
    private String t_User_Complete;
    private String t_User_City;
    private String t_User_Email;
    private String t_User_Remark;
    private String t_User_InvestArea;
    private String t_User_InvestPhase;
    private String t_User_Best;
    private String t_User_FocusArea;
    private String ifFoucs;
    /**
     * FCount and PCount are text; parsing them as numbers throws NumberFormatException on null or
     * on non-digit content.
     */
    private String FCount;
    private String PCount;
    /**
     * All six list fields start as null rather than empty, so callers must null-check before
     * iterating.
     */
    private List<BestEntity> Best;
    private List<FoucsAreaEntity> FoucsArea;
    private List<HistoryWorkEntity> HistoryWork;
    /**
     * Elements of this wildcard list come back as Object. A caller that casts them gets a
     * ClassCastException only at the element where the cast fails, not when the list is set.
     */
    private List<?> UserProject;
    private List<TopicEntity> Topic;
    /**
     * Several token entries can be held; reading get(0) from an empty list throws
     * IndexOutOfBoundsException.
     */
    private List<TRongCloudTokenEntity> t_RongCloud_Token;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Mobile(String t_User_Mobile) {
        this.t_User_Mobile = t_User_Mobile;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    public void setT_User_Style(String t_User_Style) {
        this.t_User_Style = t_User_Style;
    }

    public void setT_User_Date(String t_User_Date) {
        this.t_User_Date = t_User_Date;
    }

    public void setT_User_BusinessCard(String t_User_BusinessCard) {
        this.t_User_BusinessCard = t_User_BusinessCard;
    }

    public void setT_User_Commpany(String t_User_Commpany) {
        this.t_User_Commpany = t_User_Commpany;
    }

    public void setT_User_Position(String t_User_Position) {
        this.t_User_Position = t_User_Position;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }

    public void setT_User_Complete(String t_User_Complete) {
        this.t_User_Complete = t_User_Complete;
    }

    public void setT_User_City(String t_User_City) {
        this.t_User_City = t_User_City;
    }

    public void setT_User_Email(String t_User_Email) {
        this.t_User_Email = t_User_Email;
    }

    public void setT_User_Remark(String t_User_Remark) {
        this.t_User_Remark = t_User_Remark;
    }

    public void setT_User_InvestArea(String t_User_InvestArea) {
        this.t_User_InvestArea = t_User_InvestArea;
    }

    public void setT_User_InvestPhase(String t_User_InvestPhase) {
        this.t_User_InvestPhase = t_User_InvestPhase;
    }

    public void setT_User_Best(String t_User_Best) {
        this.t_User_Best = t_User_Best;
    }

    public void setT_User_FocusArea(String t_User_FocusArea) {
        this.t_User_FocusArea = t_User_FocusArea;
    }

    public void setIfFoucs(String ifFoucs) {
        this.ifFoucs = ifFoucs;
    }

    public void setFCount(String FCount) {
        this.FCount = FCount;
    }

    public void setPCount(String PCount) {
        this.PCount = PCount;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list are visible here;
     * every list setter in this class works the same way.
     */
    public void setBest(List<BestEntity> Best) {
        this.Best = Best;
    }

    public void setFoucsArea(List<FoucsAreaEntity> FoucsArea) {
        this.FoucsArea = FoucsArea;
    }

    public void setHistoryWork(List<HistoryWorkEntity> HistoryWork) {
        this.HistoryWork = HistoryWork;
    }

    /**
     * Accepts a list of any element type, since nothing here constrains what UserProject contains.
     */
    public void setUserProject(List<?> UserProject) {
        this.UserProject = UserProject;
    }

    public void setTopic(List<TopicEntity> Topic) {
        this.Topic = Topic;
    }

    public void setT_RongCloud_Token(List<TRongCloudTokenEntity> t_RongCloud_Token) {
        this.t_RongCloud_Token = t_RongCloud_Token;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Mobile() {
        return t_User_Mobile;
    }

    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public String getT_User_Style() {
        return t_User_Style;
    }

    public String getT_User_Date() {
        return t_User_Date;
    }

    public String getT_User_BusinessCard() {
        return t_User_BusinessCard;
    }

    public String getT_User_Commpany() {
        return t_User_Commpany;
    }

    public String getT_User_Position() {
        return t_User_Position;
    }

    public String getPositionName() {
        return PositionName;
    }

    public String getT_User_Complete() {
        return t_User_Complete;
    }

    public String getT_User_City() {
        return t_User_City;
    }

    public String getT_User_Email() {
        return t_User_Email;
    }

    public String getT_User_Remark() {
        return t_User_Remark;
    }

    public String getT_User_InvestArea() {
        return t_User_InvestArea;
    }

    public String getT_User_InvestPhase() {
        return t_User_InvestPhase;
    }

    public String getT_User_Best() {
        return t_User_Best;
    }

    public String getT_User_FocusArea() {
        return t_User_FocusArea;
    }

    public String getIfFoucs() {
        return ifFoucs;
    }

    public String getFCount() {
        return FCount;
    }

    public String getPCount() {
        return PCount;
    }

    /**
     * Returns the stored reference, so changes made through it alter this object's list directly.
     */
    public List<BestEntity> getBest() {
        return Best;
    }

    public List<FoucsAreaEntity> getFoucsArea() {
        return FoucsArea;
    }

    public List<HistoryWorkEntity> getHistoryWork() {
        return HistoryWork;
    }

    public List<?> getUserProject() {
        return UserProject;
    }

    public List<TopicEntity> getTopic() {
        return Topic;
    }

    public List<TRongCloudTokenEntity> getT_RongCloud_Token() {
        return t_RongCloud_Token;
    }

    /**
     * Carries only BestName, with no ID. Two entries with the same name are separate objects, and
     * because equals is not overridden, list contains or remove matches by identity only.
     */
    public static class BestEntity implements Serializable{

        private String BestName;

        public void setBestName(String BestName) {
            this.BestName = BestName;
        }

        public String getBestName() {
            return BestName;
        }
    }

    /**
     * Carries only FoucsName; as with BestEntity, equality is object identity, so a list can hold
     * duplicate names.
     */
    public static class FoucsAreaEntity implements Serializable{

        private String FoucsName;

        public void setFoucsName(String FoucsName) {
            this.FoucsName = FoucsName;
        }

        public String getFoucsName() {
            return FoucsName;
        }
    }

    /**
     * t_sDate and t_eDate are kept as plain text, with no parsing and no check comparing the two,
     * and t_User_Guid has no link to the outer Guid.
     */
    public static class HistoryWorkEntity implements Serializable{

        private String Guid;
        private String t_User_Guid;
        private String t_sDate;
        private String t_eDate;
        private String t_Commpany;
        private String t_Position;

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public void setT_User_Guid(String t_User_Guid) {
            this.t_User_Guid = t_User_Guid;
        }

        public void setT_sDate(String t_sDate) {
            this.t_sDate = t_sDate;
        }

        public void setT_eDate(String t_eDate) {
            this.t_eDate = t_eDate;
        }

        public void setT_Commpany(String t_Commpany) {
            this.t_Commpany = t_Commpany;
        }

        public void setT_Position(String t_Position) {
            this.t_Position = t_Position;
        }

        public String getGuid() {
            return Guid;
        }

        public String getT_User_Guid() {
            return t_User_Guid;
        }

        public String getT_sDate() {
            return t_sDate;
        }

        public String getT_eDate() {
            return t_eDate;
        }

        public String getT_Commpany() {
            return t_Commpany;
        }

        public String getT_Position() {
            return t_Position;
        }
    }

    /**
     * Owns a nested pic list that stays null until setPic is called. Serializing a topic also
     * serializes each PicEntity in that list.
     */
    public static class TopicEntity implements Serializable{

        private String Guid;
        private String t_Topic_Contents;
        private String t_Topic_City;
        private String t_Topic_Address;
        private String t_Date;
        private List<PicEntity> pic;

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public void setT_Topic_Contents(String t_Topic_Contents) {
            this.t_Topic_Contents = t_Topic_Contents;
        }

        public void setT_Topic_City(String t_Topic_City) {
            this.t_Topic_City = t_Topic_City;
        }

        public void setT_Topic_Address(String t_Topic_Address) {
            this.t_Topic_Address = t_Topic_Address;
        }

        public void setT_Date(String t_Date) {
            this.t_Date = t_Date;
        }

        /**
         * Stores the given list reference as is, so the topic and the caller share one list.
         */
        public void setPic(List<PicEntity> pic) {
            this.pic = pic;
        }

        public String getGuid() {
            return Guid;
        }

        public String getT_Topic_Contents() {
            return t_Topic_Contents;
        }

        public String getT_Topic_City() {
            return t_Topic_City;
        }

        public String getT_Topic_Address() {
            return t_Topic_Address;
        }

        public String getT_Date() {
            return t_Date;
        }

        public List<PicEntity> getPic() {
            return pic;
        }

        /**
         * Two levels deep, it is named PartnerEmtity.TopicEntity.PicEntity from outside. It is a
         * separate type from PartnerDetailsEntity.TopicEntity.PicEntity despite having the same
         * fields.
         */
        public static class PicEntity implements Serializable{

            private String t_Pic_Url;
            private String t_Pic_Remark;

            public void setT_Pic_Url(String t_Pic_Url) {
                this.t_Pic_Url = t_Pic_Url;
            }

            public void setT_Pic_Remark(String t_Pic_Remark) {
                this.t_Pic_Remark = t_Pic_Remark;
            }

            public String getT_Pic_Url() {
                return t_Pic_Url;
            }

            public String getT_Pic_Remark() {
                return t_Pic_Remark;
            }
        }
    }

    /**
     * code is a primitive int and reads 0 when never set, so an unset code cannot be told apart
     * from an explicit 0. token and userId read null when unset.
     */
    public static class TRongCloudTokenEntity implements Serializable{

        private int code;
        private String token;
        private String userId;

        public void setCode(int code) {
            this.code = code;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getCode() {
            return code;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
