/*
 * Animates a view's layout width from its width at construction to a target width. On each frame
 * it rewrites the width in the view's layout params and requests a new layout.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation
  extends Animation
{
  final int startWidth;
  final int targetWidth;
  View view;
  
  public WidthAnimation(View view, int targetWidth)
  {
    this.view = view;
    this.targetWidth = targetWidth;
    // Read once here, so the view should already be measured; an unmeasured view reports 0, and
    // the animation then starts from 0.
    this.startWidth = view.getWidth();
  }
  
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    // Linear between start and target by the interpolated fraction, then truncated: start 100 and
    // target 300 at 0.25 give 150.
    int width = (int)(this.startWidth + (this.targetWidth - this.startWidth) * interpolatedTime);
    this.view.getLayoutParams().width = width;
    this.view.requestLayout();
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
  }
  
  @Override
  public boolean willChangeBounds()
  {
    // Tells the framework that the view's bounds change while the animation runs.
    return true;
  }
}
