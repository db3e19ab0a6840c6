/*
 * Static helpers that build and show alert, progress and single-choice dialogs, and show toasts.
 * When a dialog helper gets a text id of zero or below, it falls back to the shared confirm and
 * cancel strings. The single-choice dialog wires its two listeners to one shared selection holder.
 * Every toast helper reuses one cached Toast built from the application context, so each call
 * replaces the text of the previous toast instead of stacking a new one.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

public class DialogUtils
{
  public static final int DEFAULT_DELAY = 3000;
  /**
   * Created lazily by whichever toast helper runs first and never replaced, so its duration is the
   * one that first call passed.
   */
  private static Toast toast = null;
  
  public static AlertDialog.Builder createDialogBuilder(Context context)
  {
    return new AlertDialog.Builder(context);
  }
  
  /**
   * Shows a dialog that reports the selection only on confirm; tapping an item only updates the
   * holder.
   */
  public static void showSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, ChoiceDialogListener listener)
  {
    // One-element holder shared by both click listeners to track the current choice
    Integer[] selected = new Integer[1];
    selected[0] = Integer.valueOf(checkedItem);
    AlertDialog.Builder builder = createDialogBuilder(context);
    SingleChoiceClickListener choiceListener = new SingleChoiceClickListener(selected);
    ButtonClickListener buttonListener = new ButtonClickListener(listener, selected);
    builder.setTitle(title);
    builder.setPositiveButton(R.string.confirm, buttonListener);
    builder.setNegativeButton(R.string.cancel, buttonListener);
    // checkedItem preselects the row and is also the value reported if the user confirms without
    // tapping: checkedItem 2 gives onConfirm(dialog, 2).
    builder.setSingleChoiceItems(items, checkedItem, choiceListener);
    // The back key and outside touches cannot dismiss it, so the user leaves through one of the
    // two buttons.
    builder.setCancelable(false);
    builder.create().show();
  }
  
  public static ProgressDialog createProgressDialog(Context context, int messageId)
  {
    ProgressDialog dialog = createProgressDialog(context);
    dialog.setMessage(context.getString(messageId));
    return dialog;
  }
  
  public static ProgressDialog createProgressDialog(Context context, String message)
  {
    ProgressDialog dialog = createProgressDialog(context);
    dialog.setMessage(message);
    return dialog;
  }
  
  /**
   * Base for the other overloads: the dialog is indeterminate and cancelable, and it is returned
   * without being shown.
   */
  public static ProgressDialog createProgressDialog(Context context)
  {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setIndeterminate(true);
    dialog.setCancelable(true);
    return dialog;
  }
  
  /**
   * Builds the dialog without showing it. A null negativeListener leaves out the negative button,
   * but the positive button is always added, even with a null listener. An empty title leaves the
   * dialog untitled.
   */
  public static AlertDialog createDialog(Context context, String title, String message, int positiveTextId, DialogInterface.OnClickListener positiveListener, int negativeTextId, DialogInterface.OnClickListener negativeListener)
  {
    AlertDialog.Builder builder = createDialogBuilder(context);
    if (negativeListener != null) {
      builder.setNegativeButton(negativeTextId <= 0 ? R.string.cancel : negativeTextId, negativeListener);
    }
    builder.setPositiveButton(positiveTextId <= 0 ? R.string.confirm : positiveTextId, positiveListener);
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }
    builder.setMessage(message);
    return builder.create();
  }
  
  public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
  {
    createDialog(context, title, message, R.string.confirm, confirmListener, R.string.cancel, cancelListener).show();
  }
  
  /**
   * With showCancel false only the confirm button appears. The 0 text id makes a shown cancel
   * button use the default cancel string.
   */
  public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener, boolean showCancel)
  {
    createDialog(context, title, message, R.string.confirm, confirmListener, 0, showCancel ? new CancelClickListener() : null).show();
  }
  
  public static void showCenteredToast(String text)
  {
    if (toast == null) {
      toast = Toast.makeText(SHZApplication.getContext(), "", 1);
    }
    toast.setText(text);
    // The gravity stays on the shared toast, so later toasts from the other helpers also appear in
    // this position.
    toast.setGravity(17, 0, 0);
    toast.show();
  }
  
  public static void showMessage(int messageId)
  {
    showToast(null, SHZApplication.getContext().getString(messageId));
  }
  
  public static void showMessage(String message)
  {
    // A null, empty or whitespace-only message shows a fixed placeholder instead of a blank toast.
    String text = message == null || TextUtils.isEmpty(message.trim()) ? "unknow" : message;
    showToast(null, text);
  }
  
  public static void showToast(int messageId, int duration)
  {
    String text = SHZApplication.getContext().getString(messageId);
    // duration only takes effect if this call is the one that creates the shared toast.
    if (toast == null) {
      toast = Toast.makeText(SHZApplication.getContext(), "", duration);
    }
    toast.setText(text);
    toast.show();
  }
  
  public static void showToast(Context context, String text)
  {
    if (toast == null) {
      toast = Toast.makeText(SHZApplication.getContext(), "", 1);
    }
    toast.setText(text);
    toast.show();
  }
  
  public static void showToast(String text, int duration)
  {
    if (toast == null) {
      toast = Toast.makeText(SHZApplication.getContext(), "", duration);
    }
    toast.setText(text);
    toast.show();
  }
  
  /**
   * Callback for showSingleChoiceDialog: onConfirm gets the index tapped last, or the preselected
   * one, and onCancel gets only the dialog.
   */
  public static abstract interface ChoiceDialogListener
  {
    public abstract void onCancel(DialogInterface dialog);
    
    public abstract void onConfirm(DialogInterface dialog, int which);
  }
}
