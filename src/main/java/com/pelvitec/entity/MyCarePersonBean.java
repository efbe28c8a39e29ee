/*
 * Holds one entry in a list of followed people, styles or cities, with a key, a name, a picture
 * and descriptive fields, all as text. Getters and setters store and return values as given, and
 * toString prints every field.
 */
package com.pelvitec.entity;

/**
 * 我关注的人或者风格或者城市
 * @ClassName: MyCarePersonBean
 */
public class MyCarePersonBean {
    
    /**
     * Key of whichever kind of entry this item is; the setter assigns it without this., relying on
     * the parameter differing in case.
     */
    private String    Guid;//返回项对应的主键
    private String t_Resume_Name;//名字
    private String t_Resume_Pic;//头像
    private String t_Resume_Industry;//行业
    private String t_Resume_Best;//最具优势
    /**
     * industry, best and style are separate from t_Resume_Industry and t_Resume_Best; setting one
     * never updates the other, so each must be set on its own.
     */
    private String industry;//行业
    private String best;//最具优势的风格
    private String style;//风格
    
    public String getGuid() {
        return Guid;
    }
    
    public void setGuid(String guid) {
        Guid = guid;
    }
    
    public String getT_Resume_Name() {
        return t_Resume_Name;
    }
    
    public void setT_Resume_Name(String t_Resume_Name) {
        this.t_Resume_Name = t_Resume_Name;
    }
    
    public String getT_Resume_Pic() {
        return t_Resume_Pic;
    }
    
    public void setT_Resume_Pic(String t_Resume_Pic) {
        this.t_Resume_Pic = t_Resume_Pic;
    }
    
    public String getT_Resume_Industry() {
        return t_Resume_Industry;
    }
    
    public void setT_Resume_Industry(String t_Resume_Industry) {
        this.t_Resume_Industry = t_Resume_Industry;
    }
    
    public String getT_Resume_Best() {
        return t_Resume_Best;
    }
    
    public void setT_Resume_Best(String t_Resume_Best) {
        this.t_Resume_Best = t_Resume_Best;
    }
    
    public String getIndustry() {
        return industry;
    }
    
    public void setIndustry(String industry) {
        this.industry = industry;
    }
    
    public String getBest() {
        return best;
    }
    
    public void setBest(String best) {
        this.best = best;
    }
    
    public String getStyle() {
        return style;
    }
    
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Prints all eight fields in declaration order, with null shown as null.
     */
    @Override
    public String toString() {
        return "MyCarePersonBean [Guid=" + Guid + ", t_Resume_Name="
                + t_Resume_Name + ", t_Resume_Pic=" + t_Resume_Pic
                + ", t_Resume_Industry=" + t_Resume_Industry
                + ", t_Resume_Best=" + t_Resume_Best + ", industry=" + industry
                + ", best=" + best + ", style=" + style + "]";
    }
    
}
