/*
 * Handles a tap on a row of DynamicNewsListFragment's list. It reads the item at the tapped
 * position from the fragment's newsList and hands its targetUrl, with the fragment's activity, to
 * Navigator.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.fragment.DynamicNewsListFragment;

/**
 * A comment or like opens what its post is about.
 */
public class DynamicNewsItemClickListener implements AdapterView.OnItemClickListener {

    final DynamicNewsListFragment fragment;

    public DynamicNewsItemClickListener(DynamicNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes newsList directly, so the list view must have no header rows in front
        // of the items.
        DynamicNewsItem item = fragment.newsList.get(position);
        // A null or empty route makes the tap do nothing.
        if (!TextUtils.isEmpty(item.getTargetUrl())) {
            Navigator.getInstance().navigate(item.getTargetUrl(), fragment.getActivity());
        }
    }
}
