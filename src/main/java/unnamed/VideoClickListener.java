/*
 * Opens the videoPlayer route through Navigator with the post's video URL, using the adapter's
 * context.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;

/**
 * A video post's cover plays the video (route videoPlayer, type 1: from the network).
 */
public class VideoClickListener implements View.OnClickListener {

    final ProfileDynamicListAdapter adapter;
    final DynamicItem item;

    public VideoClickListener(ProfileDynamicListAdapter adapter, DynamicItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DynamicAdditionalInfo info = item.getAdditionalInfo();
        // With no additional info or an empty URL the tap does nothing, so posts without a video
        // open nothing.
        if (info == null || TextUtils.isEmpty(info.getVideoUrl())) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("videoUri", info.getVideoUrl());
        // type is always 1 here; the URL goes under "videoUri".
        extras.putInt("type", 1);
        Navigator.getInstance().open("videoPlayer", extras, ProfileDynamicListAdapter.getContext(adapter));
    }
}
