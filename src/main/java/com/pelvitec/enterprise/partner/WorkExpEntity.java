/*
 * Holds one work-experience record as plain string fields: company, position, start and end dates,
 * the record's own guid and the owning user's guid. Being Serializable, it can travel in Intent
 * extras or a Bundle.
 */
package com.pelvitec.enterprise.partner;

import java.io.Serializable;

public class WorkExpEntity implements Serializable {
    /**
     * Every value, dates included, is stored as a raw string with no format checks.
     */
    public void setT_eDate(String t_eDate) {
        this.t_eDate = t_eDate;
    }

    public void setT_Position(String t_Position) {
        this.t_Position = t_Position;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public void setT_Commpany(String t_Commpany) {
        this.t_Commpany = t_Commpany;
    }

    public void setT_sDate(String t_sDate) {
        this.t_sDate = t_sDate;
    }

    public void setT_User_Guid(String t_User_Guid) {
        this.t_User_Guid = t_User_Guid;
    }

    private String t_eDate;
    private String t_Position;
    private String Guid;
    private String t_Commpany;
    private String t_sDate;
    private String t_User_Guid;

    public String getT_eDate() {
        return t_eDate;
    }

    public String getT_Position() {
        return t_Position;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Commpany() {
        return t_Commpany;
    }

    public String getT_sDate() {
        return t_sDate;
    }

    public String getT_User_Guid() {
        return t_User_Guid;
    }

}
