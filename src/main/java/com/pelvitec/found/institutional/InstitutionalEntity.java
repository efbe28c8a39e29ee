/*
 * Holds one row of the institution list as plain fields with getters and setters.
 * InstitutionalInvestorActivity builds a Gson TypeToken for a list of this type, passes it with
 * the raw response to a handler, appends the returned entities to its list and, on a tap, reads
 * getGuid() from the tapped entry to open the details screen. Its nested area, phase and case
 * types mirror those in InstitutionalDetailsEntity but are distinct classes, so values cannot be
 * assigned across the two without copying field by field.
 */
package com.pelvitec.found.institutional;

import java.util.List;

public class InstitutionalEntity {

    /**
     * The only field the list screen reads directly: it is sent as the "guid" extra when an entry
     * is tapped, so a null here starts the details screen with a null extra.
     */
    private String Guid;
    private String t_InvestPlace_Title;
    private String t_InvestPlace_ConverPic;
    private String t_InvestPlace_Phase;
    private String t_InvestPlace_Area;
    private String t_InvestPlace_Money;
    private String t_InvestPlace_Instruction;
    private String t_InvestPlace_Case;
    private String t_InvestPlace_Member;
    private String t_InvestPlace_Recommend;
    private String t_AddDate;
    /**
     * Counts are strings and are set separately from the lists, with nothing tying them to
     * Cases.size() or Members.size().
     */
    private String CaseCount;
    private String MemberCount;
    private List<InvestAreaEntity> InvestArea;
    private List<InvestPhaseEntity> InvestPhase;
    private List<CasesEntity> Cases;
    /**
     * Declared with a wildcard, so elements read back are known only as Object and must be cast,
     * and nothing but null can be added through this reference.
     */
    private List<?> Members;

    /**
     * Same shape as InstitutionalDetailsEntity.InvestAreaEntity but a different class, so the two
     * are not interchangeable in lists.
     */
    public static class InvestAreaEntity {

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

    public static class InvestPhaseEntity {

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
     * A case item of three strings, stored as given with no checks.
     */
    public static class CasesEntity {

        private String CaseGuid;
        private String CaseName;
        private String CasePic;

        public void setCaseGuid(String CaseGuid) {
            this.CaseGuid = CaseGuid;
        }

        public void setCaseName(String CaseName) {
            this.CaseName = CaseName;
        }

        public void setCasePic(String CasePic) {
            this.CasePic = CasePic;
        }

        public String getCaseGuid() {
            return CaseGuid;
        }

        public String getCaseName() {
            return CaseName;
        }

        public String getCasePic() {
            return CasePic;
        }
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_InvestPlace_Title(String t_InvestPlace_Title) {
        this.t_InvestPlace_Title = t_InvestPlace_Title;
    }

    public void setT_InvestPlace_ConverPic(String t_InvestPlace_ConverPic) {
        this.t_InvestPlace_ConverPic = t_InvestPlace_ConverPic;
    }

    public void setT_InvestPlace_Phase(String t_InvestPlace_Phase) {
        this.t_InvestPlace_Phase = t_InvestPlace_Phase;
    }

    public void setT_InvestPlace_Area(String t_InvestPlace_Area) {
        this.t_InvestPlace_Area = t_InvestPlace_Area;
    }

    public void setT_InvestPlace_Money(String t_InvestPlace_Money) {
        this.t_InvestPlace_Money = t_InvestPlace_Money;
    }

    public void setT_InvestPlace_Instruction(String t_InvestPlace_Instruction) {
        this.t_InvestPlace_Instruction = t_InvestPlace_Instruction;
    }

    public void setT_InvestPlace_Case(String t_InvestPlace_Case) {
        this.t_InvestPlace_Case = t_InvestPlace_Case;
    }

    public void setT_InvestPlace_Member(String t_InvestPlace_Member) {
        this.t_InvestPlace_Member = t_InvestPlace_Member;
    }

    public void setT_InvestPlace_Recommend(String t_InvestPlace_Recommend) {
        this.t_InvestPlace_Recommend = t_InvestPlace_Recommend;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setCaseCount(String CaseCount) {
        this.CaseCount = CaseCount;
    }

    public void setMemberCount(String MemberCount) {
        this.MemberCount = MemberCount;
    }

    public void setInvestArea(List<InvestAreaEntity> InvestArea) {
        this.InvestArea = InvestArea;
    }

    public void setInvestPhase(List<InvestPhaseEntity> InvestPhase) {
        this.InvestPhase = InvestPhase;
    }

    /**
     * Stores the caller's list itself, not a copy, so the entity and the caller share it; the
     * other list setters do the same.
     */
    public void setCases(List<CasesEntity> Cases) {
        this.Cases = Cases;
    }

    /**
     * Accepts a list of any element type, so nothing checks what the members actually are.
     */
    public void setMembers(List<?> Members) {
        this.Members = Members;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_InvestPlace_Title() {
        return t_InvestPlace_Title;
    }

    public String getT_InvestPlace_ConverPic() {
        return t_InvestPlace_ConverPic;
    }

    public String getT_InvestPlace_Phase() {
        return t_InvestPlace_Phase;
    }

    public String getT_InvestPlace_Area() {
        return t_InvestPlace_Area;
    }

    public String getT_InvestPlace_Money() {
        return t_InvestPlace_Money;
    }

    public String getT_InvestPlace_Instruction() {
        return t_InvestPlace_Instruction;
    }

    public String getT_InvestPlace_Case() {
        return t_InvestPlace_Case;
    }

    public String getT_InvestPlace_Member() {
        return t_InvestPlace_Member;
    }

    public String getT_InvestPlace_Recommend() {
        return t_InvestPlace_Recommend;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getCaseCount() {
        return CaseCount;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public List<InvestAreaEntity> getInvestArea() {
        return InvestArea;
    }

    public List<InvestPhaseEntity> getInvestPhase() {
        return InvestPhase;
    }

    public List<CasesEntity> getCases() {
        return Cases;
    }

    /**
     * Returns the stored wildcard list, or null when it was never set.
     */
    public List<?> getMembers() {
        return Members;
    }
}
