/*
 * List adapter over a caller-owned list of red papers: each row shows the amount with 元, the title
 * and the expiry date, and when a RedPaperItemListener is set, rows also get a claim button whose
 * label and state follow the item's received flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

/**
 * Lists red papers: value, what it is for and until when.
 */
public class RedPapersAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list is held by reference, not copied; after changing it the caller must call
     * notifyDataSetChanged.
     */
    private final List<RedPaperItem> items;
    /** Set where red papers are collected: each row then has a claim button. */
    private RedPaperItemListener listener;

    public RedPapersAdapter(Context context, List<RedPaperItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setListener(RedPaperItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is rewritten on each bind; an
        // amount of "5" shows 5元.
        View v = convertView != null ? convertView : inflater.inflate(R.layout.red_paper_item, parent, false);
        RedPaperItem item = items.get(position);
        ((TextView) v.findViewById(R.id.red_paper_amount)).setText(item.getAmount() + "元");
        ((TextView) v.findViewById(R.id.red_paper_title)).setText(item.getTitle());
        ((TextView) v.findViewById(R.id.red_paper_expire)).setText(item.getExpireDate());
        TextView claim = (TextView) v.findViewById(R.id.red_paper_claim);
        claim.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        if (listener != null) {
            // received 1 shows the received label with the button disabled; any other value shows
            // the claim label and enables the button.
            claim.setText(item.getReceived() == 1 ? R.string.red_paper_received : R.string.red_paper_claim);
            claim.setEnabled(item.getReceived() != 1);
            claim.setOnClickListener(listener.claimClick(item));
        }
        return v;
    }
}
