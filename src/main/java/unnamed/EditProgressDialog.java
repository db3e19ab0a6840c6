/*
 * Progress dialog shown while a photo is prepared for editing; both its theme and its content
 * layout are resources looked up by name.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import us.renbenix.edit.sdk.base.PGEditSDK;
import us.renbenix.edit.sdk.base.PGEditTools;

class EditProgressDialog extends ProgressDialog {
    final PGEditSDK sdk;

    public EditProgressDialog(PGEditSDK sdk, Context context) {
        super(context, PGEditTools.getStyleByName(context, "SDKThemeDialog"));
        this.sdk = sdk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View conentView = getLayoutInflater().inflate(PGEditTools.getLayoutByName(getContext(), "pg_sdk_edit_progress_dialog"),null);
        conentView.setVisibility(View.VISIBLE);

        // The content goes onto sdk.mProgressDialog, so that field must already point at this
        // dialog when show() triggers onCreate; the callers assign it first.
        sdk.mProgressDialog.setContentView(conentView);

        setCanceledOnTouchOutside(false);
    }

}
