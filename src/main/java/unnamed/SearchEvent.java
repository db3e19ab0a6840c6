/*
 * Event object whose only field is the public, mutable int c, the search kind.
 */
package unnamed;

/**
 * A change of the scene search's parameters (kind c, one of EventType's search kinds).
 */
public class SearchEvent {
    public int c;

    public SearchEvent(int c) {
        this.c = c;
    }
}
