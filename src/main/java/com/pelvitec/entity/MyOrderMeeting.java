/*
 * Holds one event sign-up of a user: its key, city, name, picture, event time, sign-up period with
 * separate start and end times, sign-up state and style name, all as text. Getters and setters
 * store and return values as given, with no checks and no link between fields. With no toString
 * override, printing an instance shows only the class name and hash code.
 */
package com.pelvitec.entity;

/**
 * 我的报名
 * @ClassName: MyOrderMeeting
 */
public class MyOrderMeeting
    {
    
    private String CityName;// 城市名称
    private String Guid;
    /**
     * This combined sign-up period and the separate t_sTimePart and t_eTimePart are independent;
     * setting one never updates the others.
     */
    private String t_OrderSet_Date;// 报名起停时间
    private String t_OrderSet_Name;// 报名名称
    private String t_OrderSet_Pic;// 报名图片
    private String t_OrderSet_TimePart;// 线下办会时间
    private String t_eTimePart;// 报名结束时间
    private String t_sTimePart;// 报名开始时间
    /**
     * State is kept as text; the values it may take are neither defined nor checked in this class.
     */
    private String t_Order_State;// 报名状态
    private String t_Style_Name;// 风格 例如：路演
    
    /**
     * The getter and setter for t_Style_Name sit on either side of the t_Order_State pair; member
     * order has no effect on behavior.
     */
    public String getT_Style_Name()
        {
        return t_Style_Name;
        }
        
    public String getT_Order_State()
        {
        return t_Order_State;
        }
    
    public void setT_Order_State(String t_Order_State)
        {
        this.t_Order_State = t_Order_State;
        }
    
    public void setT_Style_Name(String t_Style_Name)
        {
        this.t_Style_Name = t_Style_Name;
        }
    
    public String getCityName()
        {
        return CityName;
        }
    
    public void setCityName(String cityName)
        {
        CityName = cityName;
        }
    
    public String getGuid()
        {
        return Guid;
        }
    
    public void setGuid(String guid)
        {
        Guid = guid;
        }
    
    public String getT_OrderSet_Date()
        {
        return t_OrderSet_Date;
        }
    
    public void setT_OrderSet_Date(String t_OrderSet_Date)
        {
        this.t_OrderSet_Date = t_OrderSet_Date;
        }
    
    public String getT_OrderSet_Name()
        {
        return t_OrderSet_Name;
        }
    
    public void setT_OrderSet_Name(String t_OrderSet_Name)
        {
        this.t_OrderSet_Name = t_OrderSet_Name;
        }
    
    public String getT_OrderSet_Pic()
        {
        return t_OrderSet_Pic;
        }
    
    public void setT_OrderSet_Pic(String t_OrderSet_Pic)
        {
        this.t_OrderSet_Pic = t_OrderSet_Pic;
        }
    
    public String getT_OrderSet_TimePart()
        {
        return t_OrderSet_TimePart;
        }
    
    public void setT_OrderSet_TimePart(String t_OrderSet_TimePart)
        {
        this.t_OrderSet_TimePart = t_OrderSet_TimePart;
        }
    
    public String getT_eTimePart()
        {
        return t_eTimePart;
        }
    
    public void setT_eTimePart(String t_eTimePart)
        {
        this.t_eTimePart = t_eTimePart;
        }
    
    public String getT_sTimePart()
        {
        return t_sTimePart;
        }
    
    public void setT_sTimePart(String t_sTimePart)
        {
        this.t_sTimePart = t_sTimePart;
        }
        
    }
