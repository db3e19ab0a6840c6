/*
 * Shows works one per row, with day and month, optional text, a grid of pictures and a delete
 * button when the work may be deleted. Clicks go to separate listener classes that call back into
 * the static helpers. openOpus opens the work at a given picture. onOpusIdClicked asks for
 * confirmation, and OpusDeleteConfirmListener then calls deleteOpus, whose reply goes to
 * OpusDeleteCallback with the row's position.
 */
package com.jaldavia.shz.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.BaseActivity;

import java.util.List;

import unnamed.DialogDismissListener;
import unnamed.DialogUtils;
import unnamed.ImageGridAdapter;
import unnamed.Navigator;
import unnamed.OpusApi;
import unnamed.OpusClickListener;
import unnamed.OpusDeleteCallback;
import unnamed.OpusDeleteConfirmListener;
import unnamed.OpusIdClickListener;
import unnamed.OpusItem;
import unnamed.OpusItemClickListener;

/**
 * Works, one a row: the day and month, the text and the pictures; a tap opens the work at the
 * tapped picture, and the author's rows offer 删除 after a confirm.
 */
public class OpusAdapter extends BaseAdapter {

    private final BaseActivity activity;
    /**
     * Public so the listener and callback classes can reach the rows, for example to drop one
     * after a delete.
     */
    public final List<OpusItem> opusList;

    public OpusAdapter(BaseActivity activity, List<OpusItem> opusList) {
        this.activity = activity;
        this.opusList = opusList;
    }

    @Override
    public int getCount() {
        return opusList.size();
    }

    @Override
    public Object getItem(int position) {
        return opusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_opus, parent, false);
        OpusItem item = opusList.get(position);
        ((TextView) row.findViewById(R.id.opusDay)).setText(item.getDay());
        ((TextView) row.findViewById(R.id.opusMonth)).setText(activity.getString(R.string.opus_month, item.getMonth()));
        TextView description = (TextView) row.findViewById(R.id.opusDescription);
        description.setText(item.getDescription());
        // Text that is null or empty hides the view, so no blank gap is left.
        description.setVisibility(item.getDescription() == null || item.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        GridView images = (GridView) row.findViewById(R.id.opusImages);
        // Each bind gives the grid a new adapter for this work's pictures, so a recycled row never
        // shows the pictures of a previous work.
        images.setAdapter(new ImageGridAdapter(activity, item.getImages()));
        images.setOnItemClickListener(new OpusItemClickListener(this, position));
        View delete = row.findViewById(R.id.opusDelete);
        // The delete button is hidden for works the user may not delete, but its listener is still
        // set on every bind.
        delete.setVisibility(item.isCanDelete() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new OpusIdClickListener(this, item, position));
        row.setOnClickListener(new OpusClickListener(this, position));
        return row;
    }

    /** Opens the work's page at the picture of the given index. */
    public static void openOpus(OpusAdapter adapter, OpusItem item, int index) {
        Bundle extras = new Bundle();
        extras.putInt("index", index);
        // The work's page is opened by route "opusShowDetail/<id>", with the tapped picture's
        // index in the "index" extra.
        Navigator.getInstance().open("opusShowDetail/" + item.getId(), extras, adapter.activity);
    }

    /** 删除 asks first. */
    public static void onOpusIdClicked(OpusAdapter adapter, int id, int position) {
        // The confirm dialog has an empty title. Confirming deletes the work, and the dismiss
        // listener also receives the adapter.
        DialogUtils.showConfirmDialog(adapter.activity, "", adapter.activity.getString(R.string.opus_delete_confirm),
                new OpusDeleteConfirmListener(adapter, id, position), new DialogDismissListener(adapter));
    }

    public static void deleteOpus(OpusAdapter adapter, int id, int position) {
        // A progress dialog shows until the deletion reply reaches OpusDeleteCallback.
        adapter.activity.showProgressDialog(adapter.activity.getString(R.string.opus_deleting), false);
        OpusApi.deleteOpus(id, new OpusDeleteCallback(adapter, position, adapter.activity));
    }
}
