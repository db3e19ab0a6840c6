package unnamed;

/**
 * Asks the screens that show it to load again (type TYPE_REFRESH).
 */
public class RefreshEvent extends BaseEvent {
}
