/*
 * Runs the calculator as a draggable overlay window from a foreground service. Each start command,
 * and each locale change, detaches the current view and calls init(), which measures the screen,
 * builds a new FloatingWindow and adds its view with overlay layout params. A touch listener
 * stores the finger's offset inside the view, and updateViewPosition turns it into window
 * coordinates. On release, the bounds computed in init decide whether DragAnimator slides the
 * window back so part of it stays on screen. The voice service is started once after a delay and
 * stopped in onDestroy.
 */
package com.meizu.flyme.calculator.container;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import com.meizu.flyme.calculator.Calculator;
import com.meizu.flyme.calculator.CalculatorApplication;
import com.meizu.flyme.calculator.util.EventTracker;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.voice.VoiceHelper;
import com.ruiwei.rv.calculator.R;

public class Container extends Service implements FloatingWindow.IAction{
    /**
     * Message codes for mInvalidHandler: PORT makes the window view visible again, and LANG
     * detaches the view and stops the service.
     */
    private static final int PORT = 1;
    private static final int LANG = 2;

    public final String DISPLAY_VIEW = "DisplayView";
    public final String SCREEN_HEIGHT = "ScreenHeight";
    public final String SCREEN_WIDTH = "ScreenWidth";

    private static final int MSG_START_BIND_VOICE = 3;
    private static final int MOVE_MIN_DISTANCE = 10;
    /**
     * Duration in milliseconds of the animation that slides a window back into bounds after a
     * drag.
     */
    private static final long MOVE_TO_MIN_DERECT_TIME = 300;
    /**
     * Delay in milliseconds between onCreate and starting the voice service.
     */
    private static final int DELAY_START_BIND_VOICE = 750;

    public WindowManager.LayoutParams mWindowParams;
    public FloatingWindow mFloatingWindow;
    public WindowManager mWindowManager;
    public View mView;

    private ObjectAnimator mDragObjectAnimator;
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Extra vertical offset added to the touch-down y; init resets it to 0 on each rebuild.
     */
    private int Y_DEVIATION;
    /**
     * Set when a second finger lifts during a gesture, so the rest of that gesture no longer moves
     * the window; the gesture's ACTION_UP clears it.
     */
    private boolean isPointerUp;
    private boolean mIsFirstStart = true;
    private boolean mIsVoiceServiceBinded = false;

    /**
     * Finger position inside the view at touch-down. The pair (0, 0) means no drag is in progress;
     * ACTION_UP and ACTION_CANCEL reset to it.
     */
    private float mTouchStartX, mTouchStartY;
    private float mMoveX, mMoveY;
    /**
     * Bounds for the window's top-left corner, set in init from dimension resources and the
     * display size. The MIN values are how far the window's far edge must reach onto the screen.
     */
    private int MAX_PARAMS_X = 0;
    private int MAX_PARAMS_Y = 0;
    private int MIN_DERECT_X = 0;
    private int MIN_DERECT_Y = 0;
    private LocaleChangeReceiver mReceiver;
    /**
     * Created with no Looper argument while the service is constructed, so it runs on the main
     * thread, the same thread that touches the window views.
     */
    private Handler mInvalidHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PORT:
                    mView.setVisibility(View.VISIBLE);
                    break;
                case LANG:
                    removeExistView();
                    stopSelf();
                    break;
                case MSG_START_BIND_VOICE:
                    // Keeps the voice service from being started twice. onDestroy uses the same
                    // flag to decide whether to stop it.
                    if (!mIsVoiceServiceBinded) {
                        VoiceHelper.startVoiceService(Container.this);
                        mIsVoiceServiceBinded = true;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private LayoutInflater mInflater;

    /**
     * Views inflated for the window get this service as their context, as an activity's views get
     * the activity, so their android:onClick="onBtnClick" reaches onBtnClick below.
     */
    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                // Cloned once and cached, so every inflation through this service's context uses
                // the same inflater bound to the service.
                mInflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
            }
            return mInflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置前台进程
        Notification notification = new Notification();
        startForeground(0, notification);

        // The voice service starts after the delay, not during onCreate. onDestroy removes this
        // message if it is still pending.
        mInvalidHandler.sendEmptyMessageDelayed(MSG_START_BIND_VOICE, DELAY_START_BIND_VOICE);

        EventTracker.trackPage(this, "Page_Small_Window", true);
        // Only the orientation at creation is recorded. A square or undefined orientation sends no
        // event.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            EventTracker.trackEvent(this, "Action_Port_Small_Window", null, null);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            EventTracker.trackEvent(this, "Action_Land_Small_Window", null, null);
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        mReceiver = new LocaleChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    public class LocaleChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                    Log.i("LocaleChangeReceiver", "Language changed");
                    // Rebuilding the view picks up resources for the new locale.
                    removeExistView();
                    init();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);

        if (mFloatingWindow != null) {
            mFloatingWindow.onDestroy();
        }
        if (mInvalidHandler != null) {
            // Clears a pending MSG_START_BIND_VOICE so the voice service is not started after
            // destruction.
            mInvalidHandler.removeCallbacksAndMessages(null);
        }

        removeExistView();

        if (mIsVoiceServiceBinded) {
            VoiceHelper.stopVoiceService(this);
            mIsVoiceServiceBinded = false;
        }

        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system passes when it restarts a killed sticky service. Here
        // that case stops the service rather than rebuilding a window.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // Each start command removes any attached view, then builds a new FloatingWindow and adds
        // its view.
        removeExistView();
        init();
        // Returns the default start mode from Service for normal starts.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    private void init() {
        // Uses the application context, so the window manager does not hold onto this service's
        // own context.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Resources resources = getResources();
        Y_DEVIATION = 0;
        MIN_DERECT_X = resources.getDimensionPixelSize(R.dimen.min_params_x);
        MIN_DERECT_Y = resources.getDimensionPixelSize(R.dimen.min_params_y);
        // the max x params is width of screen subtract min derect in x
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        MAX_PARAMS_X = dm.widthPixels - MIN_DERECT_X;
        // The bottom bound subtracts both minimums. With a 2000 px tall display, MIN_DERECT_X 100
        // and MIN_DERECT_Y 150, MAX_PARAMS_Y is 2000 - 100 - 150 = 1750.
        MAX_PARAMS_Y = dm.heightPixels - MIN_DERECT_X - MIN_DERECT_Y;

        mWindowHeight = resources.getDimensionPixelOffset(R.dimen.window_height);
        mWindowWidth = resources.getDimensionPixelOffset(R.dimen.window_width);

        mFloatingWindow = new FloatingWindow(this);

        mView = mFloatingWindow.getView();
        // The touch listener is attached before createDisplayView adds the view, so the first
        // gesture is already seen.
        mView.setOnTouchListener(new ViewTouchListener());
        createDisplayView(mView, mWindowWidth, mWindowHeight);
        mFloatingWindow.setActionListener(this);

        // Tells in-process listeners of Calculator.ACTION_FLOATING_WINDOW_START that a window was
        // just built.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(Calculator.ACTION_FLOATING_WINDOW_START));
    }

    public class ViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-based, while getX/getY are relative to the view. Their
            // difference becomes the window position.
            mMoveX = event.getRawX();
            mMoveY = event.getRawY();
            Log.i("jsmith", "" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY() + Y_DEVIATION;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If ACTION_DOWN was not seen, for example after a cancel, the first move
                    // captures the offset so the window does not jump to the finger.
                    if (mTouchStartX == 0 && mTouchStartY == 0) {
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY() + Y_DEVIATION;
                    }
                    // Drags only with one finger, and only if no second finger lifted earlier in
                    // this gesture.
                    if (event.getPointerCount() == 1 && !isPointerUp) {
                        updateViewPosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPointerUp) {
                        isPointerUp = false;
                    }
                    DragAnimator animator = new DragAnimator();
                    int startX = mWindowParams.x;
                    int startY = mWindowParams.y;

                    boolean isAnimaNeeded = false;

                    // Off the left edge. With width 600 and MIN_DERECT_X 100, x = -550 gives -550
                    // + 600 = 50 < 100, so the target x is 100 - 600 = -500, leaving 100 px
                    // visible.
                    if (mWindowParams.x + mWindowParams.width < MIN_DERECT_X) {
                        startX = MIN_DERECT_X - mWindowParams.width;
                        isAnimaNeeded = true;
                    }

                    // Off the right edge. With a 1080 px wide display and MIN_DERECT_X 100, any x
                    // above 980 snaps back to 980.
                    if (mWindowParams.x > MAX_PARAMS_X) {
                        startX = MAX_PARAMS_X;
                        isAnimaNeeded = true;
                    }

                    // The top and bottom checks work like the horizontal ones, using MIN_DERECT_Y
                    // and MAX_PARAMS_Y.
                    if (mWindowParams.y + mWindowParams.height < MIN_DERECT_Y) {
                        startY = MIN_DERECT_Y - mWindowParams.height;
                        isAnimaNeeded = true;
                    }

                    if (mWindowParams.y  > MAX_PARAMS_Y) {
                        startY = MAX_PARAMS_Y;
                        isAnimaNeeded = true;
                    }

                    if (isAnimaNeeded) {
                        // Width and height are passed unchanged as both start and end, so the
                        // animation only moves the window and never resizes it.
                        mDragObjectAnimator = animator.createAnimation(mWindowParams.x, mWindowParams.y, startX, startY,
                                mWindowParams.width, mWindowParams.width, mWindowParams.height, mWindowParams.height);
                        mDragObjectAnimator.start();
                    }
                    mTouchStartX = 0;
                    mTouchStartY = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTouchStartX = 0;
                    mTouchStartY = 0;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                    isPointerUp = true;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed by this listener, so the view's own
            // onTouchEvent still runs.
            return false;
        }
    }

    /**
     * create display view to show calculator
     */
    private void createDisplayView(View view, int screenWidth, int screenHeight) {
        mWindowParams = new android.view.WindowManager.LayoutParams();
        // NOT_FOCUSABLE keeps key input with whatever is behind the overlay. LAYOUT_NO_LIMITS lets
        // the window sit partly off screen, which the drag bounds allow.
        mWindowParams.flags |= android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.flags |= android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mWindowParams.flags |= android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        mWindowParams.flags |= android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // With CENTER gravity, x and y are offsets from the screen centre, so the zeroed x and y
        // place a new window in the middle. updateViewPosition switches to TOP|LEFT once dragging
        // starts.
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.type = DeviceUtil.getOverlayWindowType();

        DeviceUtil.setMeizuWindowFlags(mWindowParams,
                DeviceUtil.getStaticIntField("android.view.WindowManager$LayoutParams", "MEIZU_FLAG_ALLOW_ZORDER_ON_TOP", 0x100));
        DeviceUtil.setMeizuFlags(mWindowParams,
                DeviceUtil.getStaticIntField("android.view.WindowManager$LayoutParams", "MEIZU_FLAG_REQUEST_NAVIGATION_WHITE", 0x100));

        mWindowParams.width = screenWidth;
        mWindowParams.height = screenHeight;
        mWindowParams.format = PixelFormat.RGBA_8888;

        // If the window manager rejects the overlay, the error is printed and the service keeps
        // running with mView unattached. The getParent checks elsewhere then skip layout calls.
        try {
            mWindowManager.addView(mView, mWindowParams);
        }catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishService() {
        // Called by FloatingWindow through IAction; stopping the service leads to onDestroy, which
        // removes the window.
        this.stopSelf();
    }

    @Override
    public void switchWindow() {
        Intent intent = new Intent(getApplicationContext(), Calculator.class);
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP reuses a
        // Calculator already in the task and clears activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Target of android:onClick in views inflated with this service's context. It forwards the
     * click only while a window exists.
     */
    public void onBtnClick(View view) {
        if (mFloatingWindow != null && mView != null) {
            mFloatingWindow.onBtnClick(view);
        }
    }

    private void removeExistView() {
        // Removes the view only if it is attached, so calling this twice or before init does
        // nothing.
        if (null != mView) {
            if (null != mView.getParent()) {
                if (null != mWindowManager) {
                    mWindowManager.removeView(mView);
                }
            }
        }
        if (null != mWindowParams) {
            // Zeroes the position on the current params object, so a view added again with it
            // appears centred.
            mWindowParams.x = 0;
            mWindowParams.y = 0;
        }
    }

    private void updateViewPosition() {
        // Finger at raw (500, 800) with a touch-down offset of (120, 40) puts the window's
        // top-left at (380, 760), keeping the same point of the view under the finger.
        mWindowParams.x = (int)(mMoveX - mTouchStartX);
        mWindowParams.y = (int)(mMoveY - mTouchStartY);
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (null != mView) {
            if (null != mView.getParent()) {
                if (null != mWindowManager) {
                    mWindowManager.updateViewLayout(mView, mWindowParams);
                }
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Runs when the user removes the app's task. It ends the page tracking, clears the
        // application's showing flag and tears down the window content before stopping.
        EventTracker.trackPage(this, "Page_Small_Window", false);

        CalculatorApplication application = (CalculatorApplication) getApplication();
        application.isFloatingWindowShowing = false;

        if (mFloatingWindow != null) {
            mFloatingWindow.onDestroy();
        }
        stopSelf();
    }

    /**
     * True from the start to the end of a snap-back animation, as set by DragAnimator's listener
     * methods.
     */
    private boolean mIsDragAnimating = false;

    /**
     * Builds one snap-back animation. It animates a plain holder object and copies the holder's
     * position into the window params on each frame.
     */
    public class DragAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener{

        private ShapeHolder mDragShapeHolder;
        ObjectAnimator mDragAnimator;
        private int animType;

        private class ShapeHolder {
            private float x = 0;
            private float y = 0;
            private float width = 0;
            private float height = 0;

            public ShapeHolder() {
            }

            public float getHeight() {
                return height;
            }

            public float getWidth() {
                return width;
            }

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public void setWidth(float width) {
                this.width = width;
            }

            public void setX(float x) {
                this.x = x;
            }

            public void setY(float y) {
                this.y = y;
            }
        }

        private ObjectAnimator createAnimation(int fromX, int fromY, int toX, int toY,
                                               int fromWith, int toWitch, int fromHight, int toHight) {
            // ObjectAnimator finds the setters by the property names "x", "y", "width" and
            // "height", so renaming a ShapeHolder setter would break the animation.
            mDragShapeHolder = new ShapeHolder();
            mDragShapeHolder.setX(fromX);
            mDragShapeHolder.setY(fromY);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", fromX, toX);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", fromY, toY);
            PropertyValuesHolder pvhW = PropertyValuesHolder.ofFloat("width", fromWith, toWitch);
            PropertyValuesHolder pvhH = PropertyValuesHolder.ofFloat("height", fromHight, toHight);
            mDragAnimator = ObjectAnimator.ofPropertyValuesHolder(mDragShapeHolder, pvhX, pvhY, pvhW, pvhH);
            mDragAnimator.setInterpolator(sInterpolator);
            mDragAnimator.setDuration(MOVE_TO_MIN_DERECT_TIME);
            mDragAnimator.setRepeatCount(0);
            mDragAnimator.addUpdateListener(this);
            mDragAnimator.addListener(this);
            return mDragAnimator;
        }

        /**
         * Cubic ease-out, f(t) = (t - 1)^3 + 1: f(0) = 0, f(0.5) = 0.875, f(1) = 1, so most of the
         * movement happens early.
         */
        private Interpolator sInterpolator = new Interpolator() {

            @Override
            public float getInterpolation(float input) {
                return (input-1)*(input-1)*(input-1) + 1;
            }
        };


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (mWindowManager != null && mWindowParams != null) {
                // Truncates the animated floats to whole pixels and moves the window only while
                // its view is still attached.
                mWindowParams.x = (int) mDragShapeHolder.getX();
                mWindowParams.y = (int) mDragShapeHolder.getY();
                if (null != mView) {
                    if (null != mView.getParent()) {
                        if (null != mWindowManager) {
                            mWindowManager.updateViewLayout(mView, mWindowParams);
                        }
                    }
                }
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            mIsDragAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Releases the holder and animator once the slide finishes, so each drag release
            // builds fresh ones.
            mDragAnimator = null;
            mDragShapeHolder = null;
            mIsDragAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
