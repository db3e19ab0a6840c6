package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for ActionSheet (com.baoyz.actionsheet, not served by any reachable registry): the
 * sheet is a plain list dialog; a pick reports its button index, as the library does.
 */
public class ActionSheet {

    /**
     * Told of a picked button, and of the sheet going away.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /** The dialog now showing, so a test can pick from it. */
    public AlertDialog dialog;

    /**
     * The fragment manager is ignored and the sheet is an AlertDialog on the given context, where
     * the library adds the sheet as a fragment through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    /**
     * Collects the sheet's buttons and shows it.
     */
    public static class Builder {
        private final Context context;
        private String cancelTitle;
        private String[] titles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.titles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            final ActionSheet sheet = new ActionSheet();
            final boolean[] picked = {false};
            sheet.dialog = new AlertDialog.Builder(context)
                    .setItems(titles, (d, which) -> {
                        picked[0] = true;
                        if (listener != null) listener.onOtherButtonClick(sheet, which);
                    })
                    .setNegativeButton(cancelTitle, null)
                    .create();
            sheet.dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            sheet.dialog.setOnDismissListener(d -> {
                if (listener != null) listener.onDismiss(sheet, !picked[0]);
            });
            sheet.dialog.show();
            return sheet;
        }
    }
}
