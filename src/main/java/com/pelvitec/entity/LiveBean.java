/*
 * Holds one live-stream entry for the home page as eight text fields, each read and written
 * through a plain getter and setter, plus a toString that prints every field in declaration order.
 * Nothing is validated or converted: the add date, style and URL stay as plain strings, and any
 * field never set reads as null.
 */
package com.pelvitec.entity;

/**
 * 首页直播
 * 
 * @ClassName: LiveBean
 */
public class LiveBean {

    /**
     * Capitalised field name; the setter assigns it without this. only because the parameter name
     * differs in case, so renaming that parameter to Guid would make the assignment change
     * nothing.
     */
    private String Guid;//唯一标识
    private String t_Add_Date;//添加时间
    private String t_Live_Instruction;//直播介绍
    private String t_Live_Pic;//直播图片
    /**
     * The style code and t_Style_Name are separate fields that this class never keeps in step, so
     * each must be set on its own.
     */
    private String t_Live_Style;//直播风格
    private String t_Live_Title;//直播标题
    private String t_Live_Url;//直播链接
    private String t_Style_Name;//类型名称
    
    public String getGuid() {
        return Guid;
    }
    
    public void setGuid(String guid) {
        Guid = guid;
    }
    
    public String getT_Add_Date() {
        return t_Add_Date;
    }
    
    public void setT_Add_Date(String t_Add_Date) {
        this.t_Add_Date = t_Add_Date;
    }
    
    public String getT_Live_Instruction() {
        return t_Live_Instruction;
    }
    
    public void setT_Live_Instruction(String t_Live_Instruction) {
        this.t_Live_Instruction = t_Live_Instruction;
    }
    
    public String getT_Live_Pic() {
        return t_Live_Pic;
    }
    
    public void setT_Live_Pic(String t_Live_Pic) {
        this.t_Live_Pic = t_Live_Pic;
    }
    
    public String getT_Live_Style() {
        return t_Live_Style;
    }
    
    public void setT_Live_Style(String t_Live_Style) {
        this.t_Live_Style = t_Live_Style;
    }
    
    public String getT_Live_Title() {
        return t_Live_Title;
    }
    
    public void setT_Live_Title(String t_Live_Title) {
        this.t_Live_Title = t_Live_Title;
    }
    
    public String getT_Live_Url() {
        return t_Live_Url;
    }
    
    public void setT_Live_Url(String t_Live_Url) {
        this.t_Live_Url = t_Live_Url;
    }
    
    public String getT_Style_Name() {
        return t_Style_Name;
    }
    
    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

    /**
     * Prints all eight fields; a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "LiveBean [Guid=" + Guid + ", t_Add_Date=" + t_Add_Date
                + ", t_Live_Instruction=" + t_Live_Instruction
                + ", t_Live_Pic=" + t_Live_Pic + ", t_Live_Style="
                + t_Live_Style + ", t_Live_Title=" + t_Live_Title
                + ", t_Live_Url=" + t_Live_Url + ", t_Style_Name="
                + t_Style_Name + "]";
    }

}
