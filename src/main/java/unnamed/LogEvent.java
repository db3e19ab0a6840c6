/*
 * A mutable record of one logged event; its text form is what Logger.log(LogEvent) writes.
 */
package unnamed;

/**
 * One analytics event: its type, event id (eid) and the object it concerns (poid).
 */
public class LogEvent {
    private int type;
    private String eid;
    private String poid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getPoid() {
        return poid;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    @Override
    public String toString() {
        // Null fields print as null; for example, type 6 with eid e1 and no poid gives type=6
        // eid=e1 poid=null.
        return "type=" + type + " eid=" + eid + " poid=" + poid;
    }
}
