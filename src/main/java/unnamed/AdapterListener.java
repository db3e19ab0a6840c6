package unnamed;

/**
 * Listener a list adapter hands its row events to; the shop list's caller sets none.
 */
public interface AdapterListener {
}
