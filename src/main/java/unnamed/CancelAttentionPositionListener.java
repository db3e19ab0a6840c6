/*
 * Handles the dialog's cancel choice by only dismissing the dialog; the stored fragment and
 * position are not used, and nothing is sent to the server.
 */
package unnamed;

import android.content.DialogInterface;

import com.jaldavia.shz.activity.fragment.FavoritePersonFragment;

/**
 * The cancel button of "取消收藏": the person at the position stays followed and the question closes.
 */
public class CancelAttentionPositionListener implements DialogInterface.OnClickListener {
    final FavoritePersonFragment fragment;
    final int position;

    public CancelAttentionPositionListener(FavoritePersonFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
