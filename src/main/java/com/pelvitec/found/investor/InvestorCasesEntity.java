/*
 * Holds one investment case as plain fields with getters and setters, plus its list of investment
 * phases. Both this type and the nested phase type implement Serializable, so the whole object,
 * phase list included, can pass through Java serialization. DeleteInvestorCaseAdapter reads the
 * picture, project, date and first phase name from it.
 */
package com.pelvitec.found.investor;

import java.io.Serializable;
import java.util.List;

public class InvestorCasesEntity implements Serializable{
   private String Guid;	//主键ID
   /**
    * Read by DeleteInvestorCaseAdapter, which keeps its first six characters, so it needs at least
    * that many.
    */
   private String t_Date;	//日期
   private String t_Invest_Date;//投资日期
   private String t_Invest_Phase;	//投资阶段
   private String t_Invest_Pic;	//案例图片
   private String t_Invest_Project;	//投资项目
   private String t_User_Guid;	//用户GUid(领投：投资人；请求补贴： 创业者)
    /**
     * Phase entries for the case; adapters read only the first entry's name and expect a non-null
     * list.
     */
    private List<InvestorCasesEntity.InvestPhaseEntity> InvestPhase;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Date(String t_Date) {
        this.t_Date = t_Date;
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

    public void setInvestPhase(List<InvestorCasesEntity.InvestPhaseEntity> InvestPhase) {
        this.InvestPhase = InvestPhase;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Date() {
        return t_Date;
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

    public List<InvestorCasesEntity.InvestPhaseEntity> getInvestPhase() {
        return InvestPhase;
    }

    /**
     * Carries only the phase name; a new instance starts with a null name, which is what the
     * adapter shows for a case without phases.
     */
    public static class InvestPhaseEntity implements Serializable {
        private String InvestPhaseName;

        public void setInvestPhaseName(String InvestPhaseName) {
            this.InvestPhaseName = InvestPhaseName;
        }

        public String getInvestPhaseName() {
            return InvestPhaseName;
        }



    }

}
