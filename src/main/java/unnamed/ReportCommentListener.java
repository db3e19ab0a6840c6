/*
 * Dialog action that starts ReportActivity for one board post, passing its id and target type as
 * extras.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaldavia.shz.activity.ReportActivity;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

/**
 * The board's long-press action on someone else's post: opens the report form for it (target 2,
 * a post on a service; the code numbers a service 4, a live room 10 and a feed 11).
 */
public class ReportCommentListener implements DialogInterface.OnClickListener {
    final ServiceDetailBbsFragment fragment;
    final int position;
    final CommentItem comment;

    public ReportCommentListener(ServiceDetailBbsFragment fragment, int position, CommentItem comment) {
        this.fragment = fragment;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), ReportActivity.class);
        // The comment id is sent as a String, the type ReportSubmitClickListener keeps for
        // targetId.
        intent.putExtra("targetId", String.valueOf(comment.getCommentId()));
        // 2 marks the target as a post; the dialog's which argument is not read.
        intent.putExtra("target", 2);
        fragment.startActivity(intent);
    }
}
