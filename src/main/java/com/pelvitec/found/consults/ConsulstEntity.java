/*
 * Holds one news item's fields as strings, each with a plain setter and getter that only store or
 * return it, so the class carries data and has no logic. The fields cover the picture, location
 * names, style, title, recommendation, date, author, index, counts, style name and guid.
 */
package com.pelvitec.found.consults;

public class ConsulstEntity {
    /**
     * Every field, including the date, counts and index, is kept as a String, so any numeric or
     * date parsing falls to the code that reads them.
     */
    private String t_News_Pic ;
    private String CityName ;
    private String ProvinceName ;
    private String t_News_Style ;
    private String t_News_Title ;
    private String t_News_Recommand ;
    private String t_News_Date ;
    private String t_News_Author ;
    private String t_News_Index ;
    private String t_News_Counts ;
    private String t_Style_Name ;
    /**
     * Guid and the two location names keep their capitalised names, with matching accessors such
     * as getGuid and getCityName.
     */
    private String Guid;

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public void setT_News_Author(String t_News_Author) {
        this.t_News_Author = t_News_Author;
    }

    public void setT_News_Counts(String t_News_Counts) {
        this.t_News_Counts = t_News_Counts;
    }

    public void setT_News_Date(String t_News_Date) {
        this.t_News_Date = t_News_Date;
    }

    public void setT_News_Index(String t_News_Index) {
        this.t_News_Index = t_News_Index;
    }

    public void setT_News_Pic(String t_News_Pic) {
        this.t_News_Pic = t_News_Pic;
    }

    public void setT_News_Recommand(String t_News_Recommand) {
        this.t_News_Recommand = t_News_Recommand;
    }

    public void setT_News_Style(String t_News_Style) {
        this.t_News_Style = t_News_Style;
    }

    public void setT_News_Title(String t_News_Title) {
        this.t_News_Title = t_News_Title;
    }

    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

    /**
     * Getters return the stored value as is, which is null until the matching setter has run.
     */
    public String getCityName() {
        return CityName;
    }

    public String getGuid() {
        return Guid;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getT_News_Author() {
        return t_News_Author;
    }

    public String getT_News_Counts() {
        return t_News_Counts;
    }

    public String getT_News_Date() {
        return t_News_Date;
    }

    public String getT_News_Index() {
        return t_News_Index;
    }

    public String getT_News_Pic() {
        return t_News_Pic;
    }

    public String getT_News_Recommand() {
        return t_News_Recommand;
    }

    public String getT_News_Style() {
        return t_News_Style;
    }

    public String getT_News_Title() {
        return t_News_Title;
    }

    public String getT_Style_Name() {
        return t_Style_Name;
    }
}
