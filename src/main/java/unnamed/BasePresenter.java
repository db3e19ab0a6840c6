/*
 * Keeps a view reference that detach sets to null; subclasses must check it for null before using
 * it.
 */
package unnamed;

/**
 * A presenter holds its view until the screen detaches it; replies that come later find no view
 * and are dropped.
 */
public class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }
}
