/*
 * Lists cancel reasons as radio-style rows followed by one submit row, and marks only the reason
 * at selectedIndex as checked. Reason rows are recycled through a HashMap tag that holds a
 * "reason" type and a holder. The submit row is inflated anew on every call and wired to the
 * listener given to setSubmitListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CancelReasonAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<String> reasons;
    Context context;
    /** The reason shown checked, -1 for none. */
    int selectedIndex = -1;
    /** The submit button below the reasons; the last row. */
    View.OnClickListener submitListener;

    public CancelReasonAdapter(Context context, ArrayList<String> reasons) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reasons = reasons;
        this.context = context;
    }

    /**
     * Starts with the given reason checked; the index counts reasons from 0.
     */
    public CancelReasonAdapter(Context context, ArrayList<String> reasons, int selectedIndex) {
        this(context, reasons);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Refreshes the list so that the submit row, which is rebuilt in getView, picks up the new
     * listener.
     */
    public void setSubmitListener(View.OnClickListener listener) {
        this.submitListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the submit button, so 4 reasons give 5 rows with the button at
        // position 4.
        return reasons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getReason(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getReason(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The submit row is never recycled here; its tag carries type "submit" so getReasonView
        // will not reuse it for a reason.
        if (position == reasons.size()) {
            View submit = inflater.inflate(R.layout.cancel_order_submit, parent, false);
            HashMap<String, Object> tag = new HashMap<String, Object>();
            tag.put("type", "submit");
            submit.setTag(tag);
            submit.setOnClickListener(submitListener);
            return submit;
        }
        convertView = getReasonView(convertView, parent);

        @SuppressWarnings("unchecked")
        HashMap<String, Object> tag = (HashMap<String, Object>) convertView
                .getTag();
        ReasonViewHolder holder = (ReasonViewHolder) tag.get("holder");
        String content = reasons.get(position);
        holder.reasonText.setText(content);
        // With selectedIndex left at -1 no row matches, so every reason shows the empty circle.
        holder.radioIcon.setText(position == selectedIndex ? "●" : "○");

        return convertView;
    }

    private View getReasonView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cancel_order_item, parent,
                    false);
            ReasonViewHolder holder = new ReasonViewHolder();
            holder.radioIcon = (TextView) convertView
                    .findViewById(R.id.reasonRadio);
            holder.reasonText = (TextView) convertView
                    .findViewById(R.id.reasonContent);
            holder.radioIcon.setTypeface(AppConfig.getInstance().getIconTypeface());
            HashMap<String, Object> tag = new HashMap<String, Object>();
            tag.put("type", "reason");
            tag.put("holder", holder);
            convertView.setTag(tag);
        } else {
            HashMap<String, Object> tag = (HashMap<String, Object>) convertView
                    .getTag();
            String type = (String) tag.get("type");
            // A recycled view not tagged as a reason row is dropped and a new reason row is
            // inflated in its place.
            if (type != "reason") {
                convertView = getReasonView(null, parent);
            }
        }
        return convertView;
    }

    /**
     * Caches the radio and text views of a reason row.
     */
    static class ReasonViewHolder {
        TextView radioIcon;
        TextView reasonText;
    }
}
