/*
 * Mutable fields and no constructor, so a sender sets type from EventType after creating it.
 */
package unnamed;

/**
 * A bus event for the square pages: its type (EventType) and whether the user owns the square.
 */
public class EventMessage {
    public int type;
    public boolean isGezhu;
}
