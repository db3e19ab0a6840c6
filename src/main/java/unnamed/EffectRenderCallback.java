package unnamed;

//Shows the GL surface view once the preview has been rendered
class EffectRenderCallback implements DoneCallback {
    final SeekEffectEditor editor;

    EffectRenderCallback(SeekEffectEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDone() {
        // The view changes are handed to the UI thread through runOnUiThread.
        editor.activity.runOnUiThread(new ResetGlViewRunnable(this));
    }

    @Override
    public void onCancel() {

    }
}
