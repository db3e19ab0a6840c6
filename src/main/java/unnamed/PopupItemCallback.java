/*
 * Built per popup from the fragment, the number of entries and the tapped square item. onItemClick
 * always dismisses fragment.itemPopup first, and only entry 0 goes any further.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;
import com.jaldavia.shz.R;

/**
 * Taps in the square page's entry popup: any tap closes the popup; its first entry (移出格子)
 * asks the owner to confirm, then takes the service out of the square.
 */
public class PopupItemCallback {
    public static final String REMOVE_PATH = "1.0/gezi/yp/delete";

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
        // Only position 0 passes, and only when count is above 0; every other tap just closes the
        // popup.
        if (position != 0 || position >= count) {
            return;
        }
        // itemId is read before the dialog opens and captured as a final, so the confirm handler
        // deletes the item that was tapped.
        final int id = ((JSONObject) item).getIntValue("itemId");
        ToastUtil.showDialog(fragment.getActivity(), null, fragment.getString(R.string.square_remove_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SquareNearByFragment.accessDeleteItem(fragment, REMOVE_PATH, id);
            }
        }, null);
    }
}
