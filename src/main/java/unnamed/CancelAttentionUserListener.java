/*
 * On the confirm button, passes the stored user id to FavoritePersonFragment's static
 * requestCancelAttention, which sends the request; the reply is handled there, not in this
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * The confirm button of "取消收藏": the server is asked to stop following the person.
 */
public class CancelAttentionUserListener implements DialogInterface.OnClickListener {
    final FavoritePersonFragment fragment;
    final String userId;

    public CancelAttentionUserListener(FavoritePersonFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FavoritePersonFragment.requestCancelAttention(fragment, userId);
    }
}
