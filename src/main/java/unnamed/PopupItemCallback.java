package unnamed;

import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * Taps in the square page's entry popup: any tap closes the popup.
 */
public class PopupItemCallback {
    final SquareNearByFragment fragment;
    final int count;
    final Object item;

    public PopupItemCallback(SquareNearByFragment fragment, int count, Object item) {
        this.fragment = fragment;
        this.count = count;
        this.item = item;
    }

    public void onItemClick(int position) {
        fragment.itemPopup.dismiss();
    }
}
