/*
 * The type field tells subscribers which kind of event arrived.
 */
package unnamed;

/**
 * An event on the app's bus, of one EventType.
 */
public class BaseEvent {
    public int type;
}
