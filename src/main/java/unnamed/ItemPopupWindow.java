/*
 * Builds a focusable popup around a ListView in one of two ways. With the public constructor,
 * setItems fills the list with texts and setCallback takes taps as positions. With Builder,
 * addItem records texts and caller ids, and an AdapterView listener takes taps with those ids.
 * Both ways end in the package constructor, which wraps the list at content size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup listing items by text; a tap on one goes to the item click listener with its id.
 */
public class ItemPopupWindow extends PopupWindow {

    public enum Gravity {
        CENTER
    }

    /**
     * The callback is read when an item is tapped, not when setItems runs, so setCallback may come
     * before or after setItems; while it is null, taps are ignored.
     */
    private PopupItemCallback callback;

    /** A popup of PopupItems (setItems), whose taps go to setCallback's callback. */
    public ItemPopupWindow(Activity activity, int style) {
        // A new, empty ListView on the activity becomes the content view, and setItems fills it
        // later.
        this(new ListView(activity));
    }

    public void setCallback(PopupItemCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<PopupItem> items) {
        // The cast holds because the content view is the ListView passed to the constructor.
        ListView list = (ListView) getContentView();
        List<String> texts = new ArrayList<>();
        // Only the texts are shown, and the callback gets the tapped position, so index i of items
        // is callback index i.
        for (PopupItem item : items) {
            texts.add(item.text);
        }
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1, texts));
        // Each call replaces both the adapter and the listener, so calling setItems again swaps
        // the whole list rather than adding to it.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        });
    }

    ItemPopupWindow(ListView list) {
        // The true flag makes the popup focusable, and WRAP_CONTENT sizes it to the list.
        super(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for a focusable popup to close on an outside touch or back.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * Keeps texts and ids in parallel lists; build gives the list an adapter that reports those
     * ids. A popup from build ignores setCallback, because only setItems connects the callback.
     */
    public static class Builder {

        /**
         * Where the popup is meant to stand; the caller places it with showAtLocation.
         */
        public enum Anchor {
            CENTER
        }

        private final Activity activity;
        private final List<String> texts = new ArrayList<>();
        /**
         * ids.get(i) belongs to texts.get(i); addItem keeps both lists the same length.
         */
        private final List<Long> ids = new ArrayList<>();
        /**
         * The horizontal alignment of each row's text: START unless setGravity has run, which sets
         * CENTER.
         */
        private int gravity = android.view.Gravity.START;
        private AdapterView.OnItemClickListener listener;

        public Builder(Activity activity, Anchor anchor) {
            this.activity = activity;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = android.view.Gravity.CENTER;
            return this;
        }

        public Builder addItem(int id, String text) {
            // The int id is widened to long, matching AdapterView's id type; after addItem(3,
            // "Delete"), a tap on that row gives the listener id 3.
            ids.add((long) id);
            texts.add(text);
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ItemPopupWindow build() {
            ListView list = new ListView(activity);
            list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, texts) {
                @Override
                public long getItemId(int position) {
                    // Overrides ArrayAdapter's default, which reports the position as the id.
                    return ids.get(position);
                }

                @Override
                public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
                    // simple_list_item_1 is a single TextView, so the cast holds; the gravity is
                    // applied again on every bind, recycled convertViews included.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setGravity(gravity);
                    return view;
                }
            });
            // A null listener leaves taps unhandled.
            list.setOnItemClickListener(listener);
            return new ItemPopupWindow(list);
        }
    }
}
