/*
 * Handles a tap on a voice post's button in ProfileDynamicListAdapter. Any playing clip is stopped
 * first. Then, unless the tap hit the clip already playing or the item has no audio URL, the URL
 * is put on the adapter's shared play intent, PlayMediaService is started, and a new VoicePlayer
 * counts down on this row's label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.adapter.ProfileDynamicListAdapter;
import com.jaldavia.shz.media.PlayMediaService;

/**
 * A voice post's button plays the clip (PlayMediaService) while its label counts down; a second
 * tap on the playing one stops it, a tap on another stops the first.
 */
public class VoiceClickListener implements View.OnClickListener {

    final ProfileDynamicListAdapter adapter;
    final ProfileDynamicListAdapter.ViewHolder holder;
    final DynamicItem item;

    public VoiceClickListener(ProfileDynamicListAdapter adapter, ProfileDynamicListAdapter.ViewHolder holder, DynamicItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VoicePlayer current = ProfileDynamicListAdapter.getVoicePlayer(adapter);
        // same must be read before stopVoicePlayback, because it compares the current player's
        // label with this row's and decides that the tap only stops.
        boolean same = current != null && current.isBoundTo(holder.voiceTimeSpan);
        adapter.stopVoicePlayback();
        DynamicAdditionalInfo info = item.getAdditionalInfo();
        if (same || info == null || TextUtils.isEmpty(info.getAudioUrl())) {
            return;
        }
        Context context = ProfileDynamicListAdapter.getContext(adapter);
        ProfileDynamicListAdapter.getPlayIntent(adapter).putExtra(PlayMediaService.INTENT_MEDIA_PLAY, info.getAudioUrl());
        context.startService(ProfileDynamicListAdapter.getPlayIntent(adapter));
        ProfileDynamicListAdapter.setVoicePlaying(adapter, true);
        // The adapter is the player's completion listener; setVoicePlayer hands back the player it
        // stored, and that player is started.
        ProfileDynamicListAdapter.setVoicePlayer(adapter, new VoicePlayer(holder.voiceTimeSpan, info.getAudioLength(), adapter)).start();
    }
}
