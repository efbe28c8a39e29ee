/*
 * Holds a three-level tree of records that share the same eleven text fields: a JobBean may hold a
 * list of ChildrenEntity, and each of those may hold a list of GrandChildrenEntity. The third
 * level has no children list, so the tree stops there. Every field is a plain String with a public
 * getter and setter and no validation, parsing or defaults. Ids, dates, sort indexes and state
 * flags therefore all travel as text and are null until set. Setters keep the reference they are
 * given, and getters return the stored reference, lists included.
 */
package com.pelvitec.login;

import java.util.List;

/**
 * Root level of the tree; its eleven text fields match those of both nested classes one for one.
 */
public class JobBean {
    private String Id;
    private String t_AddBy;
    private String t_AddDate;
    private String t_DelState;
    private String t_ModifyBy;
    private String t_ModifydDate;
    /**
     * Held as text, so comparing two values as strings is not numeric order: "10" sorts before
     * "9".
     */
    private String t_SortIndex;
    private String t_Style_Name;
    private String t_Style_Pic;
    private String t_Style_Remark;
    private String t_fId;

    /**
     * Next level down; it is null until setChildren is called, so code walking the tree must
     * expect null as well as an empty list.
     */
    private List<ChildrenEntity> children;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setT_AddBy(String t_AddBy) {
        this.t_AddBy = t_AddBy;
    }

    public void setT_AddDate(String t_AddDate) {
        this.t_AddDate = t_AddDate;
    }

    public void setT_DelState(String t_DelState) {
        this.t_DelState = t_DelState;
    }

    public void setT_ModifyBy(String t_ModifyBy) {
        this.t_ModifyBy = t_ModifyBy;
    }

    public void setT_ModifydDate(String t_ModifydDate) {
        this.t_ModifydDate = t_ModifydDate;
    }

    public void setT_SortIndex(String t_SortIndex) {
        this.t_SortIndex = t_SortIndex;
    }

    public void setT_Style_Name(String t_Style_Name) {
        this.t_Style_Name = t_Style_Name;
    }

    public void setT_Style_Pic(String t_Style_Pic) {
        this.t_Style_Pic = t_Style_Pic;
    }

    public void setT_Style_Remark(String t_Style_Remark) {
        this.t_Style_Remark = t_Style_Remark;
    }

    public void setT_fId(String t_fId) {
        this.t_fId = t_fId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getChildren.
     */
    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    public String getId() {
        return Id;
    }

    public String getT_AddBy() {
        return t_AddBy;
    }

    public String getT_AddDate() {
        return t_AddDate;
    }

    public String getT_DelState() {
        return t_DelState;
    }

    public String getT_ModifyBy() {
        return t_ModifyBy;
    }

    public String getT_ModifydDate() {
        return t_ModifydDate;
    }

    public String getT_SortIndex() {
        return t_SortIndex;
    }

    public String getT_Style_Name() {
        return t_Style_Name;
    }

    public String getT_Style_Pic() {
        return t_Style_Pic;
    }

    public String getT_Style_Remark() {
        return t_Style_Remark;
    }

    public String getT_fId() {
        return t_fId;
    }

    /**
     * Returns the stored list rather than a copy, so changing it changes this bean's children.
     */
    public List<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * Second level, with the same eleven fields as JobBean plus its own list of
     * GrandChildrenEntity. Being static, it can be created without a JobBean and holds no
     * reference to one.
     */
    public static class ChildrenEntity {
        private String Id;
        private String t_AddBy;
        private String t_AddDate;
        private String t_DelState;
        private String t_ModifyBy;
        private String t_ModifydDate;
        private String t_SortIndex;
        private String t_Style_Name;
        private String t_Style_Pic;
        private String t_Style_Remark;
        private String t_fId;
        /**
         * Third-level entries; like the top-level list, this may be null until set.
         */
        private List<GrandChildrenEntity> children;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setT_AddBy(String t_AddBy) {
            this.t_AddBy = t_AddBy;
        }

        public void setT_AddDate(String t_AddDate) {
            this.t_AddDate = t_AddDate;
        }

        public void setT_DelState(String t_DelState) {
            this.t_DelState = t_DelState;
        }

        public void setT_ModifyBy(String t_ModifyBy) {
            this.t_ModifyBy = t_ModifyBy;
        }

        public void setT_ModifydDate(String t_ModifydDate) {
            this.t_ModifydDate = t_ModifydDate;
        }

        public void setT_SortIndex(String t_SortIndex) {
            this.t_SortIndex = t_SortIndex;
        }

        public void setT_Style_Name(String t_Style_Name) {
            this.t_Style_Name = t_Style_Name;
        }

        public void setT_Style_Pic(String t_Style_Pic) {
            this.t_Style_Pic = t_Style_Pic;
        }

        public void setT_Style_Remark(String t_Style_Remark) {
            this.t_Style_Remark = t_Style_Remark;
        }

        public void setT_fId(String t_fId) {
            this.t_fId = t_fId;
        }

        /**
         * Keeps the given list reference unchanged, and null is accepted.
         */
        public void setChildren(List<GrandChildrenEntity> children) {
            this.children = children;
        }

        public String getId() {
            return Id;
        }

        public String getT_AddBy() {
            return t_AddBy;
        }

        public String getT_AddDate() {
            return t_AddDate;
        }

        public String getT_DelState() {
            return t_DelState;
        }

        public String getT_ModifyBy() {
            return t_ModifyBy;
        }

        public String getT_ModifydDate() {
            return t_ModifydDate;
        }

        public String getT_SortIndex() {
            return t_SortIndex;
        }

        public String getT_Style_Name() {
            return t_Style_Name;
        }

        public String getT_Style_Pic() {
            return t_Style_Pic;
        }

        public String getT_Style_Remark() {
            return t_Style_Remark;
        }

        public String getT_fId() {
            return t_fId;
        }

        /**
         * Returns the stored reference, so edits by the caller affect this entry's children.
         */
        public List<GrandChildrenEntity> getChildren() {
            return children;
        }

        /**
         * Leaf level: it carries the same fields but no children list, which caps the tree at
         * three levels.
         */
        public static class GrandChildrenEntity {
            private String Id;
            private String t_AddBy;
            private String t_AddDate;
            private String t_DelState;
            private String t_ModifyBy;
            private String t_ModifydDate;
            private String t_SortIndex;
            private String t_Style_Name;
            private String t_Style_Pic;
            private String t_Style_Remark;
            private String t_fId;

            /**
             * The accessors at this level, like those above, store and return values unchanged and
             * accept null.
             */
            public void setId(String Id) {
                this.Id = Id;
            }

            public void setT_AddBy(String t_AddBy) {
                this.t_AddBy = t_AddBy;
            }

            public void setT_AddDate(String t_AddDate) {
                this.t_AddDate = t_AddDate;
            }

            public void setT_DelState(String t_DelState) {
                this.t_DelState = t_DelState;
            }

            public void setT_ModifyBy(String t_ModifyBy) {
                this.t_ModifyBy = t_ModifyBy;
            }

            public void setT_ModifydDate(String t_ModifydDate) {
                this.t_ModifydDate = t_ModifydDate;
            }

            public void setT_SortIndex(String t_SortIndex) {
                this.t_SortIndex = t_SortIndex;
            }

            public void setT_Style_Name(String t_Style_Name) {
                this.t_Style_Name = t_Style_Name;
            }

            public void setT_Style_Pic(String t_Style_Pic) {
                this.t_Style_Pic = t_Style_Pic;
            }

            public void setT_Style_Remark(String t_Style_Remark) {
                this.t_Style_Remark = t_Style_Remark;
            }

            public void setT_fId(String t_fId) {
                this.t_fId = t_fId;
            }

            public String getId() {
                return Id;
            }

            public String getT_AddBy() {
                return t_AddBy;
            }

            public String getT_AddDate() {
                return t_AddDate;
            }

            public String getT_DelState() {
                return t_DelState;
            }

            public String getT_ModifyBy() {
                return t_ModifyBy;
            }

            public String getT_ModifydDate() {
                return t_ModifydDate;
            }

            public String getT_SortIndex() {
                return t_SortIndex;
            }

            public String getT_Style_Name() {
                return t_Style_Name;
            }

            public String getT_Style_Pic() {
                return t_Style_Pic;
            }

            public String getT_Style_Remark() {
                return t_Style_Remark;
            }

            public String getT_fId() {
                return t_fId;
            }
        }
    }
}
