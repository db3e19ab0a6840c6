/*
 * Receives a rendered bitmap and stores it, with the bean, in the editor's frame session. First it
 * trims the last character from the command text in builder and, if buffer is not empty, from
 * buffer too. For the enhance and skin effects, that text also becomes the editor's active and
 * default GPU commands. The seek bar and cancel handlers later switch currentBean between these
 * two commands.
 */
package unnamed;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;

class CommandResultCallback implements BitmapCallback{
    final SeekEffectMenuClickListener listener;
    final StringBuilder builder;
    final StringBuffer buffer;
    final MakePhotoBean bean;

    CommandResultCallback(SeekEffectMenuClickListener listener, StringBuilder builder, StringBuffer buffer, MakePhotoBean bean) {
        this.listener = listener;
        this.builder = builder;
        this.buffer = buffer;
        this.bean = bean;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Trims unconditionally, so builder must hold at least one character: on an empty builder,
        // delete(-1, 0) throws StringIndexOutOfBoundsException.
        builder.delete(builder.length() - 1,
                builder.length());
        if (buffer.length() != 0) {
            buffer.delete(buffer.length() - 1,
                    buffer.length());
        }

        if ((listener.editor.currentMenu.getEffect() == CropType.enhance)
                || (listener.editor.currentMenu.getEffect() == CropType.skin)) {

            listener.editor.activeGpuCmd = builder.toString();
            if (buffer.length() == 0) {
                // With nothing in buffer, the default falls back to the plain Normal command.
                listener.editor.defaultGpuCmd = "Effect=Normal";
            } else {
                listener.editor.defaultGpuCmd = buffer.toString();
            }
        }

        // Every effect's bean gets the trimmed builder text, not only enhance and skin.
        bean.setGpuCmd(builder.toString());

        listener.editor.currentBean = bean;
        listener.editor.frameSession.setBean(listener.editor.currentBean);
        listener.editor.frameSession.setBitmap(bitmap);
    }

    @Override
    public void onCancel() {

    }
}
