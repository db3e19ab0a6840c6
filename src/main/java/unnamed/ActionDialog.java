/*
 * Builds an AlertDialog from a list of actions. Each addAction call appends a label and a listener
 * at the same index. create turns the labels into dialog items, and a tap on an item finds its
 * listener by that same index.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions in a dialog; a tap runs that action's listener and closes the dialog.
 */
public class ActionDialog {

    public static class Builder {
        private final Context context;
        private final List<CharSequence> texts = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The string resource is resolved at once, so each label is fixed when it is added. Labels
         * and listeners always grow together, which keeps item i paired with listener i.
         */
        public Builder addAction(int textRes, DialogInterface.OnClickListener listener) {
            texts.add(context.getString(textRes));
            listeners.add(listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setItems(texts.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the tapped item; for example, the second
                            // action added receives 1.
                            listeners.get(which).onClick(dialog, which);
                        }
                    })
                    .create();
        }
    }
}
