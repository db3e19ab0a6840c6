/*
 * Closes the delete confirmation dialog when its cancel button is pressed, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissCancelListener implements DialogInterface.OnClickListener {
    final AddressItemLongClickListener owner;

    DialogDismissCancelListener(AddressItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
    }
}
