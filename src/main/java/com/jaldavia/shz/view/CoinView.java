/*
 * Draws a shower of falling, spinning coins on a transparent SurfaceView placed above the window,
 * with an optional sound for each level. A caller posts a level through playLevel, and a handler
 * on a dedicated HandlerThread runs the whole animation inside that one message. The handler
 * resets that level's share of the shared coins array, then draws frames with drawFrame and sleeps
 * frameDelay between them, and finally clears the surface. The coins, coinBitmap, matrix and paint
 * are used from that thread, and the bitmap and coins are also rebuilt by surfaceCreated. release
 * stops the thread before it recycles the bitmap.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jaldavia.shz.R;

import java.util.Random;

import unnamed.CoinSoundLoadListener;

/**
 *
 * 下落金币动画，主要使用surfaceView+matrix+handlerthread
 */
public class CoinView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HIGH = 2;
    /**
     * Size of the coin pool. A level uses the first 3, 7 or 12 entries, and any other level value
     * in resetCoins or drawFrame would use all 20.
     */
    private static final int MAX_COINS = 20;
    private static final int LOW_COIN_COUNT = 3;   //金币数量
    private static final int MEDIUM_COIN_COUNT = 7;
    private static final int HIGH_COIN_COUNT = 12;
    private static int frameRate = 15;  //帧率
    /**
     * Integer division: 1000 / 15 gives 66 ms per frame, not 66.67, so each frame adds 66 ms to
     * the elapsed time in playAndAnimate.
     */
    private static long frameDelay = (1000 / frameRate);

    int coinHeight;
    int coinWidth;

    private Random random = new Random();
    private SoundPool soundPool;
    private int soundLevelLow;
    private int soundLevelMedium;
    private int soundLevelHigh;
    /**
     * Filled in loadCoinBitmap, which runs from the constructor and again from surfaceCreated,
     * each time with new Coin objects.
     */
    Coin coins[] = new Coin[MAX_COINS];
    private Context context;

    private long animDuration = 3000;
    private int viewHeight = 800;
    private int viewWidth = 480;
    private OnAnimEventListener animListener;

    Bitmap coinBitmap = null;
    Matrix matrix = new Matrix();
    Paint paint = new Paint();
    private boolean soundEnabled = false;

    private SurfaceHolder holder;
    private CoinThread thread = null;
    private CoinHandler handler = null;


    public interface OnAnimEventListener {
        void onAnimStart();
        void onAnimEnd();
    }

    public static boolean setSoundEnabled(CoinView coinView, boolean soundEnabled) {
        coinView.soundEnabled = soundEnabled;
        return soundEnabled;
    }

    class Coin {
        float posX, posY;
        int rotation;    //旋转角度
        float scale;
        int alpha;
        int delayFrames; //延迟帧
        int fallSpeed;

        public Coin() {
            reset();
        }

        /**
         * Puts the coin back at the top with a random x, size, angle and start delay.
         * random.nextInt needs a positive bound, so viewWidth must be larger than coinWidth;
         * before the first measure viewWidth is the default 480.
         */
        public void reset() {
            posX = random.nextInt(viewWidth - coinWidth);
            posY = 0;
            int scaleLevel = random.nextInt(3);
            posY = 0;
            // scaleLevel 0, 1 or 2 picks 0.75, 1.0 or 1.25, each about one time in three.
            if (scaleLevel == 2) scale = 1.25f;          //缩放
            else if (scaleLevel == 1) scale = 1.0f;
            else scale = 0.75f;

            rotation = random.nextInt(360);
            alpha = 255;
            // The delay is 1 to 5. drawFrame decrements before testing, so a delay of 1 draws on
            // the first frame and a delay of 5 on the fifth.
            delayFrames = random.nextInt(5) + 1;
            // Pixels moved on the first drawn frame; drawFrame adds 9 after each drawn frame, so
            // the fall speeds up.
            fallSpeed = 40;
        }
    }

    public CoinView(Context context) {
        this(context, null);
    }

    public CoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 测量后记录view的宽高，用于计算金币的位置
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    private void initView() {
        // Puts the surface above the window and makes it translucent, so only the coins cover what
        // lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);    //透明
        loadCoinBitmap();
        holder = getHolder();
        holder.addCallback(this);
        loadSounds();
        thread = new CoinThread("coin");       //handler绑定到该线程，动画在该线程中绘制
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler can be
        // built right after start.
        handler = new CoinHandler(thread.getLooper());
    }

    private void loadSounds() {
        // At most 3 sounds play at the same time.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);   //最大音频流 音频流类型  采样质量(暂无用处)
        soundPool.setOnLoadCompleteListener(new CoinSoundLoadListener(this));
        soundLevelLow = soundPool.load(this.context, R.raw.coin1, 1);
        soundLevelHigh = soundPool.load(this.context, R.raw.coin2, 1);
        soundLevelMedium = soundPool.load(this.context, R.raw.coin2, 1);
    }

    private void stopHandlerThread() {
        handler.removeCallbacksAndMessages(null);
        // Queued levels are dropped first. The interrupt breaks a Thread.sleep in playAndAnimate,
        // whose catch returns, so a running animation ends before quit stops the looper.
        thread.interrupt();
        thread.quit();
    }

    /**
     * 播放动画
     * @param level
     */
    public void playLevel(int level) {
        // The level is both the message code and its payload. CoinHandler reads only the code and
        // ignores values other than the three levels, and a new message waits behind a running
        // animation because that animation holds the handler's thread until it ends.
        handler.obtainMessage(level, level).sendToTarget();
    }

    public void setOnAnimEventListener(OnAnimEventListener animEventListener) {
        this.animListener = animEventListener;
    }

    private void clearCanvas(Canvas canvas) {
        if (canvas != null) {
            // CLEAR mode sets every pixel to transparent whatever color is given.
            canvas.drawColor(0xFFFFFF, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * Must map levels to counts the same way drawFrame does, so that every drawn coin has been
     * reset.
     */
    private void resetCoins(int level) {
        int numCoins = coins.length;
        if (level == LEVEL_LOW) {
            numCoins = LOW_COIN_COUNT;
        } else if (level == LEVEL_MEDIUM) {
            numCoins = MEDIUM_COIN_COUNT;
        } else if (level == LEVEL_HIGH) {
            numCoins = HIGH_COIN_COUNT;
        }
        for (int i = 0; i < numCoins; i++)
            coins[i].reset();
    }

    /**
     *  画出一帧
     * @param level
     */
    private void drawFrame(int level) {
        //获取canvas
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface is not available, such as before it is created.
        // The frame is then skipped, but playAndAnimate still counts its time.
        if (canvas == null) {
            return;
        }
        clearCanvas(canvas);
        paint.setAlpha(255);
        int numCoins = coins.length;
        if (level == LEVEL_LOW) {
            numCoins = LOW_COIN_COUNT;
        } else if (level == LEVEL_MEDIUM) {
            numCoins = MEDIUM_COIN_COUNT;
        } else if (level == LEVEL_HIGH) {
            numCoins = HIGH_COIN_COUNT;
        }
        for (int i = 0; i < numCoins; i++) {
            Coin coin = coins[i];
            // Counts down the start delay; the coin is drawn and moved only once the count reaches
            // zero or below.
            int delayFrames = coin.delayFrames - 1;
            if (delayFrames <= 0) {
                canvas.save();
                matrix.reset();
                //围绕金币中心旋转
                matrix.setRotate(coin.rotation, coin.posX + coin.scale * coinWidth / 2f, coin.posY + coin.scale * coinHeight / 2f);  //设置旋转角度
                matrix.postScale(coin.scale, coin.scale);   //设置缩放
                canvas.setMatrix(matrix);
                canvas.drawBitmap(coinBitmap, coin.posX, coin.posY, paint);
                canvas.restore();
                // Example from a fresh coin: posY goes 40, 89, 147, 214 and so on as the speed
                // rises from 40 by 9 a frame. With viewHeight 800, the coin passes the bottom at
                // 805 after the tenth drawn frame.
                coin.posY += coin.fallSpeed;
                coin.fallSpeed += 9;
                if (coin.posY > viewHeight) {
                    coin.reset();
                }
            }
            // This runs after any reset above, so the delay chosen by reset is replaced by this
            // countdown, which is zero or below. A recycled coin is therefore drawn again from the
            // top on the next frame.
            coin.delayFrames = delayFrames;
        }
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Never handles a touch, so the parent can offer each touch to the views beneath this one.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reloads the bitmap and rebuilds every coin each time the surface is created.
        loadCoinBitmap();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void loadCoinBitmap() {
        // The coin resource must be a BitmapDrawable, or the cast fails.
        BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.mipmap.coin);
        coinBitmap = drawable.getBitmap();
        coinHeight = coinBitmap.getHeight();
        coinWidth = coinBitmap.getWidth();
        for (int i = 0; i < coins.length; i++)
            coins[i] = new Coin();
    }

    private void recycleBitmap() {
        if (coinBitmap != null && !coinBitmap.isRecycled()) {
            coinBitmap.recycle();
        }
    }

    public void release() {
        stopHandlerThread();
        // Joining from the coin thread itself would wait forever, so the join is skipped there;
        // from any other thread it waits for the animation to stop.
        if (Thread.currentThread() != thread) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Recycled after the join, so drawFrame is no longer drawing with this bitmap.
        recycleBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    static class CoinThread extends HandlerThread {
        public CoinThread(String name) {
            super(name);
        }
    }

    class CoinHandler extends Handler {

        public CoinHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LEVEL_LOW:
                case LEVEL_MEDIUM:
                case LEVEL_HIGH:
                    playAndAnimate(msg.what);
                    break;
            }
        }

        /**
         * Runs the whole animation on the handler thread and blocks it until the end. It plays the
         * level's sound when enabled, calls onAnimStart, resets the coins, then draws and sleeps
         * frame by frame. Both listener callbacks run on this thread, not on the UI thread.
         * LEVEL_HIGH lasts 3000 ms and the other two levels 1000 ms.
         */
        private void playAndAnimate(int level) {
            int elapsializedTime = 0;
            // With or without sound, 1000 ms ends after 17 frames (elapsed 1056), and 3000 ms
            // after 47 frames.
            int totalDuration = 0;

            if (soundEnabled) {
                if (level == LEVEL_LOW) {
                    soundPool.play(soundLevelLow, 1f, 1f, 1, 0, 1f);
                    totalDuration = 1000;
                } else if (level == LEVEL_MEDIUM) {
                    soundPool.play(soundLevelMedium, 1f, 1f, 1, 0, 1f);
                    totalDuration = 1000;
                } else if (level == LEVEL_HIGH) {
                    soundPool.play(soundLevelHigh, 1f, 1f, 1, 0, 1f);
                    totalDuration = 3000;
                }
            } else
                totalDuration = level == LEVEL_HIGH ? 3000 : 1000;
            if (animListener != null) {
                animListener.onAnimStart();
            }
            resetCoins(level);
            while (true) {
                drawFrame(level);   //画出一帧
                // The time is checked after drawing, so one last frame is drawn past the duration
                // before the surface is cleared.
                if (elapsializedTime > totalDuration) {
                    Canvas c = holder.lockCanvas();
                    clearCanvas(c);
                    if (c != null)
                        holder.unlockCanvasAndPost(c);
                    if (animListener != null) {
                        animListener.onAnimEnd();
                    }
                    return;
                }
                try {
                    Thread.sleep(frameDelay);
                    elapsializedTime += frameDelay;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
        }
    }

}
