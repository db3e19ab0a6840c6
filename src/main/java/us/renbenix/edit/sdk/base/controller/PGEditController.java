/*
 * Runs a photo editing session inside an Android Activity. onCreate reads the input and output
 * paths from the launching Intent and builds the step history, render manager, bitmap pair, size
 * manager and a single-thread executor. Once GL is ready, the first photo is shown and the effect
 * menu is built; a menu click creates the editor that matches the bean's effect and gives it the
 * shared managers. View events arrive through IPGEditViewListener: undo, redo and loading run as
 * runnables on the executor, and saving either finishes at once or queues a render that writes the
 * output file. setActivity must run before onCreate, because onCreate reads both mActivity and
 * mContext.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

import unnamed.LocalInfo;
import unnamed.Analytics;
import unnamed.NameUtils;
import unnamed.EditStatus;
import unnamed.EffectTypes;
import unnamed.EditorBase;
import unnamed.EditHandler;
import unnamed.MenuClickListener;
import unnamed.LoadPhotoRunnable;
import unnamed.SavePhotoCallback;
import unnamed.EffectRenderer;
import unnamed.InitPhotoRunnable;
import unnamed.BackClickCallback;
import unnamed.LoadPreviousPhotoRunnable;
import unnamed.LoadNextPhotoRunnable;
import unnamed.AboutDialog;
import unnamed.CropEditor;
import unnamed.FilterEffectPanel;
import unnamed.FrameEffectPanel;
import unnamed.LightingEditor;
import unnamed.SeekEffectEditor;
import unnamed.RotateEditor;
import unnamed.TiltShiftEditor;
import unnamed.BitmapPair;
import unnamed.EffectOpacityStore;
import unnamed.SdkManager;
import unnamed.EditRequest;
import unnamed.CachedPhoto;
import unnamed.PhotoStep;
import unnamed.RenderChain;
import unnamed.PhotoSession;
import unnamed.PhotoTaskFactory;
import unnamed.PhotoSizeManager;
import unnamed.CacheDirUtils;
import unnamed.ExifReader;
import unnamed.AppLog;

import us.renbenix.edit.sdk.base.PGEditClearCacheService;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.bean.PGExifInfo;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.IPGEditViewListener;

/**
 * 编辑SDK的核心控制器，管理各初始化和消息分发
 * 及其它中心调度功能。
 */
public class PGEditController implements IPGEditViewListener {

    /**
     * Used as the log tag when the first photo's size is logged.
     */
    private static final String TAG = PGEditController.class.getSimpleName();
    /**
     * SDK支持编辑的文件后缀
     */
    private static final String SUPPORT_PHOTO[] = {"jpg", "png", "jpeg"};
    /**
     * Message codes for mHandler, one distinct value for each outcome named in the trailing
     * comments.
     */
    protected static final int FAIL_FOR_SDCARD = 1;//SD卡文件操作错误
    protected static final int SET_COMPARE_PHOTO = 2;//设置对比Bitmap
    protected static final int SET_FIRST_SHOW_PHOTO = 3;//设置首先显示
                                                        // Bitmap
    protected static final int SHOW_FIRST_FAIL = 4;//默认显示失败
    protected static final int SHOW_PHOTO_FOR_STEP = 5;//步骤显示Bitmap
    protected static final int RELOAD_PHOTO = 6;//重载图片
    protected static final int SAVE_PHOTO_SUCCESS_FINISH = 7;//保存破图成功
    protected static final int MAKE_PHOTO_FAIL = 8;//制作破图失败
    protected static final int SHOW_FIRST_FAIL_FOR_SDCARD = 9;//因SD卡读取失败

    /**
     * SDK上下文FRAMEWORK
     */
    public Context mContext;
    /**
     * 传入SDK的文件路径
     */
    public String mPhotoPath;
    /**
     * 输出文件路径
     */
    protected String mDstPhotoPath;
    /**
     * 原图Bitmap与生成图bitmap
     */
    public BitmapPair mBitmapManager;
    /**
     * Filled in onCreate from the default display, then passed to PhotoSizeManager and to every
     * editor that menuClick starts.
     */
    protected DisplayMetrics mDisplayMetrics;// 屏幕显示参数
    /**
     * 效果菜单Bean
     */
    protected List mPGEditMenusBeanList;

    public boolean hasInit;// 是否初始化
    /**
     * 图片数据管理
     */
    public EditRequest mStepManager;
    public Activity mActivity;//Activity
    public IPGEditView mEditView;// View指针(用于SDK的使用者)
    /**
     * Holds the first SUPPORT_PHOTO entry the lowercased input path ends with, or null when none
     * matches; onCreate passes it to the step manager.
     */
    private String mSuffix;//后缀
    public PhotoSizeManager mPhotoSizeManager;//SDK所有图片适应尺寸
    protected SdkManager mSdkManager;
    /**
     * A single thread, so the load, previous-step and next-step runnables run one at a time in the
     * order they were submitted.
     */
    protected ExecutorService mExecutorService;

    /**
     * Built together with the controller, before setActivity or onCreate have run.
     */
    public Handler mHandler = new EditHandler(this);

    /**
     * 执行菜单的controller
     */
    public EditorBase mCurrentMenuController;
    /**
     * One listener shared by all menu buttons; it routes each click back into this controller.
     */
    private View.OnClickListener mMenuClickListener = new MenuClickListener(this);

    /**
     * Appends an entry whose icon and name are both the about resource name and which has no child
     * list.
     */
    private void addAbout() {
        PGEditMenuBean ab = new PGEditMenuBean(mContext);
        ab.setChildList(null);
        ab.setIcon("pg_sdk_edit_about");
        ab.setName("pg_sdk_edit_about");
        mPGEditMenusBeanList.add(ab);
    }

    private void checkGPUForThinFace(GL10 gl10, Context context) {
        boolean needCheck = !EditStatus.isThinFaceGpuChecked(context);
        if (needCheck) {
            // 特定GPU驱动下标记瘦脸不可用
            boolean unsupported = false;
            String renderer = gl10.glGetString(GL10.GL_RENDERER);
            if ("Adreno (TM) 320".equals(renderer)) {
                String glVersion = gl10.glGetString(GL10.GL_VERSION);
                String[] glVersionSplit = glVersion.split("@");
                if (glVersionSplit.length > 1) {
                    String version = glVersionSplit[1];
                    if ("4.1 AU".equals(version)) {
                        unsupported = true;
                    }
                }
            }

            if (unsupported) {
                EditStatus.markThinFaceUnsupported(context);
            }
            EditStatus.setThinFaceGpuChecked(context);
        }
    }

    /**
     * When the light HSL check has not been done, builds a separate SdkManager bound to the main
     * looper, resumes it and attaches a new EffectRenderer to it; this method does not set the
     * checked flag itself.
     */
    private void checkLightHSL(Context context) {
        boolean isChecked = EditStatus.isLightHslChecked(context);
        if (!isChecked) {
            Handler handler = new Handler(Looper.getMainLooper());
            SdkManager sdkManager = new SdkManager(context);
            sdkManager.resume();
            EffectRenderer renderer = new EffectRenderer(this, context, handler, sdkManager);
            sdkManager.setRenderer(renderer);
        }
    }

    /**
     * Analytics identity with a fixed version string, empty channel, user and account, zero
     * coordinates and network type, and debug off; only the package name comes from the context.
     */
    private LocalInfo getBDLocalInfo(Context context) {

        LocalInfo localInfo = new LocalInfo();
        localInfo.setAppVersion("EditSDK_Android_1.0");
        localInfo.setChannel("");
        localInfo.setUserId("");
        localInfo.setSeparator("_");
        localInfo.setLatitude("0");
        localInfo.setLongitude("0");
        localInfo.setNetworkType("0");
        localInfo.setDebug(false);
        localInfo.setAccount("", "");
        localInfo.setPackageName(context.getPackageName());
        return localInfo;
    }

    /**
     * A session with more than one step asks for confirmation first. Otherwise it logs the event,
     * broadcasts cancel, sets result code 1 and finishes.
     */
    private void quitEdit() {

        boolean hasEdited = needShowQuitDialog();
        if (hasEdited) {//有修改过
            this.mEditView.showQuitDialog(mActivity);
        } else {//无修改过
            Analytics.onEvent(this.mActivity, "id_1_2");
            this.sendBroadCastForCancel();
            mActivity.setResult(1);
            mActivity.finish();
        }

    }

    /**
     * The view takes the flags in the order next, then last, which is the reverse of the order in
     * which they are read.
     */
    public final void refreshStep() {
        boolean hasLast = mStepManager.hasLastStep();// 是否有前一步
        boolean hasNext = mStepManager.hasNextStep();// 是否有后一步
        this.mEditView.enableNextAndLast(hasNext, hasLast);
    }

    /**
     * Does nothing when there is no current photo. The progress indicator is shown before either
     * branch; the unchanged branch finishes the Activity at once.
     */
    private void savePhoto() {
        if (this.mStepManager.getCurrentPhoto() != null) {
            this.mEditView.showProgress();
            boolean changed = hasChanged();// 是否已经修改
            if (changed) {// 有修改过
                List stepList = this.mStepManager.getSteps();
                int index = this.mStepManager.getCurrentIndex();
                // Only steps after step 0 and before the current index have their cached files
                // deleted. Step 0 (the input), the current step and later steps, such as redo
                // entries, are left in place.
                for (int i = 0; i < stepList.size(); ++i) {
                    if (i > 0 && i < index) {
                        PhotoStep photoStep = (PhotoStep) stepList.get(i);
                        CachedPhoto sdkImage = photoStep.getPhoto();
                        if (sdkImage != null) {
                            NameUtils.deleteFiles(sdkImage.getTempPath(), sdkImage.getPath());
                        }
                    }
                }
                // Hands the current step's file to an asynchronous render; the Activity finishes
                // only through the success path later.
                this.savePhotoForChanged();
            } else {// 无修改过
                this.savePhotoForNoChanged();
            }
        }
    }

    private void sendBroadCastForCancel() {
        sendBroadCast("cancel");
    }

    /**
     * 显示关于对话框
     */
    private void showAboutDialog() {
        AboutDialog dialog = new AboutDialog(this, this.mActivity);
        dialog.show();
    }

    /**
     * 如果当前处在EffectPanel，则更新其效果菜单。
     */
    public void effectProductChangeEvent() {
        if (this.mCurrentMenuController != null && this.mCurrentMenuController instanceof FilterEffectPanel) {
            ( (FilterEffectPanel) this.mCurrentMenuController).showEffectMenu();
        }
    }

    /**
     * 判断当前图片是否与原图不同
     * @return true 有修改
     */
    protected boolean hasChanged() {

        // A session counts as changed when the current step's file path differs from the input
        // path. This throws if there is no current photo, which is why savePhoto checks for one
        // first.
        CachedPhoto sdkImage = this.mStepManager.getCurrentPhoto();
        String path = sdkImage.getPath();
        boolean result = !this.mPhotoPath.equals(path);
        return result;
    }

    /**
     * Reads the "input" and "output_file" extras. With no input, it returns early, so the suffix
     * stays null and the output path keeps whatever was passed in. The suffix match has no dot:
     * "/a/B.JPEG" lowercases and matches "jpeg", and a name like "xjpg" would also match "jpg".
     */
    protected void initIntent() {

        mPhotoPath = mActivity.getIntent().getStringExtra("input");
        this.mDstPhotoPath = mActivity.getIntent().getStringExtra("output_file");
        if (mPhotoPath == null) {
            return;
        }
        String log = mPhotoPath.toLowerCase();
        for (String suffix : SUPPORT_PHOTO) {
            if (log.endsWith(suffix)) {
                mSuffix = suffix;
                break;
            }
        }
        if (mDstPhotoPath == null) {
            // Builds the output name by inserting "_edit" before the file name's extension, e.g.
            // "/sdcard/p.jpg" becomes "/sdcard/p_edit.jpg". A file name without an extension
            // gets "_edit" appended.
            int dot = mPhotoPath.lastIndexOf('.');
            // This also handles a dot that sits only in a directory name: for "/a.b/c" the dot is
            // at 2 and the slash at 4, so the result is "/a.b/c_edit".
            if (dot <= mPhotoPath.lastIndexOf('/')) {
                dot = mPhotoPath.length();
            }
            mDstPhotoPath = mPhotoPath.substring(0, dot) + "_edit" + mPhotoPath.substring(dot);
        }
    }

    /**
     * Queued on the single-thread executor, so later step runnables wait until loading has
     * finished.
     */
    public void initPhoto() {
        mExecutorService.execute(new LoadPhotoRunnable(this));
    }

    /**
     * With no editor open, or when the editor's isBackHandled returns true, this quits unless a
     * progress indicator is showing. Otherwise the back press is passed to the editor.
     */
    public void keyBack() {
        if ((this.mCurrentMenuController == null) || (this.mCurrentMenuController.isBackHandled())) {
            boolean isProgressing = this.mEditView.isInProgressing();
            if (!isProgressing) {
                this.quitEdit();
            }
        } else {
            this.mCurrentMenuController.onBackRequested();
        }
    }

    /**
     * The view's tag must be a PGEditMenuBean. Effects are compared by reference, and any effect
     * that does not match shows the about dialog and keeps the previous editor. Every setter runs
     * before start() so that the editor has the activity, view, metrics, renderer and bitmaps when
     * it begins.
     */
    public void menuClick(View view) {
        PGEditMenuBean menu = (PGEditMenuBean) view.getTag();
        if (menu.getEffect() == EffectTypes.effectClass) {
            mCurrentMenuController = new FilterEffectPanel(mActivity, mEditView);
        } else if (menu.getEffect() == EffectTypes.lightzoneClass) {
            mCurrentMenuController = new SeekEffectEditor(mActivity, mEditView);
        } else if (menu.getEffect() == EffectTypes.cropClass) {
            mCurrentMenuController = new CropEditor();
        } else if (menu.getEffect() == EffectTypes.rotateClass) {
            mCurrentMenuController = new RotateEditor();
        } else if (menu.getEffect() == EffectTypes.frameClass) {
            mCurrentMenuController = new FrameEffectPanel();
        } else if (menu.getEffect() == EffectTypes.lightingClass) {
            mCurrentMenuController = new LightingEditor(mActivity, mEditView);
        } else if (menu.getEffect() == EffectTypes.tiltshiftClass) {
            mCurrentMenuController = new TiltShiftEditor(mActivity, mEditView);
        } else {
            showAboutDialog();
            return;
        }
        mCurrentMenuController.setActivity(this.mActivity);
        mCurrentMenuController.setMenuBean(menu);
        mCurrentMenuController.setDisplayMetrics(this.mDisplayMetrics);
        mCurrentMenuController.setEditView(this.mEditView);
        mCurrentMenuController.setRenderCallback(this.mSdkManager);
        mCurrentMenuController.setBitmapManager(this.mBitmapManager);
        mCurrentMenuController.setPhotoSizeManager(this.mPhotoSizeManager);
        mCurrentMenuController.start();
    }

    /**
     * True only when a step manager and a current photo exist and the history holds more than one
     * step. A single step means only the loaded input is present.
     */
    protected boolean needShowQuitDialog() {
        // 判断是否有编辑步骤
        if (this.mStepManager != null && this.mStepManager.getCurrentPhoto() != null) {
            List stepList = this.mStepManager.getSteps();
            if (stepList.size() <= 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onBackClick() {
        // Assumes an editor is open; the editor handles back before it exits.
        this.mCurrentMenuController.onBackRequested();
        this.mCurrentMenuController.onExit();
    }

    @Override
    public void onBannerClick() {
        showAboutDialog();
    }

    /**
     * initIntent must run before setSuffix so the suffix is known. The cache directory is listed
     * before the EditRequest is created, so the clear service gets only the entries left from
     * earlier sessions.
     */
    public void onCreate(IPGEditView editView) {
        Analytics.init(this.mActivity.getApplicationContext(), this.getBDLocalInfo(mActivity));
        Analytics.onEvent(this.mActivity, "id_1_1");
        this.initIntent();
        this.mEditView = editView;
        this.mEditView.setListener(this);
        File file = new File(
                CacheDirUtils.getCacheDirectory(this.mActivity.getApplicationContext(), "pgEditCache")
                        .toString());
        String[] clearDirectoryArray = file.list();
        EffectOpacityStore.getInstance().reset();
        this.mDisplayMetrics = new DisplayMetrics();
        this.mActivity.getWindowManager().getDefaultDisplay().getMetrics(this.mDisplayMetrics);
        this.mStepManager = new EditRequest(this.mActivity.getApplicationContext(),
                CacheDirUtils.getCacheDirectory(this.mActivity.getApplicationContext(), "pgEditCache")
                        .toString());
        this.mStepManager.setSuffix(this.mSuffix);
        this.mSdkManager = new SdkManager(this.mActivity.getApplicationContext(),
                this.mEditView.getPGGLSurfaceView());
        this.mBitmapManager = new BitmapPair();
        this.mPhotoSizeManager = new PhotoSizeManager(mDisplayMetrics, mContext);
        this.mExecutorService = Executors.newSingleThreadExecutor();
        PGEditClearCacheService.start(this.mStepManager.getCacheRoot(),
                clearDirectoryArray, this.mContext);
    }

    /**
     * Releases only the analytics; the executor and the SDK manager are left as they are.
     */
    public void onDestroy() {
        Analytics.release(this.mActivity.getApplicationContext());
    }

    /**
     * Photo setup is posted to the UI thread. The GPU check uses gl10 directly, so it runs on the
     * thread that delivers this callback.
     */
    @Override
    public void onGLCreated(GL10 gl10) {
        this.mActivity.runOnUiThread(new InitPhotoRunnable(this));
        checkGPUForThinFace(gl10, mContext);
    }

    @Override
    public void onLastStepClick() {
        // Runs after any earlier load or step change, because the executor has one thread.
        this.mExecutorService.execute(new LoadPreviousPhotoRunnable(this));
    }

    @Override
    public void onNextStepClick() {
        this.mExecutorService.execute(new LoadNextPhotoRunnable(this));
    }

    public void onPause() {
        this.mSdkManager.pause();
    }

    @Override
    public void onQuitClick() {
        quitEdit();
    }

    /**
     * Same outcome as quitting with no edits, result code 1, but the cancel broadcast is sent
     * after finish() is called.
     */
    @Override
    public void onQuitDialogConfirm() {
        Analytics.onEvent(this.mActivity, "id_1_2");
        mActivity.setResult(1);
        mActivity.finish();
        this.sendBroadCastForCancel();
    }

    public void onResume() {
        this.mSdkManager.resume();
    }

    @Override
    public void onSaveEffectClick() {
        // The open editor writes its effect into the step history and then calls
        // BackClickCallback.
        this.mCurrentMenuController.saveEffect(this.mStepManager, new BackClickCallback(this));
    }

    @Override
    public void onSavePhotoClick() {
        Analytics.onEvent(this.mActivity, "id_1_3");
        this.savePhoto();
    }

    /**
     * Renders the current step's file to the output path with the normal effect and quality 95,
     * and reports through SavePhotoCallback. The EXIF data is read from the original input, not
     * the step file, with its orientation set to 0; the rotation read from the current step file
     * goes into the bean instead.
     */
    protected void savePhotoForChanged() {

        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        int bandRotate = PGEditTools.getRotatedDegree(this.mStepManager.getCurrentPhoto().getPath());
        makePhotoBean.setRotate(bandRotate);
        PGExifInfo pgExifInfo = new PGExifInfo(ExifReader.readExifData(this.mPhotoPath));
        pgExifInfo.setOrientation(0);
        RenderChain renderChain = PhotoTaskFactory.createPhotoTaskDelegate(
                this.mStepManager.getCurrentPhoto().getPath(), this.mDstPhotoPath, makePhotoBean, 95,
                new SavePhotoCallback(this), System.currentTimeMillis(),
                pgExifInfo.getExifData(), this.mStepManager.getTempDir(), this.mContext);
        this.mSdkManager.enqueueRender(renderChain);
    }

    protected void savePhotoForNoChanged() {

        sendBroadCastForCancel();
        // Result code 2 means no change, 1 means cancelled with or without edits, and RESULT_OK
        // means a file was saved.
        mActivity.setResult(2);
        mActivity.finish();
    }

    public void savePhotoSuccessFinish(Message msg) {
        sendBroadCastForSuccess();
    }

    /**
     * An empty hook that subclasses override; it receives "cancel" or "success".
     */
    protected void sendBroadCast(String flag) {
        // 留给子类实现
    }

    protected void sendBroadCastForSuccess() {
        // Broadcasts first, then returns the output path as the "output_file" extra with RESULT_OK
        // and finishes.
        sendBroadCast("success");
        Intent data = new Intent();
        data.putExtra("output_file", this.mDstPhotoPath);
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
        // Stores the application context, not the Activity, so later code using mContext does not
        // hold the Activity.
        this.mContext = mActivity.getApplicationContext();
    }

    public void showFirstGLSurfaceView() {

        // Sizes the compare view from the result bitmap and hides it. The first render then draws
        // that bitmap with the normal effect at the computed view size.
        int width = this.mBitmapManager.result.getWidth();
        int height = this.mBitmapManager.result.getHeight();
        int[] size = mPhotoSizeManager.computeViewSize(width, height);
        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(size[0], size[1]);
        mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        RenderChain renderChain = new RenderChain();
        PhotoSession session = new PhotoSession();
        renderChain.setSession(session);
        session.setBitmap(this.mBitmapManager.result);
        session.setMakePhotoBean(makePhotoBean);
        session.setSize(size[0], size[1]);
        this.mSdkManager.renderFirst(renderChain);
    }

    public void showFirstImageViewPhoto() {

        // The ImageView is sized from the original bitmap, not the result.
        AppLog.log(
                PGEditController.TAG,
                "setFirstShowPhoto, width = " + mBitmapManager.original.getWidth()
                        + ", height = " + mBitmapManager.original.getHeight());
        //设置ImageView
        mPhotoSizeManager.setImageSize(
                mBitmapManager.original.getWidth(),
                mBitmapManager.original.getHeight());
        this.mEditView.setImageViewLayoutParam(mPhotoSizeManager.getViewWidth(),
                mPhotoSizeManager.getViewHeight());

        mEditView.setImageViewPhoto(this.mBitmapManager.original);

        this.mPGEditMenusBeanList = EffectOpacityStore.loadMenuBeans(mContext);
        // With exactly one menu entry, a TextView tagged with that bean stands in for a click and
        // opens its editor directly. With zero or several entries, the menu bar is shown instead.
        if (1 == this.mPGEditMenusBeanList.size()) {
            EditStatus.setMenuEvent(this.mContext,
                    EditStatus.EVENT_SINGLE_MENU);
            TextView button = new TextView(mContext);
            button.setTag(mPGEditMenusBeanList.get(0));
            menuClick(button);
        } else {
            EditStatus.setMenuEvent(this.mContext,
                    EditStatus.EVENT_MULTI_MENU);
            this.mEditView.showFirstImageViewPhoto(this.mPGEditMenusBeanList, 3.5f,
                    this.mMenuClickListener);
        }
    }
}
