/*
 * Draws a triangle diagram: a translucent fill over a base a across the full width, with the apex
 * at width / 200 * 70, labeled a and h. currentSelect 0 highlights the base and 1 the height. The
 * highlighted dimension is a solid line with a mark whose dash offset follows the inherited phase,
 * and its label gets the highlight color and typeface. setCurrentSelect changes the choice and
 * redraws.
 */
package com.meizu.flyme.calculator.view.geo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;

import com.ruiwei.rv.calculator.R;

/**
 * 自定义三角形视图
 *
 */

public class TriangleView extends BaseGeoView {
    private Paint fillPaint;
    private Paint basePaint;
    private Paint markPaint;
    private Paint labelPaint;
    private Paint outlinePaint;

    /**
     * Highlighted dimension, 1 (height) by default; values other than 0 and 1 draw only the fill.
     */
    private int currentSelect = 1;

    public TriangleView(Context context){
        super(context);
        initPaints();
    }

    public TriangleView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaints();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(-855638017);
        outlinePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.paint_width));
        outlinePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(-14712837);
        // Alpha 88 out of 255 keeps the fill translucent.
        fillPaint.setAlpha(88);
        fillPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setColor(-14712837);
        basePaint.setStrokeWidth(selectPaintWidth);
        basePaint.setStyle(Paint.Style.STROKE);

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setColor(-15438111);
        markPaint.setStrokeWidth(selectPaintWidth);
        markPaint.setStyle(Paint.Style.STROKE);

        labelPaint = new Paint();
        labelPaint.setTextSize(getResources().getDimensionPixelSize(com.meizu.common.R.dimen.mz_text_size_little));
        // Starts the inherited phase animator once, at construction.
        startPhaseAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Base mode leaves a dash effect on this paint, so each frame starts by clearing it.
        outlinePaint.setPathEffect(null);
        float strokeWidth = outlinePaint.getStrokeWidth();
        Path path = new Path();
        path.moveTo(0, getHeight() - strokeWidth / 2);
        path.lineTo(getWidth(), getHeight() - strokeWidth / 2);
        // This is integer division before the multiplication: width 350 gives 350 / 200 = 1, times
        // 70, so the apex x is 70; width 400 gives 140.
        path.lineTo(getWidth() / 200 * 70, 0);
        path.lineTo(0, getHeight() - strokeWidth / 2);
        path.close();
        canvas.drawPath(path, fillPaint);
        // Base mode: both sides are drawn plain, the base gets a solid line plus mark, and a
        // dashed height drops from the apex.
        if (currentSelect == 0) {
            canvas.drawLine(getWidth(), getHeight() - strokeWidth / 2, getWidth() / 200 * 70,
                    0, outlinePaint);
            canvas.drawLine(getWidth() / 200 * 70, 0, 0, getHeight() - strokeWidth / 2, outlinePaint);

            // 画mark
            markPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2,
                    -this.phase, PathDashPathEffect.Style.TRANSLATE));
            // The solid base stops 3 px before the right edge and the mark 8 px before it.
            canvas.drawLine(0, getHeight() - strokeWidth, getWidth() - 3, getHeight() - strokeWidth, basePaint);
            canvas.drawLine(0, getHeight() - strokeWidth, getWidth() - 8,
                    getHeight() - strokeWidth, markPaint);

            // 画竖直虚线
            outlinePaint.setPathEffect(new DashPathEffect(new float[]{2, 12}, 0));
            // The dashes are 2 px long with 12 px gaps, from the apex down to 8 px above the
            // bottom.
            canvas.drawLine(getWidth() / 200 * 70, 0, getWidth() / 200 * 70, getHeight() - 8, outlinePaint);

            labelPaint.setColor(Color.WHITE);
            labelPaint.setTypeface(null);
            // 画高h
            canvas.drawText("h", getWidth() / 200 * 70 + 20, getHeight() / 2, labelPaint);

            // Only the base label gets the highlight color and typeface in this mode.
            labelPaint.setColor(-14712837);
            labelPaint.setTypeface(typeface);
            // 画底边a
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);
        } else if (currentSelect == 1) {
            // Height mode: the full outline is plain, then the height line runs under the apex
            // from y 5 to 3 px above the bottom, with the mark stopping 15 px above the bottom.
            canvas.drawPath(path, outlinePaint);
            markPaint.setPathEffect(new PathDashPathEffect(selectPathVertical, selectDashLength * 2,
                    -this.phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(getWidth() / 200 * 70, 5, getWidth() / 200 * 70, getHeight() - 3, basePaint);
            canvas.drawLine(getWidth() / 200 * 70, 5, getWidth() / 200 * 70, getHeight() - 15, markPaint);

            labelPaint.setColor(-14712837);
            labelPaint.setTypeface(typeface);
            // 画高h
            canvas.drawText("h", getWidth() / 200 * 70 + 20, getHeight() / 2, labelPaint);

            // Reset so the base label is white in the default typeface.
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTypeface(null);
            // 画底边a
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);
        }
    }

    /**
     * invalidate must be called on the UI thread.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        invalidate();
    }
}
