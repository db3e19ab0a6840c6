/*
 * Plain bean that pairs an occupationId, which becomes the star list's filter, with the name shown
 * in the profession popup.
 */
package unnamed;

/**
 * A profession the star list can be filtered by (occupationId).
 */
public class Profession {
    private String occupationId;
    private String name;

    public String getOccupationId() { return occupationId; }
    public void setOccupationId(String occupationId) { this.occupationId = occupationId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
