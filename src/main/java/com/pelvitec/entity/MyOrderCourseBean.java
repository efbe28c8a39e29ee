/*
 * Holds one offline salon or training course a user signed up for: its key, city, speaker, sign-up
 * period, name, picture and time, all as text. Each field has a plain getter and setter with no
 * checks. The class does not override toString, so printing it shows only the class name and hash
 * code.
 */
package com.pelvitec.entity;

/**
 * 我的报名线下沙龙(培训的课程)
 * 
 * @ClassName: MyOrderCourseBean
 */
public class MyOrderCourseBean
    {
    /**
     * The Guid and CityName setters assign without this., which works only because each parameter
     * name differs from its field in case.
     */
    private String Guid;
    private String CityName;// 城市名称
    private String t_Lecturer_Name;// 主讲人名字
    /**
     * Sign-up start and end are held together in one string; this class never splits or parses it.
     */
    private String t_OffLineCourse_Date;// 报名起停时间
    private String t_OffLineCourse_Name;// 名称
    private String t_OffLineCourse_Pic;// 图片
    private String t_OffLineCourse_TimePart;// 时间
    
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
    
    public String getT_Lecturer_Name()
        {
        return t_Lecturer_Name;
        }
    
    public void setT_Lecturer_Name(String t_Lecturer_Name)
        {
        this.t_Lecturer_Name = t_Lecturer_Name;
        }
    
    public String getT_OffLineCourse_Date()
        {
        return t_OffLineCourse_Date;
        }
    
    public void setT_OffLineCourse_Date(String t_OffLineCourse_Date)
        {
        this.t_OffLineCourse_Date = t_OffLineCourse_Date;
        }
    
    public String getT_OffLineCourse_Name()
        {
        return t_OffLineCourse_Name;
        }
    
    public void setT_OffLineCourse_Name(String t_OffLineCourse_Name)
        {
        this.t_OffLineCourse_Name = t_OffLineCourse_Name;
        }
    
    public String getT_OffLineCourse_Pic()
        {
        return t_OffLineCourse_Pic;
        }
    
    public void setT_OffLineCourse_Pic(String t_OffLineCourse_Pic)
        {
        this.t_OffLineCourse_Pic = t_OffLineCourse_Pic;
        }
    
    public String getT_OffLineCourse_TimePart()
        {
        return t_OffLineCourse_TimePart;
        }
    
    public void setT_OffLineCourse_TimePart(String t_OffLineCourse_TimePart)
        {
        this.t_OffLineCourse_TimePart = t_OffLineCourse_TimePart;
        }
        
    }
