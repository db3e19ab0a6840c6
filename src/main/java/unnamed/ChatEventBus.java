/*
 * Wraps BaseEventBus so that registering an object that is already registered, or unregistering a
 * null or unregistered one, is ignored instead of reaching the base class.
 */
package unnamed;

public class ChatEventBus extends BaseEventBus {
    @Override
    public void register(Object listener) {
        if (!isRegistered(listener)) {
            super.register(listener);
        }
    }

    @Override
    public void register(Object listener, int policy) {
        if (!isRegistered(listener)) {
            super.register(listener, policy);
        }
    }

    @Override
    public synchronized void unregister(Object listener) {
        if (null != listener && isRegistered(listener)) {
            super.unregister(listener);
        }
    }

    @Override
    public void registerSticky(Object event) {
        // Sticky registration gets the same duplicate check, applied to the given object, for both
        // the default and the explicit-policy variant.
        if (!isRegistered(event)) {
            super.registerSticky(event);
        }
    }

    @Override
    public void registerSticky(Object event, int policy) {
        if (!isRegistered(event)) {
            super.registerSticky(event, policy);
        }
    }
}
