/*
 * Plain int constants, not an enum, kept in EventMessage.type, so the values 1 to 4 must stay
 * distinct.
 */
package unnamed;

/**
 * Kinds of the app's bus events.
 */
public class EventType {
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_ATTENTION_USER = 2;
    public static final int TYPE_SEARCH_TAB_ID_PARAMS_CHANGE = 3;
    public static final int TYPE_SEARCH_CATE_PARAMS_CHANGE = 4;
}
