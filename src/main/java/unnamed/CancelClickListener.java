/*
 * Button listener that only dismisses its dialog; DialogUtils uses it for plain cancel buttons.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
