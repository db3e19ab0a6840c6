/*
 * Connects ChatExpressionView's panel to the publish screen by passing each tapped expression's
 * text to PublishBaseActivity.insertEmoji.
 */
package unnamed;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;
import com.kg.face.ChatExpressionView;

/**
 * A tapped expression goes into the post's text at the cursor.
 */
public class ExpressionCallback implements ChatExpressionView.OnExpressionClickListener {

    final PublishBaseActivity activity;

    public ExpressionCallback(PublishBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpressionClick(String expression) {
        activity.insertEmoji(expression);
    }
}
