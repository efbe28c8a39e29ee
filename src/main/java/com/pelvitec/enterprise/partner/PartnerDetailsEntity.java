/*
 * Holds one partner record as a mutable bean that can be serialized. The outer class carries text
 * fields plus lists of nested record types, and each static nested class is itself a plain
 * getter/setter bean. Nothing is computed or checked: each setter stores its argument and each
 * getter returns the stored value, so the object can be filled field by field in any order and
 * read back later. No field has an initializer, so anything never set reads back as null, or as 0
 * for the int in TRongCloudTokenEntity. Java serialization of an instance follows every list and
 * element, so all of them must be serializable at runtime for writeObject to succeed.
 */
package com.pelvitec.enterprise.partner;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and bytes written with the earlier shape then
 * fail to deserialize with InvalidClassException. With no explicit constructor, the implicit
 * public no-arg one is the only way to create an instance.
 */
public class PartnerDetailsEntity implements Serializable{

    /**
     * Field names keep their leading capitals and underscores, and each accessor mirrors them
     * exactly: Guid pairs with getGuid/setGuid, and t_User_City pairs with
     * getT_User_City/setT_User_City. When renaming, change the field and both accessors together.
     */
    private String Guid;
    /**
     * PCount and FCount are held as String, not as numbers. Any arithmetic needs a parse first,
     * and Integer.parseInt throws NumberFormatException on null or on text such as "12a".
     */
    private String PCount;
    private String FCount;
    private String PositionName;
    /**
     * ifFoucs is a String rather than a boolean, so it holds whatever text was set; nothing here
     * restricts it to particular values.
     */
    private String ifFoucs;
    private String t_User_Best;
    private String t_User_BusinessCard;
    private String t_User_City;
    private String t_User_Commpany;
    private String t_User_Complete;
    private String t_User_Date;
    private String t_User_Email;
    private String t_User_FocusArea;
    private String t_User_InvestArea;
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
     * Every list field starts as null, not as an empty list. Iterating getBest() or any other list
     * getter without a null check throws NullPointerException if its setter was never called.
     */
    private List<BestEntity> Best;
    private List<FoucsAreaEntity> FoucsArea;
    private List<HistoryWorkEntity> HistoryWork;
    /**
     * These four fields use the wildcard List<?>. Callers can read elements only as Object and
     * cannot add anything except null. Serialization succeeds only if the runtime elements are
     * themselves serializable.
     */
    private List<?> InvestArea;
    private List<?> InvestCase;
    private List<?> InvestPhase;
    private List<?> PriaseProject;
    private List<TopicEntity> Topic;
    private List<UserProjectEntity> UserProject;
    /**
     * This is a list, so more than one token entry can be held. A caller that wants a single entry
     * must choose an index, and get(0) on an empty list throws IndexOutOfBoundsException.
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
     * Stores the caller's list reference itself, not a copy. Later changes to that list show up
     * through getBest(), and changes made through getBest() reach the caller's list. Every list
     * setter below behaves the same way.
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
     * Accepts a list of any element type: both a List<String> and a List<BestEntity> compile here.
     * getInvestArea hands the same reference back typed as List<?>.
     */
    public void setInvestArea(List<?> InvestArea) {
        this.InvestArea = InvestArea;
    }

    public void setInvestCase(List<?> InvestCase) {
        this.InvestCase = InvestCase;
    }

    public void setInvestPhase(List<?> InvestPhase) {
        this.InvestPhase = InvestPhase;
    }

    public void setPriaseProject(List<?> PriaseProject) {
        this.PriaseProject = PriaseProject;
    }

    public void setTopic(List<TopicEntity> Topic) {
        this.Topic = Topic;
    }

    public void setUserProject(List<UserProjectEntity> UserProject) {
        this.UserProject = UserProject;
    }

    public void setT_RongCloud_Token(List<TRongCloudTokenEntity> t_RongCloud_Token) {
        this.t_RongCloud_Token = t_RongCloud_Token;
    }

    /**
     * Returns exactly the text that was set, or null if setFCount was never called; no default
     * such as "0" is substituted.
     */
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
     * Returns the stored reference directly, so a caller holding it can add or remove elements in
     * this object without calling any setter.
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

    public List<?> getInvestArea() {
        return InvestArea;
    }

    public List<?> getInvestCase() {
        return InvestCase;
    }

    public List<?> getInvestPhase() {
        return InvestPhase;
    }

    public List<?> getPriaseProject() {
        return PriaseProject;
    }

    public List<TopicEntity> getTopic() {
        return Topic;
    }

    public List<UserProjectEntity> getUserProject() {
        return UserProject;
    }

    public List<TRongCloudTokenEntity> getT_RongCloud_Token() {
        return t_RongCloud_Token;
    }

    /**
     * Because the class is static, it is created without an outer instance (new
     * PartnerDetailsEntity.BestEntity()) and holds no hidden reference to one. It implements
     * Serializable itself, which the Best list needs in order to serialize. equals and hashCode
     * are not overridden, so list contains or remove matches only the same object, not an entry
     * with equal fields.
     */
    public static class BestEntity implements Serializable {

        private String BestID;
        private String BestName;

        public void setBestID(String BestID) {
            this.BestID = BestID;
        }

        public void setBestName(String BestName) {
            this.BestName = BestName;
        }

        public String getBestID() {
            return BestID;
        }

        public String getBestName() {
            return BestName;
        }
    }

    /**
     * Pairs an ID with a name, both as text. No code links FoucsID to the outer t_User_FocusArea
     * string, so whoever fills the object keeps them consistent.
     */
    public static class FoucsAreaEntity implements Serializable{

        private String FoucsID;
        private String FoucsName;

        public void setFoucsID(String FoucsID) {
            this.FoucsID = FoucsID;
        }

        public void setFoucsName(String FoucsName) {
            this.FoucsName = FoucsName;
        }

        public String getFoucsID() {
            return FoucsID;
        }

        public String getFoucsName() {
            return FoucsName;
        }
    }

    /**
     * t_sDate and t_eDate are plain strings: no parsing happens and no check compares one with the
     * other, so any text, including an empty string, is kept as given. t_User_Guid is likewise
     * free text, with nothing here tying it to the outer Guid.
     */
    public static class HistoryWorkEntity implements Serializable{

        private String Guid;
        private String t_Commpany;
        private String t_Position;
        private String t_User_Guid;
        private String t_eDate;
        private String t_sDate;

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public void setT_Commpany(String t_Commpany) {
            this.t_Commpany = t_Commpany;
        }

        public void setT_Position(String t_Position) {
            this.t_Position = t_Position;
        }

        public void setT_User_Guid(String t_User_Guid) {
            this.t_User_Guid = t_User_Guid;
        }

        public void setT_eDate(String t_eDate) {
            this.t_eDate = t_eDate;
        }

        public void setT_sDate(String t_sDate) {
            this.t_sDate = t_sDate;
        }

        public String getGuid() {
            return Guid;
        }

        public String getT_Commpany() {
            return t_Commpany;
        }

        public String getT_Position() {
            return t_Position;
        }

        public String getT_User_Guid() {
            return t_User_Guid;
        }

        public String getT_eDate() {
            return t_eDate;
        }

        public String getT_sDate() {
            return t_sDate;
        }
    }

    /**
     * Holds its own nested list, pic, so serializing a topic also serializes each PicEntity in it.
     * pic stays null until setPic is called.
     */
    public static class TopicEntity implements Serializable {

        private String Guid;
        private String t_Date;
        private String t_Topic_Address;
        private String t_Topic_City;
        private String t_Topic_Contents;
        private List<PicEntity> pic;

        public void setGuid(String Guid) {
            this.Guid = Guid;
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

        /**
         * Stores the given list reference without copying it, so the topic and the caller share
         * the same list.
         */
        public void setPic(List<PicEntity> pic) {
            this.pic = pic;
        }

        public String getGuid() {
            return Guid;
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

        public List<PicEntity> getPic() {
            return pic;
        }

        /**
         * Nested two levels deep, so code outside refers to it as
         * PartnerDetailsEntity.TopicEntity.PicEntity. t_Pic_Url is stored as text with no format
         * check.
         */
        public static class PicEntity implements Serializable {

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

    /**
     * Unlike the wildcard lists above, UserProject is typed to this class, so its elements come
     * back as UserProjectEntity with no cast needed.
     */
    public static class UserProjectEntity implements Serializable{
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
     * code is a primitive int, so an entity whose code was never set reports 0 rather than null,
     * and a caller cannot tell an unset code from a code set to 0. token and userId are Strings
     * and read null when unset.
     */
    public static class TRongCloudTokenEntity implements Serializable {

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
