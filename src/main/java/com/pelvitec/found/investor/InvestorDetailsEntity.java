/*
 * Holds one investor's detail record as a tree of plain mutable values. The outer object carries
 * string fields and lists of nested value objects, and some nested classes hold further lists of
 * their own. Every class here only stores what its setters receive and returns it unchanged from
 * its getters, with no validation, copying or derived values. No call order is required. A field
 * that is never set stays null, or 0 for the one int. All the classes implement Serializable, so
 * the whole tree can pass through Java serialization together.
 */
package com.pelvitec.found.investor;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or renaming fields or non-private methods changes that value, and instances
 * serialized before the change then fail to deserialize with InvalidClassException. Field names
 * are also written as the serialized field names, so they have to stay exactly as spelled.
 */
public class InvestorDetailsEntity implements Serializable {

    /**
     * Every scalar field in this class is a String, including FCount and PCount. A caller that
     * needs a number has to parse the value itself and handle null or non-numeric text.
     */
    private String FCount;
    private String Guid;
    private String PCount;
    private String PositionName;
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
     * Each list field keeps the exact reference passed to its setter, and its getter returns that
     * same reference. A caller that changes the returned list therefore changes this entity, and
     * one list set on two entities is shared by both.
     */
    private List<BestEntity> Best;
    /**
     * These two lists use a wildcard element type. Readers get elements only as Object and must
     * cast, and code holding the List<?> cannot add anything but null. Serialization succeeds only
     * if whatever elements they actually hold are serializable too.
     */
    private List<?> FoucsArea;
    private List<?> HistoryWork;

    private List<InvestAreaEntity> InvestArea;

    private List<InvestCaseEntity> InvestCase;

    /**
     * The simple name here resolves to the InvestPhaseEntity declared directly in this class, not
     * to the one nested in InvestCaseEntity. The two have the same fields but are unrelated types,
     * so a list of one cannot be assigned to a field of the other.
     */
    private List<InvestPhaseEntity> InvestPhase;

    private List<PriaseProjectEntity> PriaseProject;

    private List<TopicEntity> Topic;

    private List<UserProjectEntity> UserProject;

    /**
     * Elements are TRongCloudTokenEntity, whose code is a primitive int, unlike every other scalar
     * in the record.
     */
    private List<TRongCloudTokenEntity> t_RongCloud_Token;

    /**
     * Setters overwrite unconditionally, null included, and check neither format nor length. For
     * example, setFCount("abc") is stored as given.
     */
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
     * Passing null here makes getBest return null. Readers must check for both null and an empty
     * list before taking element 0.
     */
    public void setBest(List<BestEntity> Best) {
        this.Best = Best;
    }

    public void setFoucsArea(List<?> FoucsArea) {
        this.FoucsArea = FoucsArea;
    }

    public void setHistoryWork(List<?> HistoryWork) {
        this.HistoryWork = HistoryWork;
    }

    public void setInvestArea(List<InvestAreaEntity> InvestArea) {
        this.InvestArea = InvestArea;
    }

    public void setInvestCase(List<InvestCaseEntity> InvestCase) {
        this.InvestCase = InvestCase;
    }

    public void setInvestPhase(List<InvestPhaseEntity> InvestPhase) {
        this.InvestPhase = InvestPhase;
    }

    public void setPriaseProject(List<PriaseProjectEntity> PriaseProject) {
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
     * Getters return the field as it stands, so any field never set reads as null.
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
     * Returns the stored list itself, not a copy or an unmodifiable view.
     */
    public List<BestEntity> getBest() {
        return Best;
    }

    public List<?> getFoucsArea() {
        return FoucsArea;
    }

    public List<?> getHistoryWork() {
        return HistoryWork;
    }

    public List<InvestAreaEntity> getInvestArea() {
        return InvestArea;
    }

    public List<InvestCaseEntity> getInvestCase() {
        return InvestCase;
    }

    public List<InvestPhaseEntity> getInvestPhase() {
        return InvestPhase;
    }

    public List<PriaseProjectEntity> getPriaseProject() {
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
     * Pairs an ID string with a name string as an element of the Best list. It must be
     * Serializable because serializing the outer list writes each element, and a non-serializable
     * element would throw NotSerializableException.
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
     * Same ID-and-name shape as BestEntity but a separate type, so values of one cannot be put in
     * the other's list.
     */
    public static class InvestAreaEntity implements Serializable {
        private String InvestAreaID;
        private String InvestAreaName;

        public void setInvestAreaID(String InvestAreaID) {
            this.InvestAreaID = InvestAreaID;
        }

        public void setInvestAreaName(String InvestAreaName) {
            this.InvestAreaName = InvestAreaName;
        }

        public String getInvestAreaID() {
            return InvestAreaID;
        }

        public String getInvestAreaName() {
            return InvestAreaName;
        }
    }

    /**
     * Carries its own Guid next to a t_User_Guid string. Nothing in this class ties t_User_Guid to
     * the outer record's Guid, and whatever values are set are kept as given.
     */
    public static class InvestCaseEntity implements Serializable{
        private String Guid;
        private String t_Invest_Date;
        private String t_Invest_Phase;
        private String t_Invest_Pic;
        private String t_Invest_Project;
        private String t_User_Guid;

        /**
         * By Java's scoping rules, the simple name inside this class means the nested class
         * declared below. This list therefore holds InvestCaseEntity.InvestPhaseEntity, not
         * InvestorDetailsEntity.InvestPhaseEntity.
         */
        private List<InvestPhaseEntity> InvestPhase;

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public void setT_Invest_Date(String t_Invest_Date) {
            this.t_Invest_Date = t_Invest_Date;
        }

        public void setT_Invest_Phase(String t_Invest_Phase) {
            this.t_Invest_Phase = t_Invest_Phase;
        }

        public void setT_Invest_Pic(String t_Invest_Pic) {
            this.t_Invest_Pic = t_Invest_Pic;
        }

        public void setT_Invest_Project(String t_Invest_Project) {
            this.t_Invest_Project = t_Invest_Project;
        }

        public void setT_User_Guid(String t_User_Guid) {
            this.t_User_Guid = t_User_Guid;
        }

        public void setInvestPhase(List<InvestPhaseEntity> InvestPhase) {
            this.InvestPhase = InvestPhase;
        }

        public String getGuid() {
            return Guid;
        }

        public String getT_Invest_Date() {
            return t_Invest_Date;
        }

        public String getT_Invest_Phase() {
            return t_Invest_Phase;
        }

        public String getT_Invest_Pic() {
            return t_Invest_Pic;
        }

        public String getT_Invest_Project() {
            return t_Invest_Project;
        }

        public String getT_User_Guid() {
            return t_User_Guid;
        }

        public List<InvestPhaseEntity> getInvestPhase() {
            return InvestPhase;
        }

        /**
         * Same two string fields as the outer InvestPhaseEntity, but a distinct type. Turning one
         * into the other means copying InvestPhaseID and InvestPhaseName field by field.
         */
        public static class InvestPhaseEntity implements Serializable{
            private String InvestPhaseID;
            private String InvestPhaseName;

            public void setInvestPhaseID(String InvestPhaseID) {
                this.InvestPhaseID = InvestPhaseID;
            }

            public void setInvestPhaseName(String InvestPhaseName) {
                this.InvestPhaseName = InvestPhaseName;
            }

            public String getInvestPhaseID() {
                return InvestPhaseID;
            }

            public String getInvestPhaseName() {
                return InvestPhaseName;
            }
        }
    }

    /**
     * Element type of the outer InvestPhase list. A class with the same simple name also exists
     * inside InvestCaseEntity, so an import or reference must use the qualified name of the one it
     * means.
     */
    public static class InvestPhaseEntity implements Serializable{
        private String InvestPhaseID;
        private String InvestPhaseName;

        public void setInvestPhaseID(String InvestPhaseID) {
            this.InvestPhaseID = InvestPhaseID;
        }

        public void setInvestPhaseName(String InvestPhaseName) {
            this.InvestPhaseName = InvestPhaseName;
        }

        public String getInvestPhaseID() {
            return InvestPhaseID;
        }

        public String getInvestPhaseName() {
            return InvestPhaseName;
        }
    }

    /**
     * Shares Guid and t_Project_ConverPic with UserProjectEntity but has t_User_Guid where that
     * class has ProjectName. The two are separate types and are not interchangeable in each
     * other's lists.
     */
    public static class PriaseProjectEntity implements Serializable{
        private String Guid;
        private String t_Project_ConverPic;
        private String t_User_Guid;

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public void setT_Project_ConverPic(String t_Project_ConverPic) {
            this.t_Project_ConverPic = t_Project_ConverPic;
        }

        public void setT_User_Guid(String t_User_Guid) {
            this.t_User_Guid = t_User_Guid;
        }

        public String getGuid() {
            return Guid;
        }

        public String getT_Project_ConverPic() {
            return t_Project_ConverPic;
        }

        public String getT_User_Guid() {
            return t_User_Guid;
        }
    }

    /**
     * Topic element with four strings and a nested picture list. Because the list field is named
     * pic in lower case, its accessors are getPic and setPic rather than following the capitalised
     * list names used elsewhere.
     */
    public static class TopicEntity implements Serializable{
        private String Guid;
        private String t_Date;
        private String t_Topic_Address;
        private String t_Topic_City;
        private String t_Topic_Contents;
        /**
         * The same reference rule as the outer lists applies: the getter exposes the stored list,
         * so changes made through it alter this topic.
         */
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
         * Pairs a picture URL string with a remark string. Neither is checked, so an empty or
         * malformed URL is stored and returned as is.
         */
        public static class PicEntity implements Serializable{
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
     * Differs from PriaseProjectEntity by holding ProjectName instead of t_User_Guid. Code that
     * maps one to the other has no user identifier to carry over.
     */
    public static class UserProjectEntity implements Serializable {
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

    public static class TRongCloudTokenEntity implements Serializable {
        /**
         * As a primitive int, code can never be null and reads 0 when never set, so a reader
         * cannot tell an unset code from an explicit 0.
         */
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

        /**
         * Returns the stored int directly, giving 0 when setCode was never called.
         */
        public int getCode() {
            return code;
        }

        public String getToken() {
            return token;
        }

        /**
         * Returns the userId string as set, or null if setUserId was never called. Nothing here
         * relates it to the outer record's t_User_LoginId or Guid.
         */
        public String getUserId() {
            return userId;
        }
    }
}
