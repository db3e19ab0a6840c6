/*
 * Handles the two buttons of the single-choice dialog. Cancel passes only the dialog to the
 * listener, and confirm passes the index held in the shared one-element array, which
 * SingleChoiceClickListener updates on each tap.
 */
package unnamed;

import android.content.DialogInterface;

final class ButtonClickListener
  implements DialogInterface.OnClickListener
{
  final DialogUtils.ChoiceDialogListener listener;
  final Integer[] selected;
  
  ButtonClickListener(DialogUtils.ChoiceDialogListener listener, Integer[] selected)
  {
    this.listener = listener;
    this.selected = selected;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // -2 is the negative button, -1 the positive one
    switch (which)
    {
    // Any other button code is ignored.
    default: 
      return;
    case -2: 
      this.listener.onCancel(dialog);
      return;
    case -1: 
      this.listener.onConfirm(dialog, this.selected[0].intValue());
      return;
    }
  }
}
