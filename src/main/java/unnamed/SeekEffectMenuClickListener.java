/*
 * Handles a click on an effect menu item. It records the clicked item and menu on the shared
 * SeekEffectEditor, opens the slider with the menu's range, and rebuilds currentBean from every
 * applied slot. It walks the fixed appliedBeans slots in index order and joins their GPU commands
 * with "|" into several chains. When slots below the selected index are applied, it renders those
 * slots once in a background BitmapTask. CommandResultCallback then receives the upper chain, the
 * active chain and the upper params.
 */
package unnamed;

import android.view.View;

import java.util.Collection;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;

/**
 * On selecting an effect, opens its slider. Applied slots are split into a lower chain (index
 * below the selected one) and an upper chain (selected index and above).
 */
class SeekEffectMenuClickListener implements View.OnClickListener {

    /**
     * The click reads appliedBeans, images and currentMenu on this shared editor. It writes
     * currentItem, currentValue, currentBean, activeGpuCmd and defaultGpuCmd.
     */
    final SeekEffectEditor editor;

    SeekEffectMenuClickListener(SeekEffectEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // If the compare overlay is showing, it is dismissed before the newly selected effect is
        // set up.
        if (editor.editView.getCompareGLSurfaceView().getImageView()
                .getVisibility() == View.VISIBLE) {
            editor.editView.getCompareGLSurfaceView().hideCompareView();
        }

        // The clicked view must implement IMenuItemView and carry a PGEditLightzoneMenuBean in its
        // tag. Otherwise one of the casts fails.
        editor.currentItem = ((IMenuItemView) v);
        editor.currentMenu = (PGEditLightzoneMenuBean) v.getTag();
        editor.currentValue = editor.currentMenu.getValue();
        // currentBean params are rebuilt from scratch from all applied slots.
        editor.currentBean.getParamsMap().clear();

        // The frame session is pointed at the current image before any chain is built from it.
        editor.frameSession.setBitmap(editor.images.current);

        // The slider takes integer min, max and default. Step and value stay float.
        int min = Math.round(editor.currentMenu.getMin());
        // Worked example of the rounding: a menu min of -0.5f becomes 0 and a max of 99.5f becomes
        // 100.
        int max = Math.round(editor.currentMenu.getMax());
        int def = Math.round(editor.currentMenu.getDef());
        float step = editor.currentMenu.getStep();
        float val = editor.currentMenu.getValue();

        editor.seekBar.showValueSeekLayout(null, min, max, def, step, val);

        // These beans gather the params of applied slots below and at or above the selected index.
        // Only the lower one is rendered here.
        MakePhotoBean upperBoundAppliedBean = new MakePhotoBean();
        MakePhotoBean lowerBoundAppliedBean = new MakePhotoBean();

        StringBuilder upperSb = new StringBuilder();
        StringBuilder lowerSb = new StringBuilder();

        StringBuilder sb = new StringBuilder();
        StringBuilder defaultSb = new StringBuilder();
        StringBuffer activeSb = new StringBuffer();

        // sb collects every applied command, plus the selected menu's command if its slot is
        // empty. defaultSb collects applied commands only. lowerSb/upperSb split them by index.
        // activeSb holds the applied commands at or above the index.
        for (int i = 0; i < editor.appliedBeans.length; i++) {
            if (editor.appliedBeans[i] != null) {

                sb.append(editor.appliedBeans[i].getGpuCmd()).append("|");

                defaultSb.append(editor.appliedBeans[i].getGpuCmd()).append(
                        "|");
                Collection<ParamsBean> pset = editor.appliedBeans[i]
                        .getParamsMap().values();
                // currentBean was cleared above, so after the loop it holds the params of every
                // applied slot, copied in index order.
                for (ParamsBean paramsBean : pset) {
                    editor.currentBean.setParams(paramsBean.getEffectKey(),
                            paramsBean.getKey(), paramsBean.getValue());
                }

                if (i < editor.currentMenu.getIndex()) {
                    lowerSb.append(editor.appliedBeans[i].getGpuCmd()).append(
                            "|");
                    Collection<ParamsBean> pset2 = editor.appliedBeans[i]
                            .getParamsMap().values();
                    for (ParamsBean paramsBean : pset2) {
                        lowerBoundAppliedBean.setParams(
                                paramsBean.getEffectKey(), paramsBean.getKey(),
                                paramsBean.getValue());
                    }
                } else {
                    upperSb.append(editor.appliedBeans[i].getGpuCmd()).append(
                            "|");
                    activeSb.append(editor.appliedBeans[i].getGpuCmd()).append(
                            "|");
                    Collection<ParamsBean> pset3 = editor.appliedBeans[i]
                            .getParamsMap().values();
                    for (ParamsBean paramsBean : pset3) {
                        upperBoundAppliedBean.setParams(
                                paramsBean.getEffectKey(), paramsBean.getKey(),
                                paramsBean.getValue());
                    }
                }

            } else if (i == editor.currentMenu.getIndex()) {
                // The selected effect is not applied yet, so its command is added to the full and
                // upper chains. The default chains leave it out.
                sb.append(editor.currentMenu.getGpuCmd()).append("|");
                upperSb.append(editor.currentMenu.getGpuCmd()).append("|");// current gpu cmd
            }
        }

        // sb is never empty here: the selected index always contributes a command, either from its
        // slot or from the menu.
        sb.delete(sb.length() - 1, sb.length());
        // defaultSb is empty when no slot is applied, so the trailing separator is trimmed only
        // when something was appended.
        if (defaultSb.length() != 0) {
            defaultSb.delete(defaultSb.length() - 1, defaultSb.length());
        }

        // Only these two effects update activeGpuCmd and defaultGpuCmd. For any other effect, the
        // editor keeps the values it already had.
        if ((editor.currentMenu.getEffect() == CropType.enhance)
                || (editor.currentMenu.getEffect() == CropType.skin)) {
            editor.activeGpuCmd = sb.toString();
            if (defaultSb.length() == 0) {
                // With no applied effects, "Effect=Normal" stands for a command with no effect.
                editor.defaultGpuCmd = "Effect=Normal";
            } else {
                editor.defaultGpuCmd = defaultSb.toString();
            }
        }

        // currentBean carries the full chain at this point, including the selected command when
        // its slot was empty.
        editor.currentBean.setGpuCmd(sb.toString());

        // Effects below the selected index are pre-rendered once into a bitmap. The callback then
        // has the session apply only the upper chain on top of it. Without lower effects, the full
        // chain in sb is rendered from images.current.
        if (lowerSb.length() != 0) {
            // Only the lower chain loses its trailing "|". upperSb and activeSb reach the callback
            // still ending in a separator.
            lowerSb.delete(lowerSb.length() - 1, lowerSb.length());
            lowerBoundAppliedBean.setGpuCmd(lowerSb.toString());

            // Each click builds a new renderer and task. The task renders images.current through
            // the lower chain, and its result goes to CommandResultCallback.
            GlRenderer renderer = new GlRenderer();
            BitmapTask task = new BitmapTask();
            renderer.addTask(task);

            task.setSource(editor.images.current);
            task.setBean(lowerBoundAppliedBean);
            task.setCallback(new CommandResultCallback(this, upperSb, activeSb, upperBoundAppliedBean));

            // Rendering is asynchronous. currentBean is replaced only when the callback fires.
            editor.renderHost.submit(renderer);
        }
    }
}
