/*
 * Plain data holder for one consult style record: eleven String fields, each with a matching
 * setter and getter and no other logic, so no parsing or checks happen here. Every field starts as
 * null and its getter returns null until the setter is called, so callers must convert and check
 * values themselves.
 */
package com.pelvitec.found.consults;

public class ConsultsStyleEntity {

    private String Id;
    private String t_Style_Name;
    private String t_Style_Pic;
    private String t_Style_Remark;
    /**
     * The sort index is kept as text, so if callers compare it as a String, "10" orders before
     * "9".
     */
    private String t_SortIndex;
    private String t_fId;
    private String t_AddDate;
    private String t_AddBy;
    /**
     * The field and its accessors keep the spelling ModifydDate, so code that refers to them by
     * name must use that exact form.
     */
    private String t_ModifydDate;
    private String t_ModifyBy;
    /**
     * Delete state is stored as raw text; no values or meaning for it are defined in this class.
     */
    private String t_DelState;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

    public void setT_Style_Pic(String t_Style_Pic) {
        this.t_Style_Pic = t_Style_Pic;
    }

    public void setT_Style_Remark(String t_Style_Remark) {
        this.t_Style_Remark = t_Style_Remark;
    }

    public void setT_SortIndex(String t_SortIndex) {
        this.t_SortIndex = t_SortIndex;
    }

    public void setT_fId(String t_fId) {
        this.t_fId = t_fId;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_AddBy(String t_AddBy) {
        this.t_AddBy = t_AddBy;
    }

    public void setT_ModifydDate(String t_ModifydDate) {
        this.t_ModifydDate = t_ModifydDate;
    }

    public void setT_ModifyBy(String t_ModifyBy) {
        this.t_ModifyBy = t_ModifyBy;
    }

    public void setT_DelState(String t_DelState) {
        this.t_DelState = t_DelState;
    }

    public String getId() {
        return Id;
    }

    public String getT_Style_Name() {
        return t_Style_Name;
    }

    public String getT_Style_Pic() {
        return t_Style_Pic;
    }

    public String getT_Style_Remark() {
        return t_Style_Remark;
    }

    public String getT_SortIndex() {
        return t_SortIndex;
    }

    public String getT_fId() {
        return t_fId;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_AddBy() {
        return t_AddBy;
    }

    public String getT_ModifydDate() {
        return t_ModifydDate;
    }

    public String getT_ModifyBy() {
        return t_ModifyBy;
    }

    public String getT_DelState() {
        return t_DelState;
    }

}
