/*
 * Summarises one lecturer for a list view with ten String fields, each with a plain getter and
 * setter and no checks, plus a toString. It implements Serializable, and since every field is a
 * String, default Java serialization can write the whole object with no custom code.
 */
package com.pelvitec.entity;

import java.io.Serializable;

public class TeacherListBean implements Serializable {
    private String Best;
    private String Industry;
    private String Guid;
    /**
     * Spelled t_Lecturer_Instuctio, one letter shorter than the t_Lecturer_Instuction property in
     * TeacherBean. The two classes therefore do not share this property name, and code copying
     * between them must map this field by hand.
     */
    private String t_Lecturer_Instuctio;
    private String t_Lecturer_Name;
    private String t_Lecturer_Pic;
    private String t_Lecturer_Sex;
    private String t_Lecturer_Style;
    private String t_Lecturer_Work;
    private String t_Style_Name;

    public String getBest() {
        return Best;
    }

    public void setBest(String best) {
        // The field starts with a capital letter and the parameter does not, so the plain
        // assignment reaches the field.
        Best = best;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getT_Lecturer_Instuctio() {
        return t_Lecturer_Instuctio;
    }

    public void setT_Lecturer_Instuctio(String t_Lecturer_Instuctio) {
        this.t_Lecturer_Instuctio = t_Lecturer_Instuctio;
    }

    public String getT_Lecturer_Name() {
        return t_Lecturer_Name;
    }

    public void setT_Lecturer_Name(String t_Lecturer_Name) {
        this.t_Lecturer_Name = t_Lecturer_Name;
    }

    public String getT_Lecturer_Pic() {
        return t_Lecturer_Pic;
    }

    public void setT_Lecturer_Pic(String t_Lecturer_Pic) {
        this.t_Lecturer_Pic = t_Lecturer_Pic;
    }

    public String getT_Lecturer_Sex() {
        return t_Lecturer_Sex;
    }

    public void setT_Lecturer_Sex(String t_Lecturer_Sex) {
        this.t_Lecturer_Sex = t_Lecturer_Sex;
    }

    public String getT_Lecturer_Style() {
        return t_Lecturer_Style;
    }

    public void setT_Lecturer_Style(String t_Lecturer_Style) {
        this.t_Lecturer_Style = t_Lecturer_Style;
    }

    public String getT_Lecturer_Work() {
        return t_Lecturer_Work;
    }

    public void setT_Lecturer_Work(String t_Lecturer_Work) {
        this.t_Lecturer_Work = t_Lecturer_Work;
    }

    public String getT_Style_Name() {
        return t_Style_Name;
    }

    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

    @Override
    public String toString() {
        // Leaves out Best and Industry. Null fields print as null.
        return "TeacherListBean [Guid=" + Guid + ", t_Lecturer_Instuctio="
                + t_Lecturer_Instuctio + ", t_Lecturer_Name=" + t_Lecturer_Name
                + ", t_Lecturer_Pic=" + t_Lecturer_Pic + ", t_Lecturer_Sex="
                + t_Lecturer_Sex + ", t_Lecturer_Style=" + t_Lecturer_Style
                + ", t_Lecturer_Work=" + t_Lecturer_Work + ", t_Style_Name="
                + t_Style_Name + "]";
    }

}
