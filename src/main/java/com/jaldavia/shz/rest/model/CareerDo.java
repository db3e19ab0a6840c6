/*
 * Serializable data holder for a career: id, name, picture pair, skill list, selection flag,
 * certification state and type name, with nested Pic and Skill holders. Identity rests on careerId
 * alone, so lists and sets match careers by id whatever their other fields hold.
 */
package com.jaldavia.shz.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A career a provider works in, with its skills, its two pictures (plain and picked) and, for the
 * user's own careers, the state of its certification (0 none, 1 in review). Two CareerDo are equal
 * when they are the same career.
 */
public class CareerDo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The career's picture, plain (def) and when picked (clicked).
     */
    public static class Pic implements Serializable {
        private static final long serialVersionUID = 1L;
        private String def;
        private String clicked;

        public String getDef() {
            return def;
        }

        public void setDef(String def) {
            this.def = def;
        }

        public String getClicked() {
            return clicked;
        }

        public void setClicked(String clicked) {
            this.clicked = clicked;
        }
    }

    /**
     * One skill of a career, by id and name.
     */
    public static class Skill implements Serializable {
        private static final long serialVersionUID = 1L;
        private String skillId;
        private String name;

        public String getSkillId() {
            return skillId;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private String careerId;
    private String name;
    private Pic pic;
    /**
     * Starts as an empty list so getSkills is non-null unless setSkills is given null.
     */
    private List<Skill> skills = new ArrayList<>();
    /**
     * Whether the career is picked; false until set.
     */
    private boolean selected;
    /**
     * 0 until set, which the class comment reads as no certification.
     */
    private int certStatus;
    private String typeName;

    public String getCareerId() {
        return careerId;
    }

    public void setCareerId(String careerId) {
        this.careerId = careerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean equals(Object o) {
        // Only careerId is compared, so two objects with different names or skills but the same id
        // are equal; with a null id this returns false for every argument.
        return o instanceof CareerDo && careerId != null && careerId.equals(((CareerDo) o).careerId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids always give equal hashes, as equals needs.
        return careerId == null ? 0 : careerId.hashCode();
    }
}
