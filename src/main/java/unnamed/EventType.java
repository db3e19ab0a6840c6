package unnamed;

/**
 * Kinds of the app's bus events.
 */
public class EventType {
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_ATTENTION_USER = 2;
}
