/*
 * Fixes the face's code when built and hands it to the listener on each tap. With a null listener
 * a tap does nothing.
 */
package unnamed;

import android.view.View;

import com.kg.face.ChatExpressionView;

/**
 * A face of the expression panel was tapped.
 */
public class FaceClickListener implements View.OnClickListener {

    final ChatExpressionView.OnExpressionClickListener listener;
    final String code;

    public FaceClickListener(ChatExpressionView.OnExpressionClickListener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onExpressionClick(code);
        }
    }
}
