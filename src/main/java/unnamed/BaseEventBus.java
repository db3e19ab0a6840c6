package unnamed;

import de.greenrobot.event.EventBus;

/**
 * The event bus itself: greenrobot's EventBus, whose onEvent(...) subscribers ChatEventBus
 * registers.
 */
public class BaseEventBus extends EventBus {
}
