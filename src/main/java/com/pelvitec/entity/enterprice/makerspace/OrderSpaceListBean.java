/*
 * Gathers one space-order record into a single flat object of String fields: the applicant's
 * details, the order itself and the booked place. Values arrive only through the setters and leave
 * only through the matching getters. Nothing is parsed, checked or derived, so the calls may come
 * in any order and a second set simply overwrites the first. Each field starts null until set.
 */
package com.pelvitec.entity.enterprice.makerspace;

/**
 * Unlike HatchProEntity this class does not implement Serializable, so Java object serialization
 * rejects an instance with NotSerializableException.
 */
public class OrderSpaceListBean  {

    /**
     * An empty string or null passed to any setter is stored and later returned unchanged; callers
     * that need a value must check for both.
     */
    private String t_User_LoginId;
    private String t_User_RealName;//报名者姓名
    private String t_User_Pic;//报名者头像
    private String t_User_Style;//报名者身份
    private String t_User_Commpany;//报名者公司
    private String t_User_Position;//报名者职位
    /**
     * Capitalised field names such as Guid and GroupName differ from the properties that bean
     * introspection derives from their accessors (guid, groupName), so a mapper that reads fields
     * directly sees a different key than one that reads getters.
     */
    private String Guid;//空间订单记录ID
    private String t_PlaceOrder_Guid;//空间地址ID
    private String t_Ordered_NO;//订单号
    private String t_User_Guid;//用户ID
    /**
     * The state is free text here: no list of allowed states is enforced, so whatever string the
     * source supplies is what callers must compare against.
     */
    private String t_State;//订单状态
    private String t_Ordered_Remark;//留言
    /**
     * Dates and times are kept as unparsed text, so sorting or comparing them as strings gives the
     * right order only when every value uses one fixed-width layout; for example "9:00" sorts
     * after "10:00" as text.
     */
    private String t_AddDate;//报名时间
    /**
     * Nothing here checks that the start value comes before the end value or that either is
     * present.
     */
    private String t_PlaceOder_sTime;//空间申请开始日期
    private String t_PlaceOder_eTime;//空间申请结束日期
    private String t_PlaceOder_Ordered;
    private String t_Place_Name;//空间名称
    private String t_Place_StyleName;//空间分类
    private String t_Place_Instruction;//空间详情

    private String t_Place_Remark;//空间介绍说明
    private String GroupName;//场地团队名称
    private String t_Order_Date;//空间申请日期
    private String t_Place_Pic;//场地图片地址
    /**
     * The fee is a String, so arithmetic needs the caller to parse it, and a non-numeric or empty
     * value passes through without error.
     */
    private String t_Place_Money;//场地费用
    private String t_Place_CityName;//城市名

    /**
     * Each setter only assigns its argument to the field of the same name, and each getter below
     * returns that field, with no copying or trimming.
     */
    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    public void setT_User_Style(String t_User_Style) {
        this.t_User_Style = t_User_Style;
    }

    public void setT_User_Commpany(String t_User_Commpany) {
        this.t_User_Commpany = t_User_Commpany;
    }

    public void setT_User_Position(String t_User_Position) {
        this.t_User_Position = t_User_Position;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_PlaceOrder_Guid(String t_PlaceOrder_Guid) {
        this.t_PlaceOrder_Guid = t_PlaceOrder_Guid;
    }

    public void setT_Ordered_NO(String t_Ordered_NO) {
        this.t_Ordered_NO = t_Ordered_NO;
    }

    public void setT_User_Guid(String t_User_Guid) {
        this.t_User_Guid = t_User_Guid;
    }

    public void setT_State(String t_State) {
        this.t_State = t_State;
    }

    public void setT_Ordered_Remark(String t_Ordered_Remark) {
        this.t_Ordered_Remark = t_Ordered_Remark;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_PlaceOder_sTime(String t_PlaceOder_sTime) {
        this.t_PlaceOder_sTime = t_PlaceOder_sTime;
    }

    public void setT_PlaceOder_eTime(String t_PlaceOder_eTime) {
        this.t_PlaceOder_eTime = t_PlaceOder_eTime;
    }

    public void setT_PlaceOder_Ordered(String t_PlaceOder_Ordered) {
        this.t_PlaceOder_Ordered = t_PlaceOder_Ordered;
    }

    public void setT_Place_Name(String t_Place_Name) {
        this.t_Place_Name = t_Place_Name;
    }

    public void setT_Place_StyleName(String t_Place_StyleName) {
        this.t_Place_StyleName = t_Place_StyleName;
    }

    public void setT_Place_Instruction(String t_Place_Instruction) {
        this.t_Place_Instruction = t_Place_Instruction;
    }

    public void setT_Place_Remark(String t_Place_Remark) {
        this.t_Place_Remark = t_Place_Remark;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setT_Order_Date(String t_Order_Date) {
        this.t_Order_Date = t_Order_Date;
    }

    public void setT_Place_Pic(String t_Place_Pic) {
        this.t_Place_Pic = t_Place_Pic;
    }

    public void setT_Place_Money(String t_Place_Money) {
        this.t_Place_Money = t_Place_Money;
    }

    public void setT_Place_CityName(String t_Place_CityName) {
        this.t_Place_CityName = t_Place_CityName;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public String getT_User_Style() {
        return t_User_Style;
    }

    public String getT_User_Commpany() {
        return t_User_Commpany;
    }

    public String getT_User_Position() {
        return t_User_Position;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_PlaceOrder_Guid() {
        return t_PlaceOrder_Guid;
    }

    public String getT_Ordered_NO() {
        return t_Ordered_NO;
    }

    public String getT_User_Guid() {
        return t_User_Guid;
    }

    public String getT_State() {
        return t_State;
    }

    public String getT_Ordered_Remark() {
        return t_Ordered_Remark;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_PlaceOder_sTime() {
        return t_PlaceOder_sTime;
    }

    public String getT_PlaceOder_eTime() {
        return t_PlaceOder_eTime;
    }

    public String getT_PlaceOder_Ordered() {
        return t_PlaceOder_Ordered;
    }

    public String getT_Place_Name() {
        return t_Place_Name;
    }

    public String getT_Place_StyleName() {
        return t_Place_StyleName;
    }

    public String getT_Place_Instruction() {
        return t_Place_Instruction;
    }

    public String getT_Place_Remark() {
        return t_Place_Remark;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getT_Order_Date() {
        return t_Order_Date;
    }

    public String getT_Place_Pic() {
        return t_Place_Pic;
    }

    public String getT_Place_Money() {
        return t_Place_Money;
    }

    public String getT_Place_CityName() {
        return t_Place_CityName;
    }
}
