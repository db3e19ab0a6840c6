/*
 * Writes each tapped item index into the shared one-element holder, which ButtonClickListener
 * reads when confirm is pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class SingleChoiceClickListener
  implements DialogInterface.OnClickListener
{
  final Integer[] selected;
  
  SingleChoiceClickListener(Integer[] selected)
  {
    this.selected = selected;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.selected[0] = Integer.valueOf(which);
  }
}
