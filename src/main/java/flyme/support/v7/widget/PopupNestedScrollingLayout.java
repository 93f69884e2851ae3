/*
 * A bottom-anchored popup container that lets its content be dragged or flung between three
 * resting positions, and dismissed by dragging down, both from direct touches and from nested
 * scrolling of a scrollable child. The position lives in currentScrollY: 0 at the middle position,
 * topScrollY when fully expanded, and -uncollapsibleHeight when collapsed. It is applied by
 * offsetting the children rather than by scrolling the view. Touch drags and nested pre-scrolls
 * both pass through consumeScrollDelta, which clamps and damps the delta before scrollByDelta
 * moves the children. On release or nested stop, computeTargetState or computeTargetStateFromFling
 * picks a state, and animateToState starts an OverScroller that computeScroll replays frame by
 * frame. onMeasure derives the scroll range and resets currentScrollY to the state's resting
 * position, onLayout stacks the children from that value, and dismissal is reported to a
 * LitePopup.OnDismissedListener.
 */
package flyme.support.v7.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import flyme.support.v7.app.LitePopup;
import support.appcompat.res.R;

public class PopupNestedScrollingLayout extends ViewGroup implements NestedScrollingParent {
    /**
     * Interpolator for the OverScroller, so it shapes every settle animation started by
     * animateScrollTo.
     */
    private static final Interpolator scrollInterpolator = PathInterpolatorCompat.create(
            0.2f, 0.03f, 0f, 1f);
    /**
     * Fling speed in pixels per second. In computeTargetStateFromFling, an upward fling from
     * between the collapsed and middle positions must exceed it to keep the expanded state, and
     * only when that state is already current.
     */
    private float abandonVelocity;
    /**
     * When true, a release that began over no child dismisses the popup, but only in landscape or
     * in the middle state.
     */
    private boolean dismissOnTouchOutside = true;
    /**
     * The minimum velocity for a touch to be considered a fling, in pixels per second.
     */
    private final float minFlingVelocity;
    /**
     * The last registered y location of a touch or mouse event.
     */
    private float lastTouchY;
    /**
     * Set once a MOVE passes touch slop over a target with nothing scrollable in it; it makes
     * onInterceptTouchEvent take over the gesture. Cleared on every ACTION_DOWN.
     */
    private boolean dragging;
    private OverScroller scroller;
    /**
     * The current scroll position; 0 is the middle state.
     */
    private int currentScrollY = 0;
    /**
     * The scroll position of the fully expanded state.
     */
    private int topScrollY;
    /**
     * Extra top padding applied in portrait orientation.
     */
    private int topPadding;
    /**
     * The y of ACTION_DOWN; the touch slop is measured from here, not from lastTouchY.
     */
    private float touchDownY;
    private boolean scrollToDismissEnabled = true;
    /**
     * Behaviour variant 0, 1 or 2, branched on by number. Style 2 snaps to the expanded state on
     * every layout and measures dismissal distance from topScrollY. Release logic never moves a
     * style 1 popup into the expanded state.
     */
    private int style = 0;
    /**
     * Reused for the view's lifetime; onTouchEvent feeds it every event and clears it after each
     * up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * Posted by scheduleDismiss, so the dismissal callback runs after the current event handling
     * finishes.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * Set by dismiss(); it makes shouldDismiss return false until the next ACTION_DOWN clears it.
     */
    private boolean dismissed = false;
    /**
     * Keeps scheduleDismiss from posting the runnable twice within one gesture.
     */
    private boolean dismissPosted = false;
    /**
     * The resting state the popup is at or animating toward. The value of STATE_TOP, 0, is also
     * used as the middle scroll position by snapToState, animateToState, syncScrollToState and
     * computeTargetState.
     */
    private int state = STATE_MID;
    private static final int STATE_TOP = 0;
    private static final int STATE_MID = 1;
    private static final int STATE_BOTTOM = 2;

    /**
     * The distance over which over-scrolling is damped down to zero, in pixels.
     */
    private int overScrollDistance;
    /**
     * Shapes the damping curve in dampenScrollDelta.
     */
    private TimeInterpolator interpolator = PathInterpolatorCompat.create(0.12f, 0f, .33f, 1f);
    private ScrollListener scrollListener;

    /**
     * The middle state distance height.
     */
    private int middleStateHeight;
    private LitePopup.OnDismissedListener dismissListener;
    /**
     * How far, in pixels, the content must be dragged from a state's resting position before
     * computeTargetState picks another state.
     */
    private int scrollDownThreshold = 0;
    private static final int STATE_UNDEFINED = -1;
    /**
     * Target picked by a nested pre-fling; onStopNestedScroll prefers it over the drag-based
     * target. It is reset to STATE_UNDEFINED on each nested start and each ACTION_DOWN.
     */
    private int pendingState;
    /**
     * Set when a nested pre-scroll is left to the child. Until the next ACTION_DOWN it blocks
     * fling-based state changes and drag-to-collapse, and it turns on extra damping.
     */
    private boolean nestedScrolled = false;
    /**
     * Accumulated offset of alignParentBottom children. It is 0 whenever currentScrollY is at or
     * above 0, and onLayout adds it to their top.
     */
    private int childOffset = 0;
    private boolean interceptDisabled;

    /** The drag distance that triggers dismissal. In pixels */
    private int dismissDistance;
    /** The height of the content shown in the middle state. In pixels */
    private int uncollapsibleHeight;
    /**
     * Topmost child under the ACTION_DOWN point, or null when the touch began over no child.
     */
    private View touchTarget;
    private int maxHeight;

    private int touchSlop;
    /**
     * Decides whether onTouchEvent drags the content or treats the release as a touch outside.
     */
    private boolean hasTouchTarget;

    public PopupNestedScrollingLayout(Context context) {
        this(context, null);
    }

    public PopupNestedScrollingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupNestedScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopupNestedScrollingLayout, defStyleAttr, 0);
        // -1 when the attribute is unset, which onMeasure treats as no limit.
        maxHeight = a.getDimensionPixelSize(R.styleable.PopupNestedScrollingLayout_mzLayoutMaxHeight, -1);
        topPadding = a.getDimensionPixelSize(R.styleable.PopupNestedScrollingLayout_mzTopPadding,
                getResources().getDimensionPixelSize(R.dimen.mz_lite_popup_padding_top));
        a.recycle();

        scroller = new OverScroller(context, scrollInterpolator);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        abandonVelocity = getResources().getDimensionPixelSize(R.dimen
                .mz_config_popup_nested_scroll_abandon_velocity);
        getResources().getDimensionPixelSize(R.dimen
                .mz_config_popup_nested_fling_down_velocity);
        velocityTracker = VelocityTracker.obtain();

        // Children offset up into the top padding are still drawn there instead of being clipped.
        setClipToPadding(false);
        touchSlop = vc.getScaledTouchSlop();
        overScrollDistance = context.getResources().getDimensionPixelSize(R.dimen.mz_lite_popup_over_scroll_distance);
        dismissDistance = context.getResources().getDimensionPixelSize(R.dimen.mz_lite_popup_dismiss_triggered_distance);
        scrollDownThreshold = context.getResources().getDimensionPixelSize(R.dimen.mz_lite_popup_scroll_down_threshold);
        middleStateHeight = context.getResources().getDimensionPixelSize(R.dimen.mz_lite_popup_middle_state_height);
    }

    /**
     * Picks the state after a fling. vel uses touch direction, positive when the finger moves
     * down, and onNestedPreFling negates the nested velocity to match. Example for style 0 with
     * dismiss enabled and uncollapsibleHeight 300: at currentScrollY -50, a fling of 500 gives
     * STATE_BOTTOM and a fling of -500 from STATE_MID gives STATE_MID. At 100, the same upward
     * fling gives STATE_TOP.
     */
    private int computeTargetStateFromFling(final int state, float vel) {
        // For styles 1 and 2 with scroll-to-dismiss off, a fling never changes the state.
        if (!scrollToDismissEnabled && style != 0) return state;
        // Once the child has taken part of this nested gesture, flings leave the state as it is.
        if (nestedScrolled) return state;
        // Outside the range between the bottom state and the middle state
        if (currentScrollY < -uncollapsibleHeight || currentScrollY >= 0) {
            if (style == 2) {
                return vel > 0 ? STATE_BOTTOM : STATE_TOP;
            } else {
                return vel < 0 && style == 0 ? STATE_TOP : STATE_MID;
            }
        }
        // Between the bottom state and the middle state
        if (style == 1) {
            return vel > 0 ? STATE_BOTTOM : STATE_MID;
        }
        // In this band, a downward or zero fling collapses when scroll-to-dismiss is on. An upward
        // fling keeps the expanded state only if that state is already current and the fling beats
        // abandonVelocity.
        if (!(vel < 0) && scrollToDismissEnabled) return STATE_BOTTOM;
        if (vel < -abandonVelocity && state == STATE_TOP) return STATE_TOP;
        return STATE_MID;
    }

    /**
     * Turns an absolute position into a delta, so child offsets and listener calls share a single
     * path.
     */
    private void scrollTo(int scrollY) {
        scrollByDelta(scrollY - currentScrollY);
    }

    /**
     * Positive dy raises the content and increases currentScrollY, so children move by -dy. Below
     * 0, the dismiss progress is the fraction of uncollapsibleHeight passed; for example, -150 of
     * 300 reports 0.5.
     */
    private void scrollByDelta(int dy) {
        // Must run before currentScrollY changes, because offsetChildren reads the old value.
        offsetChildren(-dy);
        currentScrollY += dy;
        if (scrollListener != null) {
            scrollListener.onScroll(currentScrollY);
        }
        if (currentScrollY < 0 && dismissListener != null) {
            dismissListener.onDismissProgress(Math.abs(currentScrollY) / (float) uncollapsibleHeight);
        }
    }

    /**
     * dy is the child movement, positive downward. Ordinary children always move by dy.
     * alignParentBottom children stay pinned while the new position is at or above 0 and follow
     * only the part of a move below 0. Example: at currentScrollY 20, a scroll delta of -50 gives
     * dy 50 and a new position of -30, so the bottom children move 30.
     */
    private void offsetChildren(int dy) {
        int delta = dy;
        // New position at or above 0: undo the accumulated offset so pinned children return to
        // their laid-out place and childOffset becomes 0.
        if (currentScrollY + (-delta) >= 0) {
            delta = -childOffset;
        } else if (currentScrollY > 0 && dy > 0) {
            delta = dy - currentScrollY;
        }
        childOffset += delta;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.alignParentBottom) {
                child.offsetTopAndBottom(delta);
            } else {
                child.offsetTopAndBottom(dy);
            }
        }
    }

    /**
     * Drag-to-dismiss test. For style 1 or the middle state, the position must be at or below
     * -(dismissDistance - touchSlop); dismissDistance 100 with slop 8 gives -92. In other states,
     * style 2 measures the distance from topScrollY in either direction.
     */
    private boolean shouldDismiss() {
        if (style == 1 || state == 1) {
            return currentScrollY <= -(dismissDistance - touchSlop)
                    && !dismissed;
        }
        if (style == 2 && Math.abs(currentScrollY - topScrollY) >= dismissDistance - touchSlop
                && !dismissed) {
            return true;
        }
        return false;
    }

    /**
     * Posts the dismissal at most once per gesture. If post returns false because the runnable
     * can't be queued, it calls dismiss directly so the callback still happens.
     */
    private void scheduleDismiss() {
        if (!dismissPosted) {
            if (post(dismissRunnable)) {
                dismissPosted = true;
            }
        }
        if (!dismissPosted) {
            dismiss();
        }
    }

    /**
     * Reports onDismissTriggered, then sets dismissed so shouldDismiss stops firing for the rest
     * of the gesture.
     */
    private void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismissTriggered();
        }
        dismissed = true;
    }

    /**
     * Scrolls the contents to the given scroll state immediately as part of layout, without
     * animation.
     */
    private void snapToState(final int state) {
        this.state = state;
        // Goes through scrollTo, so, unlike syncScrollToState, children are offset and listeners
        // are notified.
        switch (state) {
            case STATE_BOTTOM:
                scrollTo(-uncollapsibleHeight);
                break;
            case STATE_MID:
                scrollTo(STATE_TOP);
                break;
            case STATE_TOP:
                scrollTo(topScrollY);
                break;
        }
    }

    /**
     * Called on every ACTION_DOWN so that flags from the previous gesture don't carry over.
     */
    private void resetTouchState() {
        dragging = false;
        dismissed = false;
        interceptDisabled = false;
        dismissPosted = false;
        nestedScrolled = false;
        pendingState = STATE_UNDEFINED;
    }

    private void onTouchEnd() {
        {
        }
    }

    /**
     * Animate the scroll state to the given state.
     */
    private void animateToState(final int state) {
        // State is set before the animation starts, so computeScroll's end check and the next
        // release both see the target state.
        this.state = state;
        switch (state) {
            case STATE_MID:
                animateScrollTo(STATE_TOP);
                break;
            case STATE_TOP:
                animateScrollTo(topScrollY);
                break;
            case STATE_BOTTOM:
                animateScrollTo(-uncollapsibleHeight);
                break;
        }
    }

    /**
     * Instantly jump to the scroll position of the current {@link #state}.
     */
    private void syncScrollToState() {
        // Sets currentScrollY directly, without offsetting children or notifying listeners.
        // onMeasure calls it so the following onLayout places children at the state's resting
        // position. Any running settle animation is dropped.
        scroller.abortAnimation();
        switch (state) {
            case STATE_TOP:
                currentScrollY = topScrollY;
                break;
            case STATE_MID:
                currentScrollY = STATE_TOP;
                break;
            case STATE_BOTTOM:
                currentScrollY = -uncollapsibleHeight;
                break;
        }
        invalidate();
    }

    private void animateScrollTo(int scrollY) {
        // No animation starts when the content is already there. Otherwise a 300 ms scroll
        // restarts from the current position, and invalidate triggers computeScroll.
        if (currentScrollY == scrollY) return;
        scroller.abortAnimation();
        scroller.startScroll(0, currentScrollY, 0, scrollY - currentScrollY, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's y through scrollTo. On the final frame, a collapsed
        // target asks the listener to dismiss with false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (!scroller.isFinished()) {
                invalidate(); // keep on animating the scroll
            } else if (state == STATE_BOTTOM) {
                if (dismissListener != null) {
                    dismissListener.dismiss(false);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Full width and wrapped height, with all three flags false.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copying this class's params keeps the three flags; MarginLayoutParams keep their
        // margins.
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Measure and layout cast each child's params to this class without checking, so this
        // class is the only one accepted.
        return p instanceof LayoutParams;
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    public int getUncollapsibleHeight() {
        return uncollapsibleHeight;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // WindowInsets arrived in API 20; below that, the insets pass through unchanged.
        if (Build.VERSION.SDK_INT >= 20) {
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            int systemTopInset = insets.getSystemWindowInsetTop();

            // In portrait, topPadding is added to the status bar inset; in landscape, only the
            // inset is used.
            int padding = isPortrait ? systemTopInset + topPadding : systemTopInset;
            setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
            // The top inset is consumed so children don't apply it again. API 29 and later use
            // inset(); earlier versions replace the top value with 0.
            if (Build.VERSION.SDK_INT >= 29) {
                return insets.inset(0, systemTopInset, 0, 0);
            } else {
                return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                        0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            }
        }
        return insets;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
        // Reloads the horizontal padding for the new configuration and keeps the top padding set
        // from the insets.
        int padding = getResources().getDimensionPixelOffset(R.dimen.mz_lite_popup_padding_horizontal);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only watches the stream; returning true once dragging starts takes the gesture from the
        // child.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - touchDownY;
                // A drag starts only when the touched child has no vertically scrollable view
                // anywhere in it, itself included, and the finger has moved past slop from the
                // down point. Otherwise the child keeps the events and nested scrolling takes
                // over.
                if (!dragging && touchTarget != null && !canChildScroll(touchTarget, true)) {
                    if (Math.abs(dy) > touchSlop) {
                        // Start scrolling!
                        dragging = true;
                    }
                }
                // Kept current here, so after interception the first MOVE delta in onTouchEvent
                // starts from the last watched point.
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                resetTouchState();
                touchDownY = e.getY();
                lastTouchY = e.getY();
                touchTarget = findTouchTarget(this, e.getX(), touchDownY);
                hasTouchTarget = touchTarget != null;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchEnd();
                break;
        }
        return dragging && !interceptDisabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures non-scroll children first, then gives scroll children the height left over, and
        // derives the scroll range. Example: height 1000, paddingTop 100, paddingBottom 0 and one
        // 200px header give usedHeight 300 and heightRemaining 700. If the scroll child measures
        // 700, usedHeight becomes 1000, uncollapsibleHeight = min(600, 900) = 600 for a
        // middleStateHeight of 600, and topScrollY = 300.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A non-negative maxHeight limits the measured height. The -1 default leaves the spec size.
        if (maxHeight >= 0) {
            height = Math.min(height, maxHeight);
        }
        int widthUsed = width;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(widthUsed, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Starts at paddingTop, so it serves both as heightUsed for measureChildWithMargins and as
        // the running bottom of the content.
        int usedHeight = getPaddingTop();

        // First pass, measure the topView and bottomView
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = ((LayoutParams) child.getLayoutParams());
            if (child.getVisibility() == GONE || lp.scrollView) continue;

            measureChildWithMargins(child, childWidthSpec, 0, childHeightSpec, usedHeight);
            // Children marked ignoreParentPadding are measured but take no vertical space.
            if (!lp.ignoreParentPadding) {
                usedHeight += child.getMeasuredHeight();
            }
        }

        int heightRemaining = height - usedHeight;
        // Second pass, measure the nested scrollView
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = ((LayoutParams) child.getLayoutParams());
            if (child.getVisibility() == GONE || !lp.scrollView) continue;

            // Uses uncollapsibleHeight from the previous measure pass, because it is only
            // recomputed below.
            if (child instanceof LitePopupContentFrameLayout && style == 1) {
                ((LitePopupContentFrameLayout) child).setLimitHeight(uncollapsibleHeight - usedHeight + getPaddingTop());
            }

            int childWidthMeasureSpec = getChildMeasureSpec(childWidthSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            // heightRemaining is passed as the child's own dimension, so a non-negative value asks
            // for exactly that height.
            int childHeightMeasureSpec = getChildMeasureSpec(childHeightSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + usedHeight,
                    heightRemaining);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            usedHeight += child.getMeasuredHeight();
        }

        // uncollapsibleHeight is the content height capped by middleStateHeight. topScrollY is how
        // much further the content can rise to show all of it, and it is never negative.
        uncollapsibleHeight = Math.min(middleStateHeight,
                usedHeight - getPaddingTop() - getPaddingBottom());
        topScrollY = Math.max(0, usedHeight - getPaddingBottom() - getPaddingTop() - uncollapsibleHeight);

        // Reports the spec height, after the maxHeight cap, even when the content is shorter;
        // onLayout pushes the content to the bottom.
        setMeasuredDimension(width, height);
        // Runs after the new sizes are known, so the state's resting position matches them.
        syncScrollToState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        // The stack starts at measured height - uncollapsibleHeight - currentScrollY. With 1000,
        // 600 and position 0 it starts at 400; at topScrollY 300 it starts at 100, the top
        // padding.
        int top = getMeasuredHeight() - uncollapsibleHeight - currentScrollY;
        int childLeft = getPaddingLeft();
        int childRight = width - getPaddingRight();

        int count = getChildCount();
        // Layout the ordinary views first.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || lp.alignParentBottom) continue;

            int childTop = top + lp.topMargin;
            int childBottom = childTop + child.getMeasuredHeight();
            int clientWidth = childRight - childLeft;
            int childWidth = child.getMeasuredWidth();
            // Centred within the horizontal padding; left and right margins are not applied.
            int localLeft = (clientWidth - childWidth) / 2 + childLeft;

            child.layout(localLeft, childTop, localLeft + childWidth, childBottom);
            top = childBottom + lp.bottomMargin;
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || !lp.alignParentBottom) continue;

            // Bottom-aligned children sit at the bottom edge, above paddingBottom unless
            // ignoreParentPadding is set, shifted by childOffset so a relayout keeps their drag
            // offset.
            int childTop = getHeight() - child.getMeasuredHeight() - (lp.ignoreParentPadding ? 0 : getPaddingBottom()) - lp.bottomMargin + childOffset;
            int childBottom = childTop + child.getMeasuredHeight();
            int clientWidth = childRight - childLeft;
            int childWidth = child.getMeasuredWidth();
            int localLeft = (clientWidth - childWidth) / 2 + childLeft;

            child.layout(localLeft, childTop, localLeft + childWidth, childBottom);
        }
        // Style 2 is snapped to the expanded state on every layout pass.
        if (style == 2) {
            snapToState(STATE_TOP);
        }
    }

    /**
     * velocityY is positive when the content would move toward its end (finger going up). consumed
     * starts true unless the content is above topScrollY and no dismissal is due.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean consumed = !(currentScrollY > topScrollY && !shouldDismiss());
        if (consumed) {
            boolean childCanScroll = target.canScrollVertically(-1);
            // While expanded, a fling toward the child's top is left to the child if it can still
            // scroll that way.
            if (velocityY < 0 && childCanScroll && state == STATE_TOP) {
                return false;
            }
            if (isFlingVelocityAbove(velocityY)) {
                // Negated into touch direction. When the fling lands in the same state, the parent
                // consumes it only if the child is already at its top.
                pendingState = computeTargetStateFromFling(state, -velocityY);
                if (state != pendingState) {
                    animateToState(pendingState);
                } else if (!childCanScroll) {
                    consumed = true;
                } else {
                    consumed = false;
                }
            }
        }
        return consumed;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The parent takes the delta when the content is rising below its limit (topScrollY, or 0
        // for style 1), or when the finger pulls down at the child's top before the child has
        // scrolled in this gesture.
        final boolean viewUpdates = dy > 0
                && ((currentScrollY < topScrollY && style != 1)
                || (currentScrollY < 0 && style == 1));
        final boolean scrolledToTop = dy < 0 && !target.canScrollVertically(-1);
        if (!viewUpdates && !(scrolledToTop && !nestedScrolled)) {
            // we only care about scrolls that are views up the stack or we scroll to top
            if (dy != 0) {
                // The child scrolled, so later pulls at its top stay with the child for the rest
                // of the gesture.
                nestedScrolled = true;
            }
            return;
        }
        // Reports what the parent really moved after clamping and damping, so the child scrolls
        // the rest.
        consumed[1] = consumeScrollDelta(dy, true);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        pendingState = STATE_UNDEFINED;
        // Only vertical nested scrolls are accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Skipped while an animation runs, such as one started by onNestedPreFling. A pending
        // fling state replaces the drag result unless it is BOTTOM.
        if (scroller.isFinished()) {
            int targetState = computeTargetState(state);
            targetState = (pendingState != STATE_UNDEFINED && pendingState != STATE_BOTTOM
                    ? pendingState
                    : targetState);
            animateToState(targetState);
            tryDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Receives events after interception or when no child handles them, and always returns
        // true to keep the rest of the gesture.
        velocityTracker.addMovement(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (hasTouchTarget) {
                    final float dy = e.getY() - lastTouchY;
                    lastTouchY = e.getY();
                    // A finger moving down gives a positive dy, so the negated value lowers
                    // currentScrollY; fromUser false selects the touch damping rules.
                    consumeScrollDelta((int) -dy, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasTouchTarget) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity();
                    // A fast release picks its state from the fling direction; a slow one picks it
                    // from the drag distance.
                    if (isFlingVelocityAbove(yvel)) {
                        animateToState(computeTargetStateFromFling(state, yvel));
                    } else {
                        animateToState(computeTargetState(state));
                    }
                    tryDismiss();
                } else {
                    // Release of a touch that began over no child: dismiss(true) when enabled and
                    // either in landscape or in the middle state.
                    boolean shouldDismiss = this.dismissOnTouchOutside
                            && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            || state == STATE_MID);
                    if (dismissListener != null && shouldDismiss) {
                        dismissListener.dismiss(true);
                    }
                }
                velocityTracker.clear();
                break;
        }
        return true;
    }

    /**
     * Acts only when scroll-to-dismiss is off; passing the shouldDismiss distance then still
     * dismisses through the posted runnable.
     */
    private void tryDismiss() {
        if (dismissListener != null && !scrollToDismissEnabled && shouldDismiss()) {
            scheduleDismiss();
        }
    }

    /**
     * Picks the state after a slow release from how far the content moved from the current state's
     * resting position. Positive distance means it was dragged up.
     */
    private int computeTargetState(final int state) {
        if (!scrollToDismissEnabled && this.style != 0) return state;
        // Resting position of the current state: topScrollY, 0 for the middle, or
        // -uncollapsibleHeight.
        final int topY = state == STATE_TOP ? topScrollY : state == STATE_MID ? STATE_TOP : -uncollapsibleHeight;
        final int statusBarDragHeight = currentScrollY - topY;
        final int dragAbs = Math.abs(statusBarDragHeight);
        if (statusBarDragHeight > 0) { // Dragged upward
            if (state == STATE_BOTTOM) {
                // From collapsed, rising past the whole middle height plus the threshold reaches
                // the expanded state; rising past just the threshold reaches the middle.
                if (dragAbs > uncollapsibleHeight + scrollDownThreshold) return STATE_TOP;
                if (dragAbs > scrollDownThreshold) return STATE_MID;
                return STATE_BOTTOM;
            } else if (state == STATE_MID) {
                if (dragAbs > scrollDownThreshold && style == 0) {
                    return STATE_TOP;
                }
                return STATE_MID;
            }
            return STATE_TOP;
        } else {
            if (state == STATE_TOP) {
                if (style == 2 ) {
                    if (dragAbs > scrollDownThreshold && scrollToDismissEnabled) {
                        return STATE_BOTTOM;
                    }
                    return STATE_TOP;
                }
            } else {
                if (state == STATE_MID) {
                    if (dragAbs > scrollDownThreshold && scrollToDismissEnabled && !nestedScrolled) {
                        return STATE_BOTTOM;
                    }
                    return STATE_MID;
                }
                return STATE_BOTTOM;
            }
            // From the expanded state (styles 0 and 1), with topScrollY 300 and threshold 50:
            // ending at -60 is a drag of 360 > 350, so BOTTOM; ending at 200 is a drag of 100, so
            // MID.
            if (dragAbs > topScrollY + scrollDownThreshold && scrollToDismissEnabled && !nestedScrolled) {
                return STATE_BOTTOM;
            }
            if (dragAbs > scrollDownThreshold) {
                return STATE_MID;
            }
            return STATE_TOP;
        }
    }

    /**
     * fromUser is true for nested pre-scrolls and false for touch drags. The delta is first
     * clamped so the position never passes topScrollY: at 280 with dy 50 and topScrollY 300, only
     * 20 is applied. Returns the delta actually applied.
     */
    private int consumeScrollDelta(int dy, boolean fromUser) {
        int deltaY = dy;
        final int expectedY = currentScrollY + dy;
        deltaY = expectedY > topScrollY ? topScrollY - currentScrollY : deltaY;
        // With scroll-to-dismiss off, moves away from rest are damped relative to 0 (style 1 and
        // the middle state) or relative to topScrollY (style 2).
        if (!scrollToDismissEnabled) {
            if (style == 1 && (deltaY < 0 || !fromUser)) {
                deltaY = dampenScrollDelta(deltaY, currentScrollY);
            } else if (style == 2 && (deltaY < 0 || !fromUser)){
                deltaY = dampenScrollDelta(deltaY, currentScrollY - topScrollY);
            } else if (state == STATE_MID && deltaY < 0) {
                deltaY = dampenScrollDelta(deltaY, currentScrollY);
            }
        } else {
            // With it on, a downward pull below 0 after the child has scrolled is damped, as is a
            // rising touch drag in style 1.
            if (nestedScrolled && deltaY < 0 && currentScrollY <= 0) {
                deltaY = dampenScrollDelta(deltaY, currentScrollY);
            } else if (style == 1 && deltaY > 0 && !fromUser) {
                deltaY = dampenScrollDelta(deltaY, currentScrollY);
            }
        }
        // Stops any settle animation so the finger takes over from it.
        scroller.abortAnimation();
        scrollByDelta(deltaY);
        return deltaY;
    }

    /**
     * Shrinks a delta by how far scrollY already is from its rest point; a scrollY of 0 or an
     * overScrollDistance of 0 leaves it unchanged.
     */
    private int dampenScrollDelta(int dy, int scrollY) {
        int deltaY = dy;
        if (scrollY != 0 && overScrollDistance != 0) {
            int newDeltaY = dy;
            // Moving further out in the middle or expanded state, the factor falls along
            // interpolator as |scrollY| nears overScrollDistance, with at least 1px of movement.
            // Once |scrollY| reaches it there is none; overScrollDistance 200 and scrollY -200
            // give 0.
            if ((state == STATE_MID && scrollY * dy > 0) || (state == STATE_TOP && scrollY * dy > 0)) {
                float scale = 1.0f * Math.abs(scrollY) / overScrollDistance;
                newDeltaY = (int) (dy * Math.max(1 - interpolator.getInterpolation(scale), 0));
                // ensure at least 1px scrolling at any non-zero overscroll position
                if (dy > 0) {
                    newDeltaY = Math.max(newDeltaY, 1);
                } else {
                    newDeltaY = Math.min(newDeltaY, -1);
                }
                if (Math.abs(scrollY) >= overScrollDistance) {
                    newDeltaY = 0; // no further scrolling past the over-scroll distance
                }
            } else {
                // Otherwise the delta is halved, and integer division turns 1 or -1 into 0.
                newDeltaY = dy / 2;
            }
            deltaY = newDeltaY;
        }
        return deltaY;
    }

    private boolean isFlingVelocityAbove(float velocityY) {
        // Strictly above the platform's minimum fling velocity, in either direction.
        return Math.abs(velocityY) > minFlingVelocity;
    }

    /**
     * Receives currentScrollY after every scroll step, animation frames included.
     */
    public interface ScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Hit-tests direct children from last to first, so the topmost drawn child wins. getX and getY
     * include offsets from offsetTopAndBottom and any translation, and the right and bottom edges
     * are excluded. Returns null when the point is over no child.
     */
    private static View findTouchTarget(ViewGroup parent, float x, float y) {
        int childrenCount = parent.getChildCount();
        for (int i = childrenCount - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (isPointInView(child, x, y)) {
                return child;
            }
        }
        return null;
    }

    private static boolean isPointInView(View view, float x, float y) {
        float left = view.getX();
        float top = view.getY();
        float right = left + view.getWidth();
        float bottom = top + view.getHeight();
        return x >= left && y >= top && x < right && y < bottom;
    }

    /**
     * Check whether this view or one of its descendants can scroll vertically.
     *
     * @param view the view to check whether is a scrollable child.
     */
    protected boolean canChildScroll(View view, boolean checkHierarchy) {
        // Walks the whole subtree depth first. The view itself counts only when checkHierarchy is
        // true, while its descendants are always checked with it true.
        if (view instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                View child = rootView.getChildAt(i);
                if (canChildScroll(child, true)) {
                    return true;
                }
            }
        }
        return checkHierarchy && (view.canScrollVertically(-1) || view.canScrollVertically(1));
    }

    public void setDismissedOnTouchOutside(boolean outside) {
        dismissOnTouchOutside = outside;
    }

    /**
     * Takes effect on the next measure; a negative value removes the limit.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setOnDismissedListener(LitePopup.OnDismissedListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollToDismissEnabled(boolean enable) {
        scrollToDismissEnabled = enable;
    }

    /**
     * Read during the next measure, layout and gesture; no relayout is requested here.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Sets middleStateHeight, the cap; onMeasure then uses the smaller of it and the content
     * height as uncollapsibleHeight.
     */
    public void setUncollapsibleHeight(int uncollapsibleHeight) {
        this.middleStateHeight = uncollapsibleHeight;
        requestLayout();
    }

    /**
     * alignParentBottom pins a child to the bottom edge instead of the scrolling stack.
     * ignoreParentPadding makes it take no vertical space and skip paddingBottom. scrollView marks
     * a child that gets the leftover height.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        boolean alignParentBottom;
        boolean ignoreParentPadding;
        boolean scrollView;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
                    .PopupNestedScrollingLayout_LayoutParams);
            alignParentBottom = a.getBoolean(R.styleable
                    .PopupNestedScrollingLayout_LayoutParams_layout_nested_alignParentBottom, false);
            ignoreParentPadding = a.getBoolean(R.styleable
                    .PopupNestedScrollingLayout_LayoutParams_layout_nested_ignoreParentPadding, false);
            scrollView = a.getBoolean(R.styleable
                    .PopupNestedScrollingLayout_LayoutParams_layout_nested_scrollview, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Copies all three flags; the other non-XML constructors leave them false.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.alignParentBottom = source.alignParentBottom;
            this.ignoreParentPadding = source.ignoreParentPadding;
            this.scrollView = source.scrollView;
        }
    }
}
