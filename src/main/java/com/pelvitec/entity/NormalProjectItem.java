/*
 * Holds one project listed in the home-page filter: a project key, location, field, phase, funding
 * amounts and dates, a picture and the owner's name, all as text. Each field has a plain getter
 * and setter that store and return values unchanged, with no checks or conversion. Callers must
 * therefore parse amounts and dates before doing any arithmetic or comparison. toString builds a
 * one-line summary of the listing fields.
 */
package com.pelvitec.entity;

/**
 * 首页筛选的项目
 * 
 * @ClassName: NormalProjectItem
 */
public class NormalProjectItem
    {
    
    /**
     * Held apart from Guid; the class never compares the two or derives one from the other, so
     * each must be set on its own.
     */
    private String t_Project_Key;// 项目标识

    /**
     * CityName, Guid, IndustryName, PhaseName and ProvinceName start with a capital letter, and
     * their setters assign without this., which relies on each parameter differing only in case; a
     * parameter named exactly like its field would leave the field unchanged.
     */
    private String CityName;// 城市
    private String Guid;// 唯一标识
    private String IndustryName;// 所属领域
    private String PhaseName;// 阶段名称
    private String ProvinceName;// 省份
    /**
     * The raised amount and the target in t_Project_RaiseMoney are separate strings, and no
     * progress is computed here; a caller must parse both, so 30 raised of 100 gives 30%.
     */
    private String hadMoney;// 已筹款金额
    private String t_Project_Name;// 项目名称
    private String t_Project_OriginDate;// 加入月份
    private String t_Project_Pic;// 代表图片
    /**
     * Deadline kept as text; nothing here checks it against t_Project_OriginDate.
     */
    private String t_Project_RaiseEDate;// 截止时间
    private String t_Project_RaiseMoney;// 融资额
    private String t_User_RealName; // 所属用户的名字
    
    /**
     * 获取项目标识
     *
     * @return t_Project_Key 项目标识
     */
    public String getT_Project_Key()
        {
        return t_Project_Key;
        }
    
    /**
     * 设置项目标识
     *
     * @param t_Project_Key
     * 项目标识
     */
    public void setT_Project_Key(String t_Project_Key)
        {
        this.t_Project_Key = t_Project_Key;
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
    
    public String getIndustryName()
        {
        return IndustryName;
        }
    
    public void setIndustryName(String industryName)
        {
        IndustryName = industryName;
        }
    
    public String getPhaseName()
        {
        return PhaseName;
        }
    
    public void setPhaseName(String phaseName)
        {
        PhaseName = phaseName;
        }
    
    public String getProvinceName()
        {
        return ProvinceName;
        }
    
    public void setProvinceName(String provinceName)
        {
        ProvinceName = provinceName;
        }
    
    public String getHadMoney()
        {
        return hadMoney;
        }
    
    public void setHadMoney(String hadMoney)
        {
        this.hadMoney = hadMoney;
        }
    
    public String getT_Project_Name()
        {
        return t_Project_Name;
        }
    
    public void setT_Project_Name(String t_Project_Name)
        {
        this.t_Project_Name = t_Project_Name;
        }
    
    public String getT_Project_OriginDate()
        {
        return t_Project_OriginDate;
        }
    
    public void setT_Project_OriginDate(String t_Project_OriginDate)
        {
        this.t_Project_OriginDate = t_Project_OriginDate;
        }
    
    public String getT_Project_Pic()
        {
        return t_Project_Pic;
        }
    
    public void setT_Project_Pic(String t_Project_Pic)
        {
        this.t_Project_Pic = t_Project_Pic;
        }
    
    public String getT_Project_RaiseEDate()
        {
        return t_Project_RaiseEDate;
        }
    
    public void setT_Project_RaiseEDate(String t_Project_RaiseEDate)
        {
        this.t_Project_RaiseEDate = t_Project_RaiseEDate;
        }
    
    public String getT_Project_RaiseMoney()
        {
        return t_Project_RaiseMoney;
        }
    
    public void setT_Project_RaiseMoney(String t_Project_RaiseMoney)
        {
        this.t_Project_RaiseMoney = t_Project_RaiseMoney;
        }
    
    public String getT_User_RealName()
        {
        return t_User_RealName;
        }
    
    public void setT_User_RealName(String t_User_RealName)
        {
        this.t_User_RealName = t_User_RealName;
        }
    
    @Override
    public String toString()
        {
        return "RaiseProjectItem [CityName=" + CityName + ", Guid=" + Guid
                + ", IndustryName=" + IndustryName + ", PhaseName=" + PhaseName
                + ", ProvinceName=" + ProvinceName + ", hadMoney=" + hadMoney
                + ", t_Project_Name=" + t_Project_Name
                + ", t_Project_OriginDate=" + t_Project_OriginDate
                + ", t_Project_Pic=" + t_Project_Pic
                + ", t_Project_RaiseEDate=" + t_Project_RaiseEDate
                + ", t_Project_RaiseMoney=" + t_Project_RaiseMoney
                + ", t_User_RealName=" + t_User_RealName + "]";
        }
        
    }
