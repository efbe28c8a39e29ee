/*
 * Carries four string values for one project through plain setters and getters, with no checks or
 * conversion; each field starts null and keeps whatever a setter last stored, null included.
 */
package com.pelvitec.entity.enterprice.makerspace;

import java.io.Serializable;

/**
 * Java serialization can write an instance as is, since every field is a String.
 */
public class HatchProEntity implements Serializable {

    private String Guid;
    private String t_Project_ConverPic;
    private String t_Project_Name;
    private String t_Project_OneWord;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Project_ConverPic(String t_Project_ConverPic) {
        this.t_Project_ConverPic = t_Project_ConverPic;
    }

    public void setT_Project_Name(String t_Project_Name) {
        this.t_Project_Name = t_Project_Name;
    }

    public void setT_Project_OneWord(String t_Project_OneWord) {
        this.t_Project_OneWord = t_Project_OneWord;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Project_ConverPic() {
        return t_Project_ConverPic;
    }

    public String getT_Project_Name() {
        return t_Project_Name;
    }

    public String getT_Project_OneWord() {
        return t_Project_OneWord;
    }
}
