/*
 * Plain data holder for one advertisement record, read by FragmentFound: the picture name feeds a
 * banner page, while the Guid and title are used when that page is tapped. It has no logic, so
 * each field stays null or 0 until its setter runs.
 */
package com.pelvitec.found;

public class FoundADEntity {
    /**
     * Read when a banner page is tapped and appended to the ad view page address as its Guid query
     * value.
     */
    private String Guid;
    /**
     * Holds a file name only; FragmentFound puts the server image path in front of it before
     * loading.
     */
    private String t_Ad_Pic;
    private String t_Ad_Url;
    /**
     * Passed as the "title" extra of the page opened when the ad is tapped.
     */
    private String t_Ad_Title;
    private String t_Ad_Contents;
    private int t_Ad_Index;
    private String t_AddDate;
    private String t_AddBy;
    private String t_ModifydDate;
    private String t_ModifyBy;
    private int t_DelState;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Ad_Pic(String t_Ad_Pic) {
        this.t_Ad_Pic = t_Ad_Pic;
    }

    public void setT_Ad_Url(String t_Ad_Url) {
        this.t_Ad_Url = t_Ad_Url;
    }

    public void setT_Ad_Title(String t_Ad_Title) {
        this.t_Ad_Title = t_Ad_Title;
    }

    public void setT_Ad_Contents(String t_Ad_Contents) {
        this.t_Ad_Contents = t_Ad_Contents;
    }

    public void setT_Ad_Index(int t_Ad_Index) {
        this.t_Ad_Index = t_Ad_Index;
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

    public void setT_DelState(int t_DelState) {
        this.t_DelState = t_DelState;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Ad_Pic() {
        return t_Ad_Pic;
    }

    public String getT_Ad_Url() {
        return t_Ad_Url;
    }

    public String getT_Ad_Title() {
        return t_Ad_Title;
    }

    public String getT_Ad_Contents() {
        return t_Ad_Contents;
    }

    public int getT_Ad_Index() {
        return t_Ad_Index;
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

    public int getT_DelState() {
        return t_DelState;
    }
}
