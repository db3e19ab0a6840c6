package unnamed;

/**
 * A phone contact as invitation/contact/* return it (parsed by fastjson through the setters).
 */
public class ContactInfo {

    private String name;
    private String number;
    private String spell;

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
}
