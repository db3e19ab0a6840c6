/*
 * Filter editor. It fills the menu with filter packages, or with the effects of the only package
 * when there is just one. Picking an effect builds a MakePhotoBean, hands it to previewSession and
 * attaches the GL renderer. Rendered bitmaps return through PreviewCallback and PreviewHandler
 * into previewImageView, an ImageView laid over the compare view. The seek bar edits opacity
 * through the bean's "EffectOpacity" parameter and the overlay alpha, and a confirmed value is
 * stored per effect key in EffectOpacityStore. Applying swaps photo.previewBitmap and recycles the
 * old one on the UI thread through PreviewUpdateTask.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.EffectTypeMaskView;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * 滤镜模块
 * 
 *
 */
public class FilterEffectPanel extends BaseEditor implements IPGEditSeekBarViewListener{
    /** 上一次点击的效果项 */
    View selectedItemView;
    
    /** 生成特效需要的对象 */
    MakePhotoBean photoBean;
    /** 选中的package */
    PGEftPkgDispInfo selectedPackage;
    /** 默认选项 */
    private static final int DEFAULT_OPACITY = 100;
    /** 0% */
    private static final int MIN_OPACITY = 0;
    /** 100% */
    private static final int MAX_OPACITY = 100;
    /** 完全不透明时候的alpha值 */
    private static final float DEFAULT_ALPHA = 1.0f;
    /**
     * Result code set on the activity before it is finished in the finish-on-exit mode.
     */
    private static final int PANEL_OPEN_STATE = 1;
    
    /** 当前使用的效果 */
    PGEftDispInfo selectedEffect;
    /** 保存原始的bmp */
    Bitmap savedBitmap;
    /** 预览图 */
    ImageView previewImageView;
    /** 当前透明度 */
    int opacityValue;
    /** 选项监听 */
    FilterPanelCallback panelCallback;
    /** 打开panel的监听 */
    private View.OnClickListener menuClickListener;
    /**
     * Shared listeners passed to the menu builders, one for effect items and one for their opacity
     * buttons; each keeps a back reference to this panel.
     */
    View.OnClickListener itemClickListener = new FilterItemClickListener(this);
    View.OnClickListener opacityClickListener = new OpacityClickListener(this);
    
    /**
     * Set as previewSession's callback in onPreviewReady; it forwards each rendered bitmap to
     * previewHandler.
     */
    private BitmapCallback previewCallback = new PreviewCallback(this);
    
    /**
     * Built with the plain Handler constructor, so it binds to the looper of the thread that
     * constructs the panel, and previews are handled on that thread.
     */
    Handler previewHandler = new PreviewHandler(this);
    /**
     * Created from editView in the constructor with this panel as its listener; the
     * onSeekValueChanged, onConfirmBtnClick and onCancelBtnClick callbacks arrive from it.
     */
    final IPGEditSeekBarView seekBarView;
    /**
     * Alpha the overlay returns to when a compare press ends.
     */
    float maxAlpha = DEFAULT_ALPHA;
    
    /** 当前选中包的效果类型标记 */
    EffectTypeMaskView currentMaskView;
    /** 上一次显示的效果类型标记 */
    EffectTypeMaskView previousMaskView;
    /**
     * GLSurfaceView使用的Renderer
     */
    private GlRenderer mGlRenderer = new GlRenderer();

    /**
     * 获取Renderer
     */
    @Override
    protected PGRendererMethod getGlRenderer() {
        return mGlRenderer;
    }
    /**
     * 是否显示三级菜单
     */
    boolean thirdMenuShown = false;

    /**
     * session来进行GL加工
     */
    BitmapTask previewSession = new BitmapTask();

    public FilterEffectPanel(Activity context, IPGEditView editView) {
        // The renderer is tied to previewSession before anything can render, and the shared
        // opacity store is reset so this panel starts from its own per-effect values.
        mGlRenderer.setSession(previewSession);
        EffectOpacityStore.getInstance().reset();
        // The seek bar is built and initialised once per panel and then reused for every opacity
        // edit.
        seekBarView = editView.createEditSeekBarView();
        seekBarView.initView(context);
        seekBarView.setListener(this);
    }

    /** 显示特效菜单 */
    public void showEffectMenu() {
        setupEffectMenu();
    }

    /**
     * 隐藏seekbar
     */
    private void hideSeekBar() {
        seekBarView.hideWithAnimation();
    }
    /**
     * 展示回退按钮
     */
    final void showEffectBack() {
        editView.showEffectBackWithAnimation();
    }
    /**
     * 隐藏回退按钮
     */
    private void hideEffectBack() {
        editView.hideEffectBackWithAnimation();
    }
    /**
     * 切换底部图标
     */
    final void changeSecondBottomLayout() {
        editView.changeSecondBottomLayoutWithAnimation();
    }
    /**
     * 切换回底部图标
     */
    private void resetSecondBottomLayout() {
        editView.resetSecondBottomLayoutWithAnimation();
    }

    /**
     * 移除预览图并回收其bitmap
     */
    private void releasePreviewImage() {
        // The overlay's drawable is either the copy made in onPreviewReady or the last bitmap set
        // by PreviewHandler. The view is cleared before the bitmap is recycled, so it never draws
        // a recycled bitmap.
        editView.getCompareGLSurfaceView().removeView(previewImageView);//去掉预览
        if(previewImageView != null) {
            Drawable d = previewImageView.getDrawable();
            previewImageView.setImageBitmap(null);
            if(d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                if(b != null) {
                    b.recycle();
                }
            }
        }
    }

    private void backToSecondMenu() {
        // Clearing the flag makes the next back request exit the panel instead of leaving the
        // third-level menu.
        thirdMenuShown = false;
        editView.backSecondMenuWithAnimation();
    }
    
    /**
     * 各个分包的点击监听器
     */
    @Override
    protected View.OnClickListener getMenuClickListener() {
        // Created on first request and reused for every package item after that.
        if(menuClickListener == null) {
            menuClickListener = new FilterPackageClickListener(this);
        }
        return menuClickListener;
    }
    
    @Override
    protected void applyPreviewBitmap(Bitmap bitmap, final BackCallback callback) {
        // The old preview is kept so PreviewUpdateTask can recycle it after the new one is shown.
        // Swapping first means photo.previewBitmap already holds the new bitmap when that task
        // runs.
        savedBitmap = photo.previewBitmap;// 保存当前图片，更新后回收
        photo.previewBitmap = bitmap;
        // View updates and recycling are posted to the UI thread, because this method may run on
        // the thread that produced the bitmap.
        activity.runOnUiThread(new PreviewUpdateTask(this, callback));
    }
    
    public void setPanelCallback(FilterPanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    @Override
    public void applyEffect(EditRequest editRequest, BackCallback callback) {
        // A seek-bar adjustment that is still open is confirmed before the effect is applied.
        if (editView.isInProgressing()) {
            seekBarView.confirm();// 滤镜确认
        }
        super.applyEffect(editRequest, callback);
    }
    
    @Override
    protected MakePhotoBean getPhotoBean() {
        return this.photoBean;
    }

    @Override
    public void onExit() {
        // 释放资源
        releaseResources();
        
        // 该模式下设置结果码为1并关闭Activity
        if (EditModeHelper.FINISH_ON_EXIT == EditModeHelper.getMode(context)) {
            // In this mode the activity is closed with PANEL_OPEN_STATE as its result instead of
            // returning to the editor menu.
            activity.setResult(PANEL_OPEN_STATE);
            activity.finish();
        } else {
            // Otherwise the activity stays open: the menu closes, the overlay and its bitmap are
            // released, and the session's bitmap is detached.
            editView.quitMenu();
            releasePreviewImage();
            previewSession.setBitmap(null);
        }
    }
    
    @Override
    public void refreshPreviewLayout() {
        // getFitSize gives the width in [0] and the height in [1]. The GL surface is resized to
        // that size, and the unfiltered source is rendered again with no done callback.
        int[] screenSize = sizeHelper.getFitSize(photo.sourceBitmap.getWidth(), photo.sourceBitmap.getHeight());
        editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(screenSize[0], screenSize[1]);
        applyPreview(photo.sourceBitmap, null, screenSize[0], screenSize[1]);
    }
    
    @Override
    public void onPreviewReady() {
        super.onPreviewReady();
        
        // The session gets the preview bitmap and callback here, so onPreviewReady must run before
        // any effect is picked. The overlay shows a mutable ARGB_8888 copy, so recycling the
        // overlay's bitmap later leaves photo.previewBitmap intact.
        previewSession.setBitmap(photo.previewBitmap);
        previewSession.setCallback(previewCallback);
        previewImageView = new ImageView(context);
        previewImageView.setImageBitmap(photo.previewBitmap.copy(Bitmap.Config.ARGB_8888, true));
        // Reusing the compare image view's layout params lines the overlay up with the photo
        // beneath it.
        previewImageView
                .setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        editView.getCompareGLSurfaceView().addView(previewImageView );
        
        // Pressing the overlay hides it and shows the image underneath.
        previewImageView.setOnTouchListener(new ComparePressTouchListener(this));
    }
    
    @Override
    protected boolean hasPhotoBean() {
        // With no effect picked there is nothing to apply, so the panel exits and reports false.
        if (photoBean == null) {
            onExit();
            return false;
        }
        return true;
    }

    @Override
    protected void setupEffectMenu() {
        editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);// 显示二级目录
        
        List<PGEftPkgDispInfo> packageList = PGEditCoreAPI.loadFilterPkgs();
        // With a single package its effects go straight into the second-level row. Otherwise each
        // package gets a menu item tagged with its PGEftPkgDispInfo, which
        // FilterPackageClickListener reads back with getTag. The language code has "-" replaced by
        // "_", so "zh-CN" becomes "zh_CN".
        if (packageList.size() == 1) {
            // 只有一个package时直接显示其中的效果
            List<PGEftDispInfo> list = PGEditCoreAPI.loadEffects(packageList.get(0).eft_pkg_key);
            editView
                    .addSecondEffectChildViews(list, 0f, itemClickListener, opacityClickListener,"pg_sdk_edit_effect_scroll",selectedItemView);
        } else {
            for (PGEftPkgDispInfo pkgInfo : packageList) {
                IMenuItemView menuItemView = editView.createEditEffectMenuItemView();
                menuItemView.setIconForImageUrl(pkgInfo.getIconFileUrl(context));
                menuItemView.setNameText(pkgInfo.getName(LanguageHelper.getLanguage().replace("-", "_")));
                menuItemView.enableDivider(true);
                menuItemView.setTag(pkgInfo);
            }

        }
    }

    @Override
    public void onBackRequested() {
        // 水印、滤镜、相框中的回退处理
        if (editView.isInProgressing()) {
            // Back during a seek-bar adjustment only cancels it. In the third-level menu it
            // returns to the package list, hides the back arrow and restores the bottom layout.
            // Otherwise it exits the panel.
            seekBarView.cancel();
        } else {
            if (thirdMenuShown) {
                if (!editView.isInProgressing()) {
                    backToSecondMenu();// 到滤镜界面
                    hideEffectBack();// 滤镜界面上，有一个右上角回退箭头
                    resetSecondBottomLayout();
                }
            } else if (!editView.isInProgressing()) {
                onExit();
            }
        }
    }

    @Override
    protected void attachRenderer() {
        // Called after a new photoBean is handed to previewSession; it sets the renderer that is
        // bound to that session.
        renderHelper.setRenderer(getGlRenderer());
    }
    
    @Override
    public void onCancelBtnClick() {
        // Cancel restores the overlay alpha from opacityValue, read when the seek bar opened, as a
        // fraction: 70 becomes 0.7. It then sets EffectOpacity to "100".
        seekBarView.setAlphaForImageView(previewImageView, opacityValue / 100f);
        hideSeekBar();
        photoBean.setGpuParams("EffectOpacity", "100");
    }
    
    @Override
    public void onChangeSecondBottomLayoutWithAnimationFinish() {
        String language = LanguageHelper.getLanguage();
        // Runs once the bottom layout animation ends and depends on selectedPackage having been
        // set by FilterPackageClickListener.
        editView.getSecondBottomName().setText(selectedPackage.getName(language.replace("-", "_")));
    }
    
    @Override
    public void onConfirmBtnClick() {
        // 隐藏seekbar布局
        hideSeekBar();
        // The bean's EffectOpacity string is stored under the effect key, so picking the effect
        // again restores it. Integer.parseInt throws if that parameter is null or not numeric.
        EffectOpacityStore.getInstance().saveOpacity(
                selectedEffect.eft_key,
                Integer.parseInt((String) photoBean.getGpuParamsMap().get("EffectOpacity")));
    }

    @Override
    public void onEffectBackClick() {
        // The back view stops taking clicks, and the tap is then handled like a system back.
        editView.getEffectBackView().setClickable(false);
        onBackRequested();
    }
    
    @Override
    public void onResetSecondBottomLayoutWithAnimationFinish() {
        // defaultPackage's name is shown again once the bottom layout has animated back.
        editView.getSecondBottomName().setText(defaultPackage.getName());
    }
    
    @Override
    public void onSeekValueChanged(float value, float maxValue) {
        // The seek value is rounded into EffectOpacity, so 72.6 is stored as "73". The overlay
        // alpha uses the unrounded value over MAX_OPACITY, so 72.6 gives 0.726.
        photoBean.setGpuParams("EffectOpacity", String.valueOf(Math.round(value)));
        
        String language = LanguageHelper.getLanguage();
        editView.getNameAutoHideTextView().setTextForShow(selectedEffect.getName(language.replace("-", "_")));
        editView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / maxValue)));
        
        seekBarView.setAlphaForImageView(previewImageView, value / MAX_OPACITY);
    }

}
