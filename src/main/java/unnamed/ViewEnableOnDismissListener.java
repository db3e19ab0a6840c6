/*
 * Re-enables a view whenever the attached dialog is dismissed, so a control disabled while the
 * dialog was open becomes usable again however the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.jaldavia.shz.activity.AboutMeActivity;

/**
 * 为dialog dismiss事件提供监听.
 */
public class ViewEnableOnDismissListener implements DialogInterface.OnDismissListener {

    final AboutMeActivity activity;
    final View view;

    /**
     * constructor.
     * @param activity about me页面.
     * @param view dialog关闭后恢复可用的view.
     */
    public ViewEnableOnDismissListener(AboutMeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        view.setEnabled(true);
    }

}
