/*
 * Serializable bean with one name string and one value string. It has accessors only, and both
 * fields stay null until set.
 */
package unnamed;

/**
 * One name/value row of a service's scope.
 */
public class ScopeItem implements java.io.Serializable {
    private String name;
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
