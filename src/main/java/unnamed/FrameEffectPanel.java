/*
 * Frame editor. When the preview is ready it renders the current preview, and FrameCallback and
 * FrameLayoutTask then show the GL surface at preview size. setupFramePreview gives frameSession
 * its bitmap and size and puts an ImageView of the preview beneath the other views. Picking a
 * frame builds a new frameBean, hands it to frameSession and reattaches the renderer. Applying
 * swaps photo.previewBitmap and FrameUpdateTask recycles the old one. Exiting posts
 * FrameCompareTask to return the view to the plain source photo.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * 相框模块
 * 
 *
 */
public class FrameEffectPanel extends BaseEditor {

    /**
     * Null until a frame is picked; hasPhotoBean and refreshPreviewLayout branch on it.
     */
    MakePhotoBean frameBean;
    PGEftDispInfo selectedFrame;
    /**
     * Last tapped frame menu item; its scroll view is hidden when another item is picked.
     */
    IMenuItemView selectedMenuItem;
    /** 保存原始的bmp */
    Bitmap savedFrameBitmap;
    /** 预览图 */
    private ImageView frameImageView;
    /**
     * Created on first request and reused after that.
     */
    private View.OnClickListener frameClickListener;
    private View.OnClickListener itemClickListener = new FrameItemClickListener(this);
    
    /**
     * GLSurfaceView使用的Renderer
     */
    private GlRenderer frameRenderer = new GlRenderer();
    /**
     * session来进行GL加工
     */
    FrameSession frameSession = new FrameSession();

    public FrameEffectPanel() {
        // The renderer must render from frameSession, so they are linked before any frame is
        // picked.
        frameRenderer.setSession(frameSession);
    }

    @Override
    protected View.OnClickListener getMenuClickListener() {
        if (frameClickListener == null) {
            frameClickListener = new FrameSelectClickListener(this);
        }
        return frameClickListener;
    }

    @Override
    protected void applyPreviewBitmap(Bitmap bitmap, final BackCallback callback) {
        // The old preview is kept for FrameUpdateTask to recycle after the new one is shown on the
        // UI thread.
        savedFrameBitmap = photo.previewBitmap;
        photo.previewBitmap = bitmap;
        activity.runOnUiThread(new FrameUpdateTask(this, callback));
    }

    @Override
    protected PGRendererMethod getGlRenderer() {
        return frameRenderer;
    }

    @Override
    protected MakePhotoBean getPhotoBean() {
        return frameBean;
    }

    /**
     * 释放资源并退出此模块
     */
    @Override
    public void onExit() {
        // 释放资源
        releaseResources();
        if (EditModeHelper.FINISH_ON_EXIT == EditModeHelper.getMode(context)) {
                // Unlike the filter panel, this mode finishes the activity without setting a
                // result code.
                activity.finish();
        } else {
            // The layout is restored and the frame overlay removed before FrameCompareTask is
            // posted, so that task works on the restored compare view.
            resetPreview();
            restoreEditView();
            editView.getCompareGLSurfaceView().removeView(frameImageView);//取消相框的预览图片
            frameImageView.setImageBitmap(null);
            editView.getCompareGLSurfaceView().showCompareView();
            editView.getCompareGLSurfaceView().getImageView().post(new FrameCompareTask(this));
            frameSession.setBitmap(null);
        }
    }

    @Override
    public void refreshPreviewLayout() {
        // With a frame picked, the renderer is reattached to redraw it; otherwise the current
        // preview is rendered at preview size.
        if (frameBean != null) {
            attachRenderer();
        } else {
            applyPreview(photo.previewBitmap, null, sizeHelper.getPreviewWidth(), sizeHelper.getPreviewHeight());
        }
    }

    @Override
    public void onPreviewReady() {
        super.onPreviewReady();
        // When this first render is done, FrameCallback sizes and shows the GL surface.
        DoneCallback callback = new FrameCallback(this);
        applyPreview(photo.previewBitmap, callback, sizeHelper.getPreviewWidth(), sizeHelper.getPreviewHeight());
    }

    @Override
    protected void setupFramePreview() {
        // The session gets the preview bitmap and its size, and pressing the GL surface now hides
        // it.
        frameSession.setBitmap(photo.previewBitmap);
        frameSession.setSize(sizeHelper.getPreviewWidth(), sizeHelper.getPreviewHeight());
        editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();

        frameImageView = new ImageView(context);
        frameImageView.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        frameImageView.setImageBitmap(photo.previewBitmap);
        // Index 0 places the preview image beneath the compare view's other children.
        editView.getCompareGLSurfaceView().addView(frameImageView,0);
    }

    @Override
    protected boolean hasPhotoBean() {
        // Without a picked frame the panel exits and reports false.
        if (frameBean != null) {
            return true;
        } else {
            onExit();
            return false;
        }
    }

    @Override
    protected void setupEffectMenu() {
        editView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);// 显示二级目录
        // One package fills the second-level row directly with its color; several packages each
        // get a menu item tagged with their PGEftPkgDispInfo, using the same "-" to "_" language
        // code.
        List<PGEftPkgDispInfo> packageList = PGEditCoreAPI.loadFramePkgs();
        if (packageList.size() == 1) {
            // 只有一个package时直接显示其中的效果
            List<PGEftDispInfo> list = PGEditCoreAPI.loadEffects(packageList
                    .get(0).eft_pkg_key);
            editView.addSecondFrameChildViews(list, 0f, itemClickListener, "pg_sdk_edit_effect_check", packageList
                    .get(0).getColor());
        } else {
            for (PGEftPkgDispInfo pkgInfo : packageList) {
                IMenuItemView menuItemView = editView
                        .createEditEffectMenuItemView();
                menuItemView.setIconForImageUrl(pkgInfo
                        .getIconFileUrl(context));
                menuItemView.setNameText(pkgInfo.getName(LanguageHelper.getLanguage()
                        .replace("-", "_")));
                menuItemView.enableDivider(true);
                menuItemView.setTag(pkgInfo);
            }
        }
    }
    
    @Override
    public void onBackRequested() {
        // 水印、滤镜、相框中的回退处理
        if (!editView.isInProgressing()) {
            onExit();
        }
    }
    
    @Override
    public void onEffectBackClick() {
    }
}
