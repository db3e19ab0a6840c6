/*
 * Plain row model for the city picker. Nothing checks type against the listed values, and code
 * stays 0 until set, so header rows read as code 0.
 */
package unnamed;

/**
 * One row of the city list: a header (type 1) or a city with its code (types 2 to 4: located,
 * by letter, hot).
 */
public class CityEntry {

    private int type;
    private String name;
    private int code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
