/*
 * Turns overlay gestures into render settings. Each drag step writes the positions into the
 * editor's shared makePhotoBean under the pre-effect key and into currentBean, then redraws. When
 * a gesture ends, a separate preview render is started, and its result reaches the editor's
 * handler through BitmapResultCallback. The value arrays use the editor's round layout (one row of
 * four) and line layout (a row of two, then a row of three).
 */
package unnamed;

import us.renbenix.edit.sdk.base.view.PGEditTiltShiftView;

class TiltShiftListener implements PGEditTiltShiftView.TiltShiftViewListener {
    final TiltShiftEditor owner;

    TiltShiftListener(TiltShiftEditor tiltShiftEditor) {
        owner = tiltShiftEditor;
    }

    @Override
    public void move(float[]... value) {
        if (owner.currentBean.getEffect() == TiltShiftEffect.round) {
            owner.makePhotoBean.setParams(owner.currentBean.getPreEffectKey(), owner.currentBean.getKey(), owner.joinFloats(new float[]{value[0][0], value[0][1], value[0][2], value[0][3]}));
            // currentBean is updated as well, so createMakePhotoBean and previewEffect later read
            // the dragged position.
            owner.currentBean.setCircleValue(value[0][0], value[0][1], value[0][2], value[0][3]);
        } else if (owner.currentBean.getEffect() == TiltShiftEffect.line) {
            owner.makePhotoBean.setParams(owner.currentBean.getPreEffectKey(), owner.currentBean.getParam1Key(), owner.joinFloats(new float[]{value[0][0], value[0][1]}));
            owner.makePhotoBean.setParams(owner.currentBean.getPreEffectKey(), owner.currentBean.getParam2Key(), owner.joinFloats(new float[]{value[1][0], value[1][1], value[1][2]}));
            owner.currentBean.setLineValue(value[0][0], value[0][1], value[1][0], value[1][1], value[1][2]);
        }

        owner.refreshPreview();
    }

    @Override
    public void stop(float[]... value) {
        RenderTask task = new RenderTask();
        ProcessRequest renderer = new ProcessRequest();
        task.setTask(renderer);
        renderer.setSize(owner.previewSize.getWidth(), owner.previewSize.getHeight());
        renderer.setCallback(new BitmapResultCallback(this, value));
        owner.rendererManager.renderPreview(task);
    }
}
