/*
 * Draws an upright cylinder (a translucent body, a solid top ellipse, a bottom ellipse with a
 * dashed back half, and two side edges) plus a height line h and a radius line r, one of them
 * highlighted by type. updateStyle switches the shared strokePaint and labelPaint between
 * highlighted and plain styles before each measurement line and its label, and the highlighted
 * line also gets a dashPaint overlay offset by -phase. All constructors funnel into the
 * three-argument one, which calls initPaints once. setType only stores the value, so a change
 * shows on the next draw.
 */
package com.meizu.flyme.calculator.view.geo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ruiwei.rv.calculator.R;

public class CylinderView extends BaseGeoView {
    private Paint linePaint;
    private Paint facePaint;
    private Paint strokePaint;
    private Paint labelPaint;

    /**
     * 1 highlights the height line, 0 the radius line; any other value leaves both plain.
     */
    private int type = 0;
    /**
     * Vertical size of the top and bottom ellipse bounds.
     */
    private int ovalHeight;

    public CylinderView(Context context) {
        this(context, null);
    }

    public CylinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CylinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Mutates paints shared by both measurement lines, so it has to be called right before each
     * line and label it styles; the plain style uses dashEffect, making unselected lines dashed.
     */
    private void updateStyle(boolean selected) {
        if (selected) {
            strokePaint.setPathEffect(null);
            strokePaint.setColor(0xFF1F7FFB);
            strokePaint.setStrokeWidth(selectPaintWidth);
            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
        } else {
            strokePaint.setPathEffect(dashEffect);
            strokePaint.setColor(0xCCFFFFFF);
            strokePaint.setStrokeWidth(paintWidth);
            labelPaint.setColor(0xCCFFFFFF);
            labelPaint.setTypeface(null);
        }
    }

    private Paint dashPaint;

    private void initPaints() {
        ovalHeight = getResources().getDimensionPixelOffset(R.dimen.cylinder_oval_height);
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setColor(0xFF1F7FFB);
        facePaint.setAlpha(88);
        facePaint.setStyle(Paint.Style.FILL);
        facePaint.setStrokeWidth(paintWidth);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xCCFFFFFF);
        linePaint.setStrokeWidth(paintWidth);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        //文本的画笔
        labelPaint = new Paint();
        labelPaint.setTextSize(getResources().getDimensionPixelSize(com.meizu.common.R.dimen.mz_text_size_little));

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
        // The body is the upper half of the top ellipse, the lower half of the bottom ellipse and
        // a rectangle between the two ellipse centre lines; with viewHeight 300 and ovalHeight 60
        // the rectangle spans y 30 to 270.
        RectF ovalUp = new RectF(0, 0, viewWidth, ovalHeight);
        RectF ovalDown = new RectF(0, viewHeight - ovalHeight, viewWidth, viewHeight);

        canvas.drawArc(ovalUp, 180, 180, false, facePaint);
        canvas.drawArc(ovalDown, 0, 180, false, facePaint);
        RectF rectF = new RectF(0, ovalHeight / 2, viewWidth, viewHeight - ovalHeight / 2);
        canvas.drawRect(rectF, facePaint);

        // The outline ellipses are inset by half the linePaint stroke so they are not clipped at
        // the view's edges.
        float dashOvalLeft = linePaint.getStrokeWidth() / 2;
        float dashOvalTop = linePaint.getStrokeWidth() / 2;
        float dashOvalRight = viewWidth - linePaint.getStrokeWidth() / 2;
        float dashOvalBottom = ovalHeight - linePaint.getStrokeWidth() / 2;

        float dashOvalLeft2 = linePaint.getStrokeWidth() / 2;
        float dashOvalTop2 = viewHeight - ovalHeight - linePaint.getStrokeWidth() / 2;
        float dashOvalRight2 = viewWidth - linePaint.getStrokeWidth() / 2;
        float dashOvalBottom2 = viewHeight - linePaint.getStrokeWidth() / 2;

        ovalUp = new RectF(dashOvalLeft, dashOvalTop, dashOvalRight, dashOvalBottom);
        ovalDown = new RectF(dashOvalLeft2, dashOvalTop2, dashOvalRight2, dashOvalBottom2);

        // Resets strokePaint to the plain solid style, because updateStyle may have left a
        // highlight or dash from the previous frame.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xCCFFFFFF);
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setPathEffect(null);
        // Left and right side edges, running from the top ellipse's centre line down to the bottom
        // ellipse's centre line.
        canvas.drawLine(dashOvalLeft, dashOvalTop + ovalHeight / 2, dashOvalLeft2, dashOvalTop2 + ovalHeight / 2, strokePaint);
        canvas.drawLine(dashOvalRight, dashOvalBottom - ovalHeight / 2, dashOvalRight2, dashOvalBottom2 - ovalHeight / 2, strokePaint);

        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(ovalUp, linePaint);
        // The back (upper) half of the bottom ellipse is dashed as hidden, and the effect is
        // cleared before the front half and before the next frame's top ellipse.
        linePaint.setPathEffect(dashEffect);
        canvas.drawArc(ovalDown, 180, 180, false, linePaint);
        linePaint.setPathEffect(null);
        canvas.drawArc(ovalDown, 0, 180, false, linePaint);

        strokePaint.setStyle(Paint.Style.STROKE);
        updateStyle(type == 1);
        // Height line at x = centerX plus half the stroke, ending 5 px above the bottom centre
        // line; the overlay stops 12 px above it.
        canvas.drawLine(dashOvalLeft + centerX , dashOvalTop + ovalHeight / 2, dashOvalLeft2 + centerX, dashOvalTop2 + ovalHeight / 2 - 5, strokePaint);
        if (type == 1) {
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathVertical, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(dashOvalLeft + centerX, dashOvalTop + ovalHeight / 2, dashOvalLeft2 + centerX, dashOvalTop2 + ovalHeight/2 - 12, dashPaint);
        }

        // Uses the label style that updateStyle(type == 1) just set.
        canvas.drawText("h", centerX + 20, centerY, labelPaint);

        updateStyle(type == 0);
        // Radius line from the bottom ellipse's centre to 3 px inside its right end; the overlay
        // stops 8 px inside.
        canvas.drawLine(dashOvalLeft2 + centerX, dashOvalTop2 + ovalHeight/2, dashOvalRight2 - 3, dashOvalBottom2 - ovalHeight / 2, strokePaint);
        if (type == 0) {
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(dashOvalLeft2 + centerX, dashOvalTop2 + ovalHeight / 2, dashOvalRight2 - 8, dashOvalBottom2 - ovalHeight / 2, dashPaint);
        }

        // Placed at three quarters of the width, 20 px above the bottom ellipse's centre line.
        canvas.drawText("r", viewWidth * 3 / 4, viewHeight - ovalHeight / 2 - 20, labelPaint);
    }

    public void setType(int type) {
        this.type = type;
    }
}
