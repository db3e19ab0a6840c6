/*
 * Lets the user compare the photo with and without the filter by pressing the filter preview
 * overlay. Pressing hides the panel's preview image, and releasing shows it again at the panel's
 * maxAlpha. Both steps use zero-duration alpha animations with fill-after, so the alpha holds once
 * the animation ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

class ComparePressTouchListener implements View.OnTouchListener {
    final FilterEffectPanel panel;

    ComparePressTouchListener(FilterEffectPanel effectPanel) {
        panel = effectPanel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down and up are handled, so a move or cancel leaves the current alpha as it is.
        // Returning true consumes every event, so the up that follows a down is delivered here.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // A 0-to-0 animation with fill-after keeps the overlay fully transparent until the
                // next animation replaces it.
                AlphaAnimation alphaAnim = new AlphaAnimation(
                        0.0f, 0f);
                alphaAnim.setDuration(0);
                alphaAnim.setFillAfter(true);
                alphaAnim.setFillBefore(false);
                panel.previewImageView.startAnimation(alphaAnim);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Fading in from 0 to maxAlpha restores the overlay to the alpha the panel allows.
                AlphaAnimation alphaAnim = new AlphaAnimation(
                        0f, panel.maxAlpha);
                alphaAnim.setDuration(0);
                alphaAnim.setFillAfter(true);
                alphaAnim.setFillBefore(false);
                panel.previewImageView.startAnimation(alphaAnim);
                break;
            }

            default:
                break;
        }
        return true;
    }
}
