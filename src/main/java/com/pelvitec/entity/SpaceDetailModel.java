/*
 * Holds the details of one venue as eight String fields: key, city, count, description, name,
 * picture, rules and type. Each field has a plain getter and setter, nothing is validated or
 * derived, and unset fields stay null.
 */
package com.pelvitec.entity;

/*
 * 空间订场后的详情
 */
public class SpaceDetailModel {

    private String Guid; // 场地键值
    private String CityName;// 城市
    /**
     * The count is kept as a String, so a caller doing arithmetic on it must parse it and handle
     * text that is not a number.
     */
    private String t_OrderSet_Counts;// 可订场地
    private String t_OrderSet_Instruction;// 场地简介
    private String t_OrderSet_Name;// 场地名称
    /**
     * Only one picture reference is held per model, as a single String.
     */
    private String t_OrderSet_Pic;// 场地图片

    private String t_OrderSet_Rules;// 场地规则

    private String t_Style_Name; // 场地类型

    public String getGuid() {
        return Guid;
    }

    /**
     * The field and parameter differ only in the case of the first letter, which is why no this is
     * needed here.
     */
    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getT_OrderSet_Counts() {
        return t_OrderSet_Counts;
    }

    public void setT_OrderSet_Counts(String t_OrderSet_Counts) {
        this.t_OrderSet_Counts = t_OrderSet_Counts;
    }

    public String getT_OrderSet_Instruction() {
        return t_OrderSet_Instruction;
    }

    public void setT_OrderSet_Instruction(String t_OrderSet_Instruction) {
        this.t_OrderSet_Instruction = t_OrderSet_Instruction;
    }

    public String getT_OrderSet_Name() {
        return t_OrderSet_Name;
    }

    public void setT_OrderSet_Name(String t_OrderSet_Name) {
        this.t_OrderSet_Name = t_OrderSet_Name;
    }

    public String getT_OrderSet_Pic() {
        return t_OrderSet_Pic;
    }

    public void setT_OrderSet_Pic(String t_OrderSet_Pic) {
        this.t_OrderSet_Pic = t_OrderSet_Pic;
    }

    public String getT_OrderSet_Rules() {
        return t_OrderSet_Rules;
    }

    public void setT_OrderSet_Rules(String t_OrderSet_Rules) {
        this.t_OrderSet_Rules = t_OrderSet_Rules;
    }

    public String getT_Style_Name() {
        return t_Style_Name;
    }

    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

}
