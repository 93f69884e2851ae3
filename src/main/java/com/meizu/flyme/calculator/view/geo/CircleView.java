/*
 * Draws a circle diagram with one measure highlighted by type: radius at 0, diameter at 1,
 * perimeter at 2. Type 3 plays a transition that redraws the previous measure while it recedes and
 * grows a background bitmap from the centre. setType is the control point. It records the previous
 * type, stops all running animations, and either starts the transition set or restarts the base
 * class's marching-dash phase loop. The two degree fields are the shared animation state. The
 * transition animators write them and drawWithBitmap and the draw methods read them.
 */
package com.meizu.flyme.calculator.view.geo;

import androidx.core.view.animation.PathInterpolatorCompat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.Interpolator;

import com.meizu.common.R;

public class CircleView extends BaseGeoView {
    /**
     * Cubic Bezier easing used by both transition animators.
     */
    private static final Interpolator ANIM_INTERPOLATOR = PathInterpolatorCompat.create(0.30f, 0.65f, 0.20f, 1.00f);

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint dashPaint;
    private Paint textPaint;
    private Paint pathDashPaint;
    private Bitmap bgBitmap;
    private int type = 0;
    private int previousType = 0;
    private Matrix bitmapMatrix;
    private AnimatorSet animatorSet;

    private float sAnimDegree;
    private float sAnimDiamDegree;

    public final Property<CircleView, Float> sAnimDegreeProperty =
            new Property<CircleView, Float>(Float.class, "s_anim_degree") {
                @Override
                public Float get(CircleView circleView) {
                    return circleView.getSAnimDegree();
                }

                @Override
                public void set(CircleView circleView, Float aFloat) {
                    circleView.setSAnimDegree(aFloat);
                }
            };

    public final Property<CircleView, Float> sAnimDiamDegreeProperty =
            new Property<CircleView, Float>(Float.class, "s_anim_diam_degree") {
                @Override
                public Float get(CircleView circleView) {
                    return circleView.getSAnimDiamDegree();
                }

                @Override
                public void set(CircleView circleView, Float aFloat) {
                    circleView.setSAnimDiamDegree(aFloat);
                }
            };

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapMatrix = new Matrix();
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFF1F7FFB);
        // Alpha 88 of 255 overrides the full alpha given in the colour just above, so the disc is
        // translucent.
        fillPaint.setAlpha(88);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.mz_text_size_little));
        textPaint.setColor(0xFF1F7FFB);
        textPaint.setTypeface(typeface);

        pathDashPaint = new Paint();
        pathDashPaint.setAntiAlias(true);
        pathDashPaint.setColor(0xFF146EE1);
        pathDashPaint.setStrokeWidth(selectPaintWidth);
        pathDashPaint.setStyle(Paint.Style.STROKE);

        bgBitmap = BitmapFactory.decodeResource(getResources(), com.ruiwei.rv.calculator.R.drawable.geo_circle_bg_s);
        startPhaseAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc radius is half the view height, so the shape fits the view only when the width
        // is at least the height.
        canvas.drawCircle(centerX, centerY, centerY, fillPaint);
        // Any type outside 0..3 leaves only the filled disc.
        switch (type) {
            case 0:
                drawRadius(canvas, false);
                break;
            case 1:
                drawDiameter(canvas, false);
                break;
            case 2:
                drawPerimeter(canvas, false);
                break;
            case 3:
                drawWithBitmap(canvas);
                break;
        }
    }

    private void drawRadius(Canvas canvas, boolean isAnimating) {
        dashPaint.setColor(0xFF1F7FFB);

        dashPaint.setStrokeWidth(selectPaintWidth);
        // Stamps the horizontal slanted shape every 2 × selectDashLength, offset by -phase so the
        // stamps move as phase grows.
        pathDashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal,
                selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
        if (isAnimating) {
            // During the transition, the line from the centre ends at viewWidth - centerX ×
            // degree. For example, with width 200 and degree 0.5 it ends at x 150. At degree 1 the
            // end reaches the centre, so drawing is skipped.
            float newCenterX = centerX * sAnimDiamDegree;
            if (sAnimDiamDegree != 1) {
                canvas.drawLine(centerX, centerY, viewWidth - newCenterX, centerY, dashPaint);
                canvas.drawLine(centerX, centerY, viewWidth - newCenterX, centerY, pathDashPaint);
                canvas.drawText("r", viewWidth * 3 / 4, centerY - 20, textPaint);
            }
        } else {
            canvas.drawLine(centerX, centerY, viewWidth, centerY, dashPaint);
            canvas.drawLine(centerX, centerY, viewWidth, centerY, pathDashPaint);
            canvas.drawText("r", viewWidth * 3 / 4, centerY - 20, textPaint);
        }

        strokePaint.setPathEffect(null);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(paintWidth);
        // Insetting the radius by half the stroke width keeps the whole ring inside the disc of
        // radius centerY.
        canvas.drawCircle(centerX, centerY, centerY - strokePaint.getStrokeWidth() / 2, strokePaint);
    }

    private void drawDiameter(Canvas canvas, boolean isAnimating) {
        // Equal dash and gap of selectDashLength give a period of 2 × selectDashLength, matching
        // the phase loop.
        dashPaint.setPathEffect(new DashPathEffect(
                new float[]{selectDashLength, selectDashLength}, -phase));
        dashPaint.setColor(0xFF1F7FFB);
        dashPaint.setStrokeWidth(selectPaintWidth);
        if (isAnimating) {
            float newCenterX = centerX * sAnimDiamDegree;
            if (sAnimDiamDegree != 1) {
                // Both ends close in on the centre during the transition. For example, with width
                // 200 and degree 0.25 the line runs from 25 to 175.
                canvas.drawLine(0 + newCenterX, centerY, viewWidth - newCenterX, centerY, dashPaint);
                canvas.drawText("d", centerX, centerY - 20, textPaint);
            }
        } else {
            canvas.drawLine(0, centerY, centerX * 2, centerY, dashPaint);
            canvas.drawText("d", centerX, centerY - 20, textPaint);
        }

        strokePaint.setPathEffect(null);
        strokePaint.setColor(0xCCFFFFFF);
        strokePaint.setStrokeWidth(paintWidth);
        canvas.drawCircle(centerX, centerY, centerY - strokePaint.getStrokeWidth() / 2, strokePaint);
    }

    private void drawPerimeter(Canvas canvas, boolean isAnimating) {
        // MORPH bends each stamp along the circle's curve instead of only moving it along the path
        // as TRANSLATE does.
        pathDashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal,
                selectDashLength * 2, -phase, PathDashPathEffect.Style.MORPH));

        strokePaint.setColor(0xFF1F7FFB);
        strokePaint.setStrokeWidth(selectPaintWidth);
        canvas.drawCircle(centerX, centerY, centerY - strokePaint.getStrokeWidth() / 2, strokePaint);
        // The solid blue ring goes down first, and the moving stamps are drawn over it along the
        // same circle.
        canvas.drawCircle(centerX, centerY, centerY - strokePaint.getStrokeWidth() / 2, pathDashPaint);
        canvas.drawText("P", centerX - 10, centerY + 10, textPaint);
    }

    private void drawWithBitmap(Canvas canvas) {
        // Redraws the figure that was shown before the transition, in its animating form. When
        // previousType is 3, no figure matches and only the bitmap appears.
        switch (previousType) {
            case 0:
                drawRadius(canvas, true);
                break;
            case 1:
                drawDiameter(canvas, true);
                break;
            case 2:
                drawPerimeter(canvas, true);
                break;
        }
        if (bgBitmap != null && sAnimDegree != 0) {
            // The bitmap is scaled uniformly to viewWidth × degree and placed around the centre.
            // For example, with width 200, degree 0.5 and a 400 px bitmap, the width is 100, the
            // scale is 0.25 and the top-left sits at (50, centerY - 50).
            float newWidth = viewWidth * sAnimDegree;
            float delta = newWidth / 2;
            float scale = newWidth / bgBitmap.getWidth();
            bitmapMatrix.setScale(scale, scale);
            // save and restore keep the translation from leaking into later drawing.
            canvas.save();
            canvas.translate(centerX - delta, centerY - delta);
            canvas.drawBitmap(bgBitmap, bitmapMatrix, null);
            canvas.restore();
        }
    }

    public void setSAnimDegree(float f) {
        if (sAnimDegree != f) {
            this.sAnimDegree = f;
            // postInvalidate is used, so the redraw request may come from a thread other than the
            // UI thread.
            this.postInvalidate();
        }
    }

    public float getSAnimDegree() {
        return sAnimDegree;
    }

    public void setSAnimDiamDegree(float f) {
        if (sAnimDiamDegree != f) {
            this.sAnimDiamDegree = f;
            this.postInvalidate();
        }
    }

    public float getSAnimDiamDegree() {
        return sAnimDiamDegree;
    }

    public void setType(int type) {
        // previousType must be taken before type is overwritten, because the transition draws the
        // old figure. Calling setType(3) twice leaves previousType at 3.
        this.previousType = this.type;
        this.type = type;
        cancelPhaseAnimator();
        if (this.type == 3) {
            // Resetting both degrees means the first transition frame still shows the full
            // previous line and no bitmap, because drawWithBitmap skips the bitmap at 0.
            sAnimDiamDegree = 0f;
            sAnimDegree = 0f;
            startDegreeAnimator();
        } else {
            startPhaseAnimator();
        }
    }

    @Override
    public void cancelPhaseAnimator() {
        // Also stops the transition set. Because startPhaseAnimator calls this, returning to types
        // 0 to 2 ends any running transition.
        super.cancelPhaseAnimator();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = null;
    }

    /**
     * Relies on setType having cancelled any earlier set, since it replaces animatorSet without
     * stopping it.
     */
    public void startDegreeAnimator() {
        animatorSet = new AnimatorSet();
        final ObjectAnimator radiusAnim = ObjectAnimator.ofFloat(this, sAnimDegreeProperty, 0, 1);
        radiusAnim.setDuration(100);
        radiusAnim.setInterpolator(ANIM_INTERPOLATOR);

        // The perimeter figure has no line to shrink, so only the 100 ms bitmap growth runs.
        // Otherwise the line shrinks over 140 ms and then the bitmap grows, 240 ms in all.
        if (previousType == 2) {
            animatorSet.play(radiusAnim);
        } else {
            ObjectAnimator diamAnim = ObjectAnimator.ofFloat(this, sAnimDiamDegreeProperty, 0, 1);
            diamAnim.setDuration(140);
            diamAnim.setInterpolator(ANIM_INTERPOLATOR);
            animatorSet.playSequentially(diamAnim, radiusAnim);
        }
        animatorSet.start();
    }
}
