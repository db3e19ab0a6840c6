/*
 * Serves as a Universal Image Loader displayer that swaps a loaded bitmap for a new one masked to
 * a rounded shape. getRoundedBitmap takes the view's size and scale type and works out a source
 * rectangle, a destination rectangle and an output size. drawRoundedBitmap then paints the source
 * region through a rounded mask onto a new transparent bitmap. If the view is gone, the scale type
 * is null or memory runs out, the original bitmap is shown unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * Displays a bitmap clipped to a rounded rectangle, laid out according to the
 * target ImageView's scale type. The corner radius is half the output width.
 */
public class RoundedCornerDisplayer implements BitmapDisplayer
{
    public static Bitmap getRoundedBitmap(Bitmap paramBitmap, ImageViewAware paramImageViewAware)
    {
        ImageView localImageView = paramImageViewAware.getWrappedView();
        // A null view leaves nothing to measure, so the input bitmap is returned as it is.
        if (localImageView == null)
        {
            L.w("View is collected probably. Can't round bitmap corners without view properties.");
            return paramBitmap;
        }

        int bmWidth;
        int bmHeight;

        int viewWidth;
        int viewHeight;
        {
            bmWidth = paramBitmap.getWidth();
            bmHeight = paramBitmap.getHeight();
            int displayWidth = paramImageViewAware.getWidth();
            int displayHeight = paramImageViewAware.getHeight();

            // A width or height of zero or less means the view has no size yet, so the bitmap's
            // own size is used.
            if (displayWidth > 0)
                viewWidth = displayWidth;
            else
                viewWidth = bmWidth;

            if (displayHeight > 0)
                viewHeight = displayHeight;
            else
                viewHeight = bmHeight;
        }

         ImageView.ScaleType scaleType = localImageView.getScaleType();

        // With no scale type, the bitmap is returned without rounding.
        if (scaleType != null)
        {
            Rect srcRect;
            Rect dstRect;

            switch (scaleType)
            {
            case CENTER:
            case MATRIX:{
                    // Takes a centred window no larger than the bitmap and copies it 1:1; for a
                    // 200x100 bitmap in a 150x150 view the window is 150x100 at x=25, y=0.
                    viewWidth = Math.min(viewWidth, bmWidth);
                    viewHeight = Math.min(viewHeight, bmHeight);
                    int x = (bmWidth - viewWidth) / 2;
                    int y = (bmHeight - viewHeight) / 2;
                    srcRect = new Rect(x, y, x + viewWidth, y + viewHeight);
                    dstRect = new Rect(0, 0, viewWidth, viewHeight);
                }
                break;
            case CENTER_CROP: {
                    int newWidth;
                    int newHeight;
                    int x=0;
                    int y=0;

                    // The aspect ratios decide which bitmap side stays whole, and the other side
                    // is cropped evenly; for a 100x100 view and a 200x100 bitmap, height 100 is
                    // kept, width becomes 100 and x=50. The output takes the cropped source size,
                    // not the view size.
                    if ((float) viewWidth / viewHeight > (float) bmWidth / bmHeight) {
                        newWidth = bmWidth;
                        newHeight = (int)(viewHeight * ((float) bmWidth / viewWidth));
                        y = (bmHeight - newHeight) / 2;
                    } else {
                        newHeight = bmHeight;
                        newWidth = (int)((float) bmHeight / viewHeight * viewWidth);
                        x = (bmWidth - newWidth) / 2;
                    }

                    srcRect = new Rect(x, y, x + newWidth, y + newHeight);
                    dstRect = new Rect(0, 0, newWidth, newHeight);
                    viewWidth = newWidth;
                    viewHeight = newHeight;
                }
                break;
            case CENTER_INSIDE:{
                    int newWidth;
                    int newHeight;
                    int marginX;
                    int marginY;

                    // Fits the whole bitmap without enlarging it and centres it with margins; for
                    // a 100x100 view and a 200x100 bitmap it draws 100x50 at y=25 on a 100x100
                    // output.
                    if ((float) viewWidth / viewHeight > (float) bmWidth / bmHeight) {
                        newHeight = Math.min(viewHeight, bmHeight);
                        newWidth = (int)(bmWidth / ((float) bmHeight / newHeight));
                    } else {
                        newWidth = Math.min(viewWidth, bmWidth);
                        newHeight = (int)(bmHeight / ((float) bmWidth / newWidth));
                    }
                    marginX = (viewWidth - newWidth) / 2;
                    marginY = (viewHeight - newHeight) / 2;


                    srcRect = new Rect(0, 0, bmWidth, bmHeight);
                    dstRect = new Rect(marginX, marginY, newWidth + marginX, newHeight + marginY);
                }
                break;
            case FIT_XY:{

                    // Stretches the whole bitmap to the view size, ignoring aspect ratio.
                    srcRect = new Rect(0, 0, bmWidth, bmHeight);
                    dstRect = new Rect(0, 0, viewWidth, viewHeight);
                }
                break;
            case FIT_CENTER:
            default:{
                    // Shrinks one output side to match the bitmap's ratio, anchored top-left; for
                    // a 100x100 view and a 200x100 bitmap, viewHeight becomes 50.
                    if ((float) viewWidth / viewHeight > (float) bmWidth / bmHeight)
                        viewWidth = (int)(bmWidth / ((float) bmHeight / viewHeight));
                    else {
                        viewHeight = (int)(bmHeight / ((float) bmWidth / viewWidth));
                    }

                    srcRect = new Rect(0, 0, bmWidth, bmHeight);
                    dstRect = new Rect(0, 0, viewWidth, viewHeight);
                }
                break;
            }

            // If the output cannot be allocated, the error is logged and the unrounded bitmap is
            // kept.
            try
            {
                paramBitmap = drawRoundedBitmap(paramBitmap, srcRect, dstRect, viewWidth, viewHeight);
            }
            catch (OutOfMemoryError localOutOfMemoryError)
            {
                L.e(localOutOfMemoryError, "Can't create bitmap with rounded corners. Not enough memory.");
            }
        }

        return paramBitmap;
    }

    private static Bitmap drawRoundedBitmap(Bitmap paramBitmap, Rect sourceBmRect, Rect dstRect, int newWidth, int newHeight) {
        // ARGB_8888 keeps an alpha channel, so pixels outside the mask can stay transparent.
        int roundPx = newWidth / 2;
        Bitmap bmRoundedCorner = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmRoundedCorner);

        Paint paint = new Paint();
        RectF dstRectF = new RectF(dstRect);
        paint.setAntiAlias(true);

        // Clears to fully transparent, so everything outside the mask stays see-through.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(-16777216);

        // Paints the rounded shape as a mask; with SRC_IN, the bitmap drawn next is kept only
        // where this shape has alpha.
        canvas.drawRoundRect(dstRectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Scales the source rect into the destination rect while the mask clips it.
        canvas.drawBitmap(paramBitmap, sourceBmRect, dstRectF, paint);

        return bmRoundedCorner;
    }

    public void display(Bitmap paramBitmap, ImageAware paramImageAware, LoadedFrom paramLoadedFrom) {

        // Only an ImageViewAware supplies the ImageView whose scale type drives the layout, so any
        // other wrapper is rejected.
        if (!(paramImageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        paramImageAware.setImageBitmap(getRoundedBitmap(paramBitmap, (ImageViewAware)paramImageAware));
    }
}
