/*
 * Draws a sphere diagram: a translucent filled disc with an outline, a radius line from the center
 * to the right edge labeled "r", and two ellipses, one horizontal and one vertical, each with one
 * dashed half and one solid half. The type field picks the mode. Mode 0 draws the radius
 * highlighted, with a mark whose dash offset follows the inherited phase. Modes 1 and 2 decode a
 * background bitmap and reveal it as a 350 ms animation moves sAnimDegree from 0 to 1. setType
 * sets all of this state, and onDraw only reads it.
 */
package com.meizu.flyme.calculator.view.geo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.AccelerateInterpolator;

import com.ruiwei.rv.calculator.R;

/**
 * 自定义球体视图
 *
 */

public class SphereView extends BaseGeoView {
    /**
     * Value of type that highlights the radius; any other value draws the radius in the dim dashed
     * style.
     */
    private static final int DASH_LINE = 0;

    private Paint strokePaint;
    private Paint linePaint;
    private Paint textPaint;

    private Paint dashPaint;

    private Paint circlePaint;

    /**
     * Pixel size of each ellipse's short axis: the height of the horizontal ellipse and the width
     * of the vertical one.
     */
    private int ovalHeight;

    /**
     * Display mode, set through setType: 0 highlights the radius, and 1 and 2 overlay their
     * background bitmap.
     */
    protected int type = 0;

    /**
     * Bitmap decoded for modes 1 and 2; it is null after recycleBitmap.
     */
    private Bitmap bgBitmap;
    /**
     * Scale matrix built on the first bitmap draw, using viewWidth divided by the bitmap width for
     * both axes, then reused.
     */
    private Matrix bgMatrix;

    private ObjectAnimator animator;

    /**
     * Reveal progress from 0 to 1, written by the animator through phaseProperty; 0 draws no
     * bitmap and 1 draws it whole.
     */
    private float sAnimDegree;

    public SphereView(Context context){
        this(context,null);
    }

    public SphereView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public SphereView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Styles the radius line and its label together. Solid gives the highlight color, no path
     * effect and the wider selectPaintWidth. Otherwise they get the dim color, the inherited
     * dashEffect and paintWidth. onDraw calls this every frame, so the paints always follow the
     * current type.
     */
    private void applyDashStyle(boolean solid) {
        if (solid) {
            // 设置为实线
            linePaint.setColor(-14712837);
            linePaint.setPathEffect(null);
            linePaint.setStrokeWidth(selectPaintWidth);

            textPaint.setColor(-14712837);
        } else {
            // 设置为虚线
            linePaint.setColor(-855638017);
            linePaint.setPathEffect(dashEffect);
            linePaint.setStrokeWidth(paintWidth);

            textPaint.setColor(-855638017);
        }
    }

    private void initPaints() {
        ovalHeight = getResources().getDimensionPixelOffset(R.dimen.sphere_oval_height);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(getResources().getColor(R.color.theme_color_firebrick));
        // Alpha 88 out of 255 keeps the disc translucent under the outlines.
        circlePaint.setAlpha(88);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(paintWidth);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(-855638017);
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(paintWidth);

        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(com.meizu.common.R.dimen.mz_text_size_little));
        textPaint.setTypeface(typeface);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(-15438111);
        dashPaint.setStrokeWidth(selectPaintWidth);
        dashPaint.setStyle(Paint.Style.STROKE);

        // type starts at 0, the mode that uses the inherited phase, so its animator is started
        // here just as setType(0) would start it.
        startPhaseAnimator();
    }

    /**
     * Recycles only a bitmap that is still live and always clears the reference, so a second call
     * does nothing more, and drawPhaseBitmap then skips drawing.
     */
    public void recycleBitmap() {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
        }
        bgBitmap = null;
    }

    /**
     * Replaces any previous animator. The accelerate interpolator makes the reveal start slowly
     * and speed up. Each animated value goes through phaseProperty to setSAnimDegree, which
     * redraws.
     */
    public void startPhaseAnimation() {
        animator = ObjectAnimator.ofFloat(this, phaseProperty, 0, 1);
        animator.setDuration(350);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * Animation property named "phase" that reads and writes sAnimDegree, not the inherited phase
     * field.
     */
    public final Property<SphereView, Float> phaseProperty = new Property<SphereView, Float>(Float.class, "phase") {
        @Override
        public Float get(SphereView object) {
            return object.getSAnimDegree();
        }

        @Override
        public void set(SphereView object, Float value) {
            object.setSAnimDegree(value);
        }
    };

    public float getSAnimDegree() {
        return sAnimDegree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画外围大圆
        canvas.drawCircle(centerX, centerY, centerX, circlePaint);
        float strokeWidth = strokePaint.getStrokeWidth();
        // The outline is inset by half its stroke so the stroke stays inside the view; for
        // example, a 4 px stroke is drawn at radius centerX - 2.
        float half = strokeWidth / 2;
        // 画外圈
        canvas.drawCircle(centerX, centerY, centerX - half, strokePaint);
        // 画最大辅助线
        applyDashStyle(type == DASH_LINE);

        // The radius ends one full stroke width before the right edge, just inside the outline.
        canvas.drawLine(centerX, centerY, viewWidth - half * 2, centerY, linePaint);
        if (type == DASH_LINE) {
            // Negating phase shifts the mark pattern along the line as phase changes; the mark
            // stops 12 px before the end of the solid line beneath it.
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2,
                    -this.phase, PathDashPathEffect.Style.TRANSLATE));
            // 画虚线
            canvas.drawLine(centerX, centerY, viewWidth - half * 2 - 12, centerY, dashPaint);
        }
        // 标注r
        canvas.drawText("r", viewWidth * 3 / 4 - 20, centerY - 20, textPaint);
        // 半圆
        RectF rectF = new RectF(half, centerY - ovalHeight / 2 + half, viewWidth - half, centerY + ovalHeight / 2 - half);
        // The horizontal ellipse spans the full width and ovalHeight, inset by half a stroke.
        // Android measures angles clockwise from the right, so 180 to 360 degrees is the upper
        // half, drawn dashed.
        strokePaint.setPathEffect(dashEffect);
        canvas.drawArc(rectF, 180, 180, false, strokePaint);

        // The paint keeps its path effect between calls, so the effect must be cleared before
        // drawing the solid lower half.
        strokePaint.setPathEffect(null);
        canvas.drawArc(rectF, 0, 180, false, strokePaint);

        // The vertical ellipse is ovalHeight wide and the full height: its right half (-90 to 90
        // degrees) is dashed and its left half is solid.
        rectF = new RectF(centerX - ovalHeight / 2 + half, half, centerX + ovalHeight / 2 - half, viewHeight - half);
        strokePaint.setPathEffect(dashEffect);
        canvas.drawArc(rectF, -90, 180, false, strokePaint);

        strokePaint.setPathEffect(null);
        canvas.drawArc(rectF, 90, 180, false, strokePaint);
        // Only the bitmap modes draw the reveal, and it is drawn last so it covers the diagram.
        if (type == 1 || type == 2) {
            drawPhaseBitmap(canvas);
        }
    }

    /**
     * Draws nothing without a bitmap or at progress 0. At 1 it draws the scaled bitmap directly.
     * In between, it draws mask shapes into an off-screen bitmap the size of the view and
     * composites the scaled bitmap onto that bitmap with a PorterDuff mode. It then draws the
     * result onto the canvas.
     */
    private void drawPhaseBitmap(Canvas canvas) {
        if (bgBitmap != null && sAnimDegree != 0) {
            if (bgMatrix == null) {
                bgMatrix = new Matrix();
                float scale = (float) viewWidth / bgBitmap.getWidth();
                bgMatrix.setScale(scale, scale);
            }
            if (sAnimDegree == 1) {
                canvas.drawBitmap(bgBitmap, bgMatrix, null);
            } else {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // A new ARGB_8888 bitmap of view size is allocated for every intermediate frame.
                Bitmap tempBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas(tempBitmap);
                RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
                // At exactly 0.5 the mask is the left half of the full-view ellipse, and SRC_OUT
                // keeps the bitmap only outside it, on the right.
                if (sAnimDegree == 0.5f) {
                    tempCanvas.drawArc(rectF, 90, 180, false, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                } else if (sAnimDegree < 0.5f) {
                    // 先画正半圆
                    tempCanvas.drawArc(new RectF(viewWidth * sAnimDegree, 0,
                            viewWidth * (0.5f - sAnimDegree) + centerX, viewHeight), -90, 180, false, paint);
                    // 再挖正圆
                    tempCanvas.drawArc(rectF, 90, 180, false, paint);
                    // SRC_OUT keeps the bitmap only where neither the right half-ellipse nor the
                    // left half-disc was drawn. For example, at 0.25 with viewWidth 200 and
                    // centerX 100, the half-ellipse bounds run from x 50 to 150.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                } else if (sAnimDegree > 0.5f) {
                    // 先画负半圆
                    tempCanvas.drawArc(new RectF(viewWidth * (1f - sAnimDegree), 0,
                            viewWidth * sAnimDegree, viewHeight), 90, 180, false, paint);
                    // Above 0.5 the mask is a left half-ellipse with bounds from viewWidth*(1-d)
                    // to viewWidth*d, plus the right half-disc. At 0.75 with width 200 those
                    // bounds run from x 50 to 150.
                    tempCanvas.drawArc(rectF, -90, 180, false, paint);
                    // SRC_IN keeps the bitmap only inside the drawn mask, the reverse of the
                    // lower-progress branch.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                }
                // The mask shapes were drawn before the transfer mode was set, so only this bitmap
                // draw uses it.
                tempCanvas.drawBitmap(bgBitmap, bgMatrix, paint);
                // 将遮罩层绘制到画布上
                canvas.drawBitmap(tempBitmap, 0, 0, null);
            }
        }
    }

    /**
     * Redraws only when the value actually changes; postInvalidate may be called off the UI
     * thread.
     */
    public void setSAnimDegree(float sAnimDegree) {
        if (this.sAnimDegree != sAnimDegree) {
            this.sAnimDegree = sAnimDegree;
            postInvalidate();
        }
    }

    /**
     * Each call cancels animations first. Mode 0 frees the bitmap and restarts the inherited
     * animator. Modes 1 and 2 free the old bitmap, decode their own drawable and replay the reveal
     * from 0. Any other value cancels only, so the old bitmap is kept but onDraw does not draw it.
     */
    public void setType(int type) {
        this.type = type;
        cancelPhaseAnimator();
        switch (type) {
            case 0:
                recycleBitmap();
                startPhaseAnimator();
                break;
            case 1:
                recycleBitmap();
                bgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.geo_sphere_bg_s);
                startPhaseAnimation();
                break;
            case 2:
                recycleBitmap();
                bgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.geo_sphere_bg_v);
                startPhaseAnimation();
                break;
        }
    }

    @Override
    public void cancelPhaseAnimator() {
        super.cancelPhaseAnimator();
        // The reference is cleared even when the animator is not running, so startPhaseAnimation
        // always builds a new one.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;
    }


}
