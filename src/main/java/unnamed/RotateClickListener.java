/*
 * Handles taps on rotate menu items. It reads the PGEditMenuBean from the tapped view's tag and
 * applies the matching flip or rotation to the editor's rotate view. Any other effect is ignored.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;

class RotateClickListener implements View.OnClickListener{

    final RotateEditor editor;

    RotateClickListener(RotateEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // The cast requires every view using this listener to carry a PGEditMenuBean tag. A null
        // tag would fail at getEffect.
        PGEditMenuBean bean = (PGEditMenuBean) v.getTag();
        // flip around the Y axis
        if (bean.getEffect() == CropType.rotateY) {
            editor.rotateView.rotateY();
        }
        // flip around the X axis
        else if (bean.getEffect() == CropType.rotateX) {
            editor.rotateView.rotateX();
        }
        // right rotation
        else if (bean.getEffect() == CropType.rotateRight) {
            editor.rotateView.rotateRight();
        }
        // left rotation
        else if (bean.getEffect() == CropType.rotateLeft) {
            editor.rotateView.rotateLeft();
        }
    }
}
