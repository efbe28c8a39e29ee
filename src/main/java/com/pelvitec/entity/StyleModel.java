/*
 * Holds one style entry with its Id, name and t_fId as Strings, plus a list of child entries of
 * the nested ChildrenEntity type. Children carry the same three fields but no list, so the tree is
 * at most two levels deep.
 */
package com.pelvitec.entity;

import java.util.List;

public class StyleModel {
    private String Id;
    private String t_Style_Name;
    private String t_fId;
    private List<ChildrenEntity> children;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

    public void setT_fId(String t_fId) {
        this.t_fId = t_fId;
    }

    /**
     * Keeps the caller's list reference, not a copy; the list is null until this is called.
     */
    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    public String getId() {
        return Id;
    }

    public String getT_Style_Name() {
        return t_Style_Name;
    }

    public String getT_fId() {
        return t_fId;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * Declared static, so it can be built without a StyleModel instance, and it has no list of its
     * own.
     */
    public static class ChildrenEntity {
        private String Id;
        private String t_Style_Name;
        private String t_fId;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setT_Style_Name(String t_Style_Name) {
            this.t_Style_Name = t_Style_Name;
        }

        public void setT_fId(String t_fId) {
            this.t_fId = t_fId;
        }

        public String getId() {
            return Id;
        }

        public String getT_Style_Name() {
            return t_Style_Name;
        }

        public String getT_fId() {
            return t_fId;
        }
    }
}
