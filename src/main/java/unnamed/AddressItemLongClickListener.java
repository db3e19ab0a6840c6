/*
 * Asks for confirmation before deleting a long-pressed address. The list row goes to
 * AddressDeleteConfirmListener, and DialogDismissCancelListener just closes the dialog on cancel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.AddressesActivity;

/**
 * item长按的监听.
 */
public class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AddressesActivity activity;

    /**
     * constructor.
     * @param activity 地址列表页面.
     */
    public AddressItemLongClickListener(final AddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
        // 删除地址
        DialogUtils.showConfirmDialog(
            activity,
            "删除",
            "确认吗，删了就没咯！",
            new AddressDeleteConfirmListener(this, position),
            new DialogDismissCancelListener(this));
        // Returning false reports the long click as not consumed.
        return false;
    }
}
