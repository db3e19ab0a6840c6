/*
 * Deletes the address whose row was long-pressed, once the user confirms the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.AddressesActivity;

class AddressDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AddressItemLongClickListener owner;
    final int position;

    AddressDeleteConfirmListener(AddressItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // Subtracts 2 because the first two list rows are not addresses, so row 4 deletes address
        // index 2; the button index i is ignored.
        AddressesActivity.deleteAddress(owner.activity, position - 2);
    }
}
