/*
 * A badge view that draws either a filled dot or a pill holding a count, optionally ringed by a
 * stroked border. Styled attributes supply the colors, text size, dot radius and border width at
 * construction. After that, setters change the state, and setText decides visibility and requests
 * a new layout and redraw. onMeasure computes the pill or dot size from the current text and
 * stores drawableWidth, drawableHeight, bounds, mWidth and mHeight, which onDraw reads, so drawing
 * relies on a prior measure. The layout-parameter helpers cast getLayoutParams to
 * FrameLayout.LayoutParams, so they need a FrameLayout parent.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meizu.common.R;
import com.meizu.common.util.ResourceUtils;

public class NewMessageView extends View {
    /**
     * Stage values held in mCurrentStage and returned by getState.
     */
    private static final int SHOW_DOT = 0;
    private static final int SHOW_NUMBER = 1;
    /**
     * Cap applied by setNewMessageNum, so 1500 is shown as "999".
     */
    private static final int MAX_COUNT = 999;
    private int mBorderColor;
    private int mBorderWidth;
    /**
     * When true, setText sets the view GONE for null or "0" text.
     */
    private boolean mIsHide = true;
    private int mTextColor;
    private float mTextSize;
    private Paint mBgPaint;
    private Paint mBorderPaint;
    private TextPaint mTextPaint;
    private int mHeight;
    private int mWidth;
    /**
     * Horizontal padding on each side of the number, in pixels; zero selects the large space
     * dimension resource instead.
     */
    private int mSpace;
    private int viewMaxWidth;
    private int viewMaxHeight;
    private int mHideNumRadius;
    private int mNewMessageColor;
    private RectF rectF;
    /**
     * Pill size computed by onMeasure in number state and read by onDraw for both border and fill
     * geometry.
     */
    private int drawableWidth;
    private int drawableHeight;
    private Rect bounds;
    private String mTextContent;
    /**
     * Starts as SHOW_DOT; only setNewMessageNum changes it, and no shown method sets it back.
     */
    private int mCurrentStage = SHOW_DOT;
    private boolean mShowBorder = false;

    public NewMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public NewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewMessageView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        viewMaxWidth = (int) getResources().getDimension(R.dimen.mc_new_message_view_layout_max_width);
        viewMaxHeight = (int) getResources().getDimension(R.dimen.mc_new_message_view_layout_max_height);

        // Attributes must be read before intPaint, because the paints take their colors from
        // mNewMessageColor and mBorderColor.
        initAttributes(context, attrs);
        intPaint();
        initTextPaint();
        initBorder();
    }

    /**
     * Return view's attributes TypedArray
     *
     * @return TypedArray
     */
    protected TypedArray getTypedArray(Context context, AttributeSet attrs,
            int[] attr) {
        // No default style attribute or resource is passed, so values come only from attrs and the
        // theme.
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getTypedArray(context, attrs,
                R.styleable.NewMessageView);
        // If a subclass returns null, the colors, radius and border width keep their zero
        // defaults.
        if (typedArray == null) {
            return;
        }
        mTextColor = typedArray.getColor(R.styleable.NewMessageView_mcNewMessageTextColor,
                Color.WHITE);
        // Kept in sp, as setTextSize takes it; onMeasure converts it to pixels.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // The pixel dimension is divided back to sp. For example, 12sp at scaledDensity 3 gives
        // 36px, which becomes 12; without the attribute the result is 10.
        mTextSize = typedArray.getDimension(R.styleable.NewMessageView_mcNewMessageTextSize, 10 * scaledDensity)
                / scaledDensity;
        mHideNumRadius = (int) typedArray.getDimension(R.styleable.NewMessageView_mcNewMessageRadius,
                getResources().getDimension(R.dimen.mc_new_message_view_radius));
        mNewMessageColor = typedArray.getColor(R.styleable.NewMessageView_mcNewMessageColor,
                Color.RED);
        mBorderColor = typedArray.getColor(R.styleable.NewMessageView_mcNewMessageBorderColor,
                Color.WHITE);
        mBorderWidth = (int) typedArray.getDimension(R.styleable.NewMessageView_mcNewMessageBorderWidth,
                getResources().getDimension(R.dimen.mc_new_message_view_border_width));
        typedArray.recycle();
    }

    private void initBorder() {
        rectF = new RectF();
    }

    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface tf = Typeface.create("SFPRO-bold", Typeface.NORMAL);
        mTextPaint.setTypeface(tf);

        // Shared by onMeasure, which fills it with the text bounds, and onDraw, which uses its
        // height for the baseline.
        bounds = new Rect();
    }

    private void intPaint() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mNewMessageColor);
        mBgPaint.setStyle(Paint.Style.FILL);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the fill paint changes; the View background is untouched and nothing is
        // invalidated, so the color appears at the next redraw.
        mBgPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Number state: the text is measured at its size in pixels, padded on both sides, and
        // given a height of 1.5 times the text size value passed to dp2px (15 for size 10).
        if (mCurrentStage == SHOW_NUMBER && mTextContent != null) {
            mTextPaint.setTextSize(ResourceUtils.sp2px(mTextSize, getContext()));
            mTextPaint.setColor(mTextColor);
            mTextPaint.getTextBounds(mTextContent, 0, mTextContent.length(), bounds);
            int space;
            if (mSpace == 0) {
                // Zero spacing falls back to the resource value, doubled for both sides.
                space = (int) (getResources().getDimension(R.dimen.mc_new_message_view_space_large) * 2);
            } else {
                space = mSpace * 2;
            }
            drawableWidth = bounds.width() + space;
            drawableHeight = (int) ResourceUtils.dp2px((float) (mTextSize * 1.5), getContext());
            // Narrow text such as "5" gets a width equal to its height, so the pill with radius
            // height/2 draws as a circle.
            if (drawableWidth < drawableHeight) {
                drawableWidth = drawableHeight;
            }
            if (mShowBorder) {
                // The border adds its width on every side, so a 45x45 pill with border 2 measures
                // 49x49.
                width = drawableWidth + mBorderWidth * 2;
                height = drawableHeight + mBorderWidth * 2;
            } else {
                width = drawableWidth;
                height = drawableHeight;
            }
        } else {
            int radius;
            if (mShowBorder) {
                radius = mHideNumRadius + mBorderWidth;
            } else {
                radius = mHideNumRadius;
            }
            // Dot state: the diameter of the dot plus any border, so radius 4 with border 1 gives
            // 10x10.
            width = radius * 2;
            height = radius * 2;
        }

        mWidth = getMeasure(widthSize, width, viewMaxWidth, widthMode);
        mHeight = getMeasure(heightSize, height, viewMaxHeight, heightMode);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn before the fill, so the fill covers the inner half of the stroke.
        if (mShowBorder) {
            if (mBorderWidth > 0) {
                mBorderPaint.setStrokeWidth(mBorderWidth);
                if (mCurrentStage == SHOW_NUMBER) {
                    float radius = drawableHeight / 2 + mBorderWidth;
                    // The stroke is centered on the rect edge, so it is inset by half the border
                    // width. With mWidth 49, drawableWidth 45 and border 2, left is 1 and right is
                    // 48, and the stroke reaches the view edges.
                    setRectF((float) ((mWidth - drawableWidth - mBorderWidth) * 0.5),
                            (float) ((mHeight - drawableHeight - mBorderWidth) * 0.5),
                            (float) (mWidth - (mWidth - drawableWidth - mBorderWidth) * 0.5),
                            (float) ((mHeight + drawableHeight + mBorderWidth) * 0.5));
                    canvas.drawRoundRect(rectF, radius, radius, mBorderPaint);
                } else {
                    // A stroke centered at radius plus half the border spans from the dot edge
                    // outward by the border width.
                    canvas.drawCircle(mWidth / 2, mHeight / 2, mHideNumRadius + mBorderWidth / 2, mBorderPaint);
                }
            }
        }
        if (mCurrentStage == SHOW_NUMBER) {
            // The fill pill is centered in the view, and its corner radius of drawableHeight/2
            // gives semicircular ends.
            setRectF((mWidth - drawableWidth) / 2, mHeight / 2 - drawableHeight / 2,
                    mWidth - (mWidth - drawableWidth) / 2, mHeight / 2 + drawableHeight / 2);

            canvas.save();
            canvas.drawRoundRect(rectF, drawableHeight / 2, drawableHeight / 2, mBgPaint);
            canvas.restore();
        } else {
            canvas.drawCircle(mWidth / 2, mHeight / 2, mHideNumRadius, mBgPaint);
        }
        // Text is centered horizontally by the CENTER alignment. The baseline sits half the
        // leftover height above the bottom, minus the border and one pixel. With mHeight 45,
        // drawableHeight 45 and text height 21, it lands at 45 - 12 - 1 = 32.
        if (mTextContent != null) {
            canvas.save();
            if (mShowBorder) {
                canvas.drawText(mTextContent, mWidth / 2,
                        mHeight - mBorderWidth - (drawableHeight - bounds.height()) / 2 - 1, mTextPaint);
            } else {
                canvas.drawText(mTextContent, mWidth / 2,
                        mHeight - (drawableHeight - bounds.height()) / 2 - 1, mTextPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Mutates the shared rectF in place instead of allocating a new one.
     */
    private void setRectF(float left, float top, float right, float bottom) {
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
    }

    /**
     * Only EXACTLY changes the result. An exact size at least as large as the content is used,
     * capped at viewMaxSize; a smaller exact size is ignored. For example, content 45 with exact
     * 60 and max 40 gives 40, while exact 30 gives 45. AT_MOST and UNSPECIFIED return the content
     * size even when it exceeds the AT_MOST limit.
     */
    private int getMeasure(int measureSize, int defaultSize, int viewMaxSize,
            int mode) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                if (measureSize >= defaultSize) {
                    if (measureSize > viewMaxSize) {
                        defaultSize = viewMaxSize;
                    } else {
                        defaultSize = measureSize;
                    }
                }
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }
        return defaultSize;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * get the gravity property of the NewMessageView
     * @return gravity
     * @see Gravity
     */
    public int getNewMessageGravity() {
        // Throws ClassCastException when the parent's params are not FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lP = (FrameLayout.LayoutParams) this.getLayoutParams();
        return lP.gravity;
    }

    /**
     * Get the margin of the NewMessageView as left, top, right, bottom.
     */
    public int[] getNewMessageMargin() {
        FrameLayout.LayoutParams lP = (FrameLayout.LayoutParams) this.getLayoutParams();
        // Raw pixel margins, unlike setNewMessageMargin, which passes its arguments through dp2px.
        int[] marginArray = new int[4];
        marginArray[0] = lP.leftMargin;
        marginArray[1] = lP.topMargin;
        marginArray[2] = lP.rightMargin;
        marginArray[3] = lP.bottomMargin;
        return marginArray;
    }

    /**
     * @return newMessage number.
     */
    public Integer getNewMessageNum() {
        Integer number = 0;
        // Null or non-numeric text yields 0.
        try {
            if (mTextContent == null) {
                return number;
            } else {
                number = Integer.parseInt(mTextContent);
            }
            return number;
        } catch (NumberFormatException ne) {
            return 0;
        }
    }

    public int getState() {
        return mCurrentStage;
    }

    public int getViewMaxHeight() {
        return viewMaxHeight;
    }

    public int getViewMaxWidth() {
        return viewMaxWidth;
    }

    public boolean isHide() {
        return mIsHide;
    }

    /**
     * Set the color of the border in newMessageView background.
     */
    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /**
     * Set the width of the border in newMessageView background.
     */
    public void setBorderWidth(int borderWidth) {
        // Nothing is relaid out here; the new width applies at the next measure and draw.
        this.mBorderWidth = borderWidth;
    }

    public void setHide(boolean isHide) {
        this.mIsHide = isHide;
        // Reapplies visibility. In number state the current text is set again. In dot state the
        // text is cleared, so the dot becomes GONE when isHide is true and VISIBLE when it is
        // false.
        if (mCurrentStage == SHOW_NUMBER) {
            setText(mTextContent);
        } else {
            setText((String) null);
        }
    }

    /**
     * Set the gravity of newMessageView in its FrameLayout.
     * @see Gravity
     */
    public void setNewMessageGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        lp.gravity = gravity;
        // Setting the params again makes the parent lay the view out with the new gravity.
        this.setLayoutParams(lp);
    }

    /**
     * Set the margin of the NewMessageView.
     */
    public void setNewMessageMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        // Each argument goes through dp2px and is truncated to int before it is stored.
        lp.leftMargin = (int) ResourceUtils.dp2px(leftMargin, getContext());
        lp.topMargin = (int) ResourceUtils.dp2px(topMargin, getContext());
        lp.rightMargin = (int) ResourceUtils.dp2px(rightMargin, getContext());
        lp.bottomMargin = (int) ResourceUtils.dp2px(bottomMargin, getContext());
        this.setLayoutParams(lp);
    }

    /**
     * Set newMessageView number, if the number is greater than 999, show 999, if the number is less then 0, show 0.
     */
    public void setNewMessageNum(int count) {
        mCurrentStage = SHOW_NUMBER;
        // Clamps the count, so -3 shows "0". With mIsHide true, setText then makes the view GONE.
        if (count >= MAX_COUNT) {
            count = MAX_COUNT;
        } else if (count <= 0) {
            count = 0;
        }
        setText("" + count);
        requestLayout();
    }

    /**
     * Set the spacing between the left and right sides of the numeric display and the circular boundary in number state.
     */

    public void setNewMessageSpace(int space) {
        // Takes effect at the next measure; passing zero restores the resource default.
        this.mSpace = space;
    }

    /**
     * Set whether to show the border. Default don't show border.
     */

    public void setShowBorder(boolean isShowBorder) {
        // Nothing is remeasured here, so call it before setting text for the size to include the
        // border.
        this.mShowBorder = isShowBorder;
    }

    /**
     * Set newMessageView text
     */
    public void setText(String text) {
        // The view is hidden only when mIsHide is set and the text is null or "0". Any other text,
        // including an empty string, makes it visible.
        if (isHide() && (text == null || text.equalsIgnoreCase("0"))) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        mTextContent = text;
        requestLayout();
        invalidate();
    }

    /**
     * Set text size, default value is 10 (sp)
     */
    public void setTextSize(float size) {
        // The value is in sp and is converted in onMeasure; no layout is requested.
        mTextSize = size;
    }

    /**
     * Set the largest size of the NewMessageView
     * @param maxWidth max NewMessageView width
     * @param maxHeight max NewMessageView height
     */

    public void setViewMaxSize(int maxWidth, int maxHeight) {
        // These caps apply only to EXACTLY measure specs and take effect at the next measure.
        viewMaxWidth = maxWidth;
        viewMaxHeight = maxHeight;
    }
}
