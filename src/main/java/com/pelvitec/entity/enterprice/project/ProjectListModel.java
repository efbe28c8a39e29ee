/*
 * Holds one project entry for a list view: project details, the owning user's details, and two
 * nested lists, one of partner wishes and one of users who praised the project. All scalar values,
 * counts and flags included, are Strings stored and returned as given, with no parsing or
 * validation. The two lists are held by reference, so the object passed to a setter is the same
 * one the getter hands back, and any later change to it shows through. Nothing ties fields to one
 * another, so the setters may be called in any order.
 */
package com.pelvitec.entity.enterprice.project;

import java.util.List;

/**
 * Only the implicit no-arg constructor exists, so every field, the two lists too, is null until
 * its setter runs.
 */
public class ProjectListModel {

    /**
     * Capitalised names such as FiledName, Guid and PraiseCount differ from the properties that
     * bean introspection derives from getFiledName or getGuid (filedName, guid), so field-based
     * and getter-based mappers see different keys.
     */
    private String FiledName;
    private String FinancePhaseName;
    private String Guid;
    private String PhaseName;
    private String PositionName;
    /**
     * The count is text and is not tied to PraiseUsers: a model can hold PraiseCount "3" while
     * PraiseUsers has two entries, or is null, and nothing here reconciles them.
     */
    private String PraiseCount;
    /**
     * Held as a String rather than a boolean, so any value is accepted; callers decide which
     * strings mean yes.
     */
    private String ifPraise;
    private String t_AddDate;
    private String t_Project_Audit;
    private String t_Project_CityName;
    private String t_Project_ConverPic;
    private String t_Project_Field;
    private String t_Project_Finance;
    private String t_Project_FinancePhase;
    private String t_Project_FinanceUse;
    private String t_Project_Instruction;
    private String t_Project_Name;
    private String t_Project_OneWord;
    /**
     * This String is separate from the ParterWant list below; setting one never updates the other,
     * so they can disagree.
     */
    private String t_Project_ParterWant;
    private String t_Project_Phase;
    private String t_Project_Recommend;
    private String t_User_Commpany;
    private String t_User_Guid;
    private String t_User_LoginId;
    private String t_User_Pic;
    private String t_User_Position;
    private String t_User_RealName;
    private String t_User_Style;
    /**
     * A list not yet set is null, not empty, so a loop over getParterWant() or getPraiseUsers()
     * needs a null check first.
     */
    private List<ParterWantEntity> ParterWant;
    private List<PraiseUsersEntity> PraiseUsers;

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

    public void setPraiseCount(String PraiseCount) {
        this.PraiseCount = PraiseCount;
    }

    public void setIfPraise(String ifPraise) {
        this.ifPraise = ifPraise;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_Project_Audit(String t_Project_Audit) {
        this.t_Project_Audit = t_Project_Audit;
    }

    public void setT_Project_CityName(String t_Project_CityName) {
        this.t_Project_CityName = t_Project_CityName;
    }

    public void setT_Project_ConverPic(String t_Project_ConverPic) {
        this.t_Project_ConverPic = t_Project_ConverPic;
    }

    public void setT_Project_Field(String t_Project_Field) {
        this.t_Project_Field = t_Project_Field;
    }

    public void setT_Project_Finance(String t_Project_Finance) {
        this.t_Project_Finance = t_Project_Finance;
    }

    public void setT_Project_FinancePhase(String t_Project_FinancePhase) {
        this.t_Project_FinancePhase = t_Project_FinancePhase;
    }

    public void setT_Project_FinanceUse(String t_Project_FinanceUse) {
        this.t_Project_FinanceUse = t_Project_FinanceUse;
    }

    public void setT_Project_Instruction(String t_Project_Instruction) {
        this.t_Project_Instruction = t_Project_Instruction;
    }

    public void setT_Project_Name(String t_Project_Name) {
        this.t_Project_Name = t_Project_Name;
    }

    public void setT_Project_OneWord(String t_Project_OneWord) {
        this.t_Project_OneWord = t_Project_OneWord;
    }

    public void setT_Project_ParterWant(String t_Project_ParterWant) {
        this.t_Project_ParterWant = t_Project_ParterWant;
    }

    public void setT_Project_Phase(String t_Project_Phase) {
        this.t_Project_Phase = t_Project_Phase;
    }

    public void setT_Project_Recommend(String t_Project_Recommend) {
        this.t_Project_Recommend = t_Project_Recommend;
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

    public void setT_User_Position(String t_User_Position) {
        this.t_User_Position = t_User_Position;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Style(String t_User_Style) {
        this.t_User_Style = t_User_Style;
    }

    /**
     * The list reference is stored as is: no copy is made, and null replaces any earlier list.
     */
    public void setParterWant(List<ParterWantEntity> ParterWant) {
        this.ParterWant = ParterWant;
    }

    public void setPraiseUsers(List<PraiseUsersEntity> PraiseUsers) {
        this.PraiseUsers = PraiseUsers;
    }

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

    public String getPraiseCount() {
        return PraiseCount;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_Project_Audit() {
        return t_Project_Audit;
    }

    public String getT_Project_CityName() {
        return t_Project_CityName;
    }

    public String getT_Project_ConverPic() {
        return t_Project_ConverPic;
    }

    public String getT_Project_Field() {
        return t_Project_Field;
    }

    public String getT_Project_Finance() {
        return t_Project_Finance;
    }

    public String getT_Project_FinancePhase() {
        return t_Project_FinancePhase;
    }

    public String getT_Project_FinanceUse() {
        return t_Project_FinanceUse;
    }

    public String getT_Project_Instruction() {
        return t_Project_Instruction;
    }

    public String getT_Project_Name() {
        return t_Project_Name;
    }

    public String getT_Project_OneWord() {
        return t_Project_OneWord;
    }

    public String getT_Project_ParterWant() {
        return t_Project_ParterWant;
    }

    public String getT_Project_Phase() {
        return t_Project_Phase;
    }

    public String getT_Project_Recommend() {
        return t_Project_Recommend;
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

    public String getT_User_Position() {
        return t_User_Position;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Style() {
        return t_User_Style;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this model.
     */
    public List<ParterWantEntity> getParterWant() {
        return ParterWant;
    }

    /**
     * Same as getParterWant: the caller gets the model's own list, not a copy.
     */
    public List<PraiseUsersEntity> getPraiseUsers() {
        return PraiseUsers;
    }

    /**
     * Being static, this class needs no enclosing ProjectListModel and has an implicit no-arg
     * constructor, so elements can be created on their own and then added to the list.
     */
    public static class ParterWantEntity {

        /**
         * Shares its name with the outer list field but holds one String per element, set and read
         * only through this class.
         */
        private String ParterWant;

        public void setParterWant(String ParterWant) {
            this.ParterWant = ParterWant;
        }

        public String getParterWant() {
            return ParterWant;
        }
    }

    /**
     * One entry per praising user, four Strings each; like ParterWantEntity it is static, so it is
     * created without an outer instance.
     */
    public static class PraiseUsersEntity {

        private String PraiseUserGuid;
        private String PraiseUserLoginId;
        private String PraiseUserPic;
        private String PraiseUserRealName;

        /**
         * As in the outer class, each setter stores its argument unchanged and each getter returns
         * it, null included.
         */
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
}
