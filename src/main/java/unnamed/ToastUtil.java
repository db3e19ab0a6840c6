/*
 * Shows toasts through the SHZApplication instance, so any code can call them without an Activity.
 * It also builds two-button confirmation dialogs, which do need one. showError and showMessage do
 * nothing beyond show. The resource overload looks up the string before showing it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldavia.shz.SHZApplication;

/**
 * Short messages to the user. ToastUtils names the same helper.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(SHZApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /** A message shown for the given Toast duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(String text, int duration) {
        Toast.makeText(SHZApplication.getInstance(), text, duration).show();
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void show(int textRes) {
        show(SHZApplication.getInstance().getString(textRes));
    }

    /**
     * A question with "确定" (positive) and "取消" (negative).
     */
    public static void showDialog(Activity activity, String title, String message,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // The builder's default leaves this dialog cancelable with back, and a null listener still
        // dismisses the dialog when its button is pressed.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", positive).setNegativeButton("取消", negative).show();
    }

    /**
     * Same dialog with setCancelable: false stops back and outside taps from dismissing it, so the
     * user has to pick a button.
     */
    public static void showDialog(Activity activity, String title, String message,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, boolean cancelable) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("确定", positive).setNegativeButton("取消", negative).show();
    }
}
