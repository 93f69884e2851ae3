/*
 * Draws a cone diagram. It fills a triangle and the lower half of the base ellipse, then draws the
 * height and radius lines, highlighting the one chosen by type: 1 is the height, 0 is the radius.
 * The highlighted line gets a solid blue stroke with marching stamps driven by the inherited
 * phase. The slant edges and the base outline are drawn last. The back of the base is dashed and
 * the front is solid. setType does not invalidate, so a change shows on the next redraw, which the
 * phase loop started in initPaints asks for each time the phase changes.
 */
package com.meizu.flyme.calculator.view.geo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ruiwei.rv.calculator.R;

public class ConeView extends BaseGeoView {

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint dashPaint;
    private int type = 0;
    private int ovalHeight, triangleHeight;

    public ConeView(Context context) {
        this(context, null);
    }

    public ConeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Restyles linePaint and textPaint in place. Each line and its label must therefore be drawn
     * right after their own call, before the next call changes the paints.
     */
    private void applyLineStyle(boolean isSelected) {
        if (isSelected) {
            linePaint.setPathEffect(null);
            linePaint.setColor(0xFF1F7FFB);
            linePaint.setStrokeWidth(selectPaintWidth);
            textPaint.setColor(0xFF1F7FFB);
            textPaint.setTypeface(typeface);
        } else {
            linePaint.setPathEffect(dashEffect);
            linePaint.setColor(0xCCFFFFFF);
            linePaint.setStrokeWidth(paintWidth);
            textPaint.setColor(0xCCFFFFFF);
            textPaint.setTypeface(null);
        }
    }

    private void initPaints() {
        Resources res = getResources();
        ovalHeight = res.getDimensionPixelOffset(R.dimen.cone_oval_height);
        triangleHeight = res.getDimensionPixelOffset(R.dimen.cone_triangle_height);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFF1F7FFB);
        fillPaint.setAlpha(88);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(paintWidth);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xCCFFFFFF);
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(paintWidth);

        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.geo_abc_text_size));

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(0xFF146EE1);
        dashPaint.setStrokeWidth(selectPaintWidth);
        dashPaint.setStyle(Paint.Style.STROKE);

        startPhaseAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The apex sits at top centre and the base edge spans the full width at triangleHeight.
        Path trianglePath = new Path();
        trianglePath.moveTo(centerX, 0);
        trianglePath.lineTo(0, triangleHeight);
        trianglePath.lineTo(viewWidth, triangleHeight);
        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);

        RectF ovalRectF = new RectF(0, triangleHeight - ovalHeight / 2,
                viewWidth, triangleHeight + ovalHeight / 2);
        // Sweeping 0 to 180 degrees covers the lower half of the oval in screen coordinates, which
        // fills the front of the base below the triangle.
        canvas.drawArc(ovalRectF, 0, 180, false, fillPaint);

        applyLineStyle(type == 1);
        // The height line stops 5 px above the base, and its stamp overlay stops 12 px above it.
        canvas.drawLine(centerX, 0, centerX, triangleHeight - 5, linePaint);
        if (type == 1) {
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathVertical,
                    selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(centerX, 0, centerX, triangleHeight - 12, dashPaint);
        }
        canvas.drawText("h", centerX + 20, triangleHeight / 2, textPaint);

        applyLineStyle(type == 0);
        canvas.drawLine(centerX, triangleHeight, viewWidth, triangleHeight, linePaint);
        if (type == 0) {
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal,
                    selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(centerX, triangleHeight, viewWidth, triangleHeight, dashPaint);
        }
        canvas.drawText("r", viewWidth * 3 / 4, triangleHeight - 20, textPaint);

        // The slant edges must be solid white, but applyLineStyle may have left linePaint dashed
        // or blue.
        linePaint.setColor(0xCCFFFFFF);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(paintWidth);
        canvas.drawLine(centerX, 0, 0, triangleHeight, linePaint);
        canvas.drawLine(centerX, 0, viewWidth, triangleHeight, linePaint);

        // The ellipse is inset by half the stroke width so its outline stays inside the view's
        // width and the oval's band.
        RectF rectF = new RectF(strokePaint.getStrokeWidth() / 2, triangleHeight - ovalHeight / 2 +
                strokePaint.getStrokeWidth() / 2, viewWidth - strokePaint.getStrokeWidth() / 2,
                triangleHeight + ovalHeight / 2 - strokePaint.getStrokeWidth() / 2);
        strokePaint.setPathEffect(dashEffect);
        // A dashed arc from 206 to 334 degrees marks the hidden back half of the base, leaving 26
        // degrees open at each end. The solid lower half then draws the visible front.
        canvas.drawArc(rectF, 206, 128, false, strokePaint);
        strokePaint.setPathEffect(null);
        canvas.drawArc(rectF, 0, 180, false, strokePaint);
    }

    public void setType(int type) {
        // No invalidate here; the view repaints on the next frame the running phase animator
        // invalidates.
        this.type = type;
    }

}
