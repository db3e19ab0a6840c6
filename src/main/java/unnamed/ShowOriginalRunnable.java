/*
 * Posted by SeekEffectEditor.exitEdit, it switches the compare view back to the original image. It
 * restores the down-show touch listener, hides the GL surface, sizes it to what layout.computeSize
 * gives for the original, then renders the original.
 */
package unnamed;

class ShowOriginalRunnable implements Runnable{
    final SeekEffectEditor editor;

    ShowOriginalRunnable(SeekEffectEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.editView.getCompareGLSurfaceView()
                .setGlSurfaceViewDownShowTouchListener();
        editor.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        // size[0] is used as the width and size[1] as the height for both the layout and the
        // render.
        int[] size = editor.layout.computeSize(editor.images.original.getWidth(), editor.images.original.getHeight());
        editor.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(size[0],
                size[1]);
        editor.renderPreview(editor.images.original, null, size[0], size[1]);
    }
}
