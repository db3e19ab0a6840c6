/*
 * Holds only the unit's name, read and written through its getter and setter.
 */
package unnamed;

/**
 * One SKU (unit) of a service.
 */
public class SkuItem {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
