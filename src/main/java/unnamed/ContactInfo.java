/*
 * A plain holder filled by fastjson, which matches each JSON key to the setter of the same name,
 * so a renamed setter silently leaves its field at null or 0.
 */
package unnamed;

/**
 * A phone contact as invitation/contact/* return it (parsed by fastjson through the setters).
 */
public class ContactInfo {

    private String name;
    private String number;
    private String spell;
    private String avatar;
    /**
     * An int, so a contact whose JSON lacks this key keeps 0; 0 is not 1, so that contact gets no
     * invite button.
     */
    private int status;
    private String statusHint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** 1: can be invited (the row gets an invite button); other values only show statusHint. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusHint() {
        return statusHint;
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
    }
}
