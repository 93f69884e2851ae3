/*
 * Draws an isosceles trapezoid diagram: a translucent fill with bottom base a across the full
 * width and top base b inset by pointMargin on each side, labeled a, b and h. currentSelect
 * chooses the highlighted dimension: 0 is the bottom base, 1 the height and 2 the top base. The
 * highlighted dimension is drawn as a solid line with a mark on top, and the mark's dash offset
 * follows the inherited phase. Its label uses the highlight color and typeface, while the other
 * labels are white. setCurrentSelect changes the choice and redraws.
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
 * 自定义等腰梯形视图
 *
 */

public class TrapezoidalView extends BaseGeoView {
    private Paint fillPaint;
    private Paint basePaint;
    private Paint markPaint;
    private Paint labelPaint;
    private Paint outlinePaint;

    /**
     * Highlighted dimension, 2 (top base) by default; values outside 0 to 2 draw only the fill.
     */
    private int currentSelect = 2;

    /**
     * Horizontal inset of each top corner from its side edge, so the top base is the width minus
     * twice this value.
     */
    private int pointMargin;

    public TrapezoidalView(Context context){
        super(context);
        initPaints();
    }

    public TrapezoidalView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaints();
    }

    public TrapezoidalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        pointMargin = getResources().getDimensionPixelOffset(R.dimen.trapezoidal_point_margin);
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(-855638017);
        outlinePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.paint_width));
        outlinePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(-14712837);
        // Alpha 88 out of 255 keeps the fill translucent under the lines.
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
        // Starts the inherited phase animator once; setCurrentSelect does not restart it.
        startPhaseAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A branch can leave a dash effect on this paint at the end of a frame, so each frame
        // starts by clearing it.
        outlinePaint.setPathEffect(null);
        float strokeWidth = outlinePaint.getStrokeWidth();
        // The bottom edge sits half a stroke above the view bottom and the top edge half a stroke
        // below the top, so strokes along them stay inside the view.
        Path path = new Path();
        path.moveTo(0, getHeight() - strokeWidth / 2);
        path.lineTo(getWidth(), getHeight() - strokeWidth / 2);
        path.lineTo(getWidth() - pointMargin, strokeWidth / 2);
        path.lineTo(pointMargin, strokeWidth / 2);
        path.lineTo(0, getHeight() - strokeWidth / 2);
        path.close();
        // The fill is drawn in every mode; the branches add only lines and labels.
        canvas.drawPath(path, fillPaint);
        // Bottom-base mode: the legs and top are drawn plain, the bottom gets a solid line plus
        // mark, and a dashed height drops from the left top corner.
        if (currentSelect == 0) {
            //画左腰
            canvas.drawLine(0, getHeight(), pointMargin, 0, outlinePaint);
            //画粗边线
            canvas.drawLine(pointMargin, strokeWidth / 2, getWidth() - pointMargin,
                    strokeWidth / 2, outlinePaint);
            //画右腰
            canvas.drawLine(getWidth() - pointMargin, 0, getWidth(), getHeight(), outlinePaint);
            //画横向选中 mark
            markPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2,
                    -this.phase, PathDashPathEffect.Style.TRANSLATE));
            // 画下方的线
            canvas.drawLine(0, getHeight() - strokeWidth, getWidth(), getHeight() - strokeWidth, basePaint);
            // 画mark
            canvas.drawLine(0, getHeight() - strokeWidth, getWidth() - 3, getHeight() - strokeWidth, markPaint);

            //画竖直虚线
            outlinePaint.setPathEffect(new DashPathEffect(new float[]{2, 14}, 0));
            // The dashes are 2 px long with 14 px gaps, and the height line stops 10 px above the
            // bottom.
            canvas.drawLine(pointMargin, 0, pointMargin, getHeight() - 10, outlinePaint);

            // Unselected labels are white in the default typeface.
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTypeface(null);
            // 画高h
            canvas.drawText("h", pointMargin + 20, getHeight() / 2, labelPaint);
            // 画上底b
            canvas.drawText("b", getWidth() / 2, 50, labelPaint);

            // Only the selected dimension's label gets the highlight color and typeface.
            labelPaint.setColor(-14712837);
            labelPaint.setTypeface(typeface);
            // 画下底a
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);
        } else if (currentSelect == 1) {
            // Height mode: the full outline is plain, then the height line runs 8 px right of the
            // left top corner.
            canvas.drawPath(path, outlinePaint);
            // 画虚线
            outlinePaint.setPathEffect(new DashPathEffect(new float[]{2, 14}, 0));
            // 画mark
            markPaint.setPathEffect(new PathDashPathEffect(selectPathVertical, selectDashLength * 2,
                    -this.phase, PathDashPathEffect.Style.TRANSLATE));

            // The solid line is drawn first, then the mark on top of it, stopping 12 px higher.
            canvas.drawLine(pointMargin + 8, strokeWidth, pointMargin + 8, getHeight() - strokeWidth, basePaint);
            canvas.drawLine(pointMargin + 8, strokeWidth, pointMargin + 8, getHeight() - strokeWidth - 12, markPaint);

            labelPaint.setTypeface(typeface);
            labelPaint.setColor(-14712837);
            // 画高h
            canvas.drawText("h", pointMargin + 20, getHeight() / 2, labelPaint);
            // Reset so the two base labels drawn next are white in the default typeface.
            labelPaint.setTypeface(null);
            labelPaint.setColor(Color.WHITE);
            // 画下底a
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);
            // 画上底b
            canvas.drawText("b", getWidth() / 2, 50, labelPaint);
        } else if (currentSelect == 2) {
            // 画mark
            markPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2,
                    -this.phase, PathDashPathEffect.Style.TRANSLATE));
            // Top-base mode: the bottom is plain, a dashed height drops from the left top corner,
            // then the legs are drawn.
            canvas.drawLine(0, getHeight() - strokeWidth / 2, getWidth(),
                    getHeight() - strokeWidth / 2, outlinePaint);
            // 画竖直虚线
            outlinePaint.setPathEffect(new DashPathEffect(new float[]{2, 14}, 0));
            canvas.drawLine(pointMargin, 0, pointMargin, getHeight() - 10, outlinePaint);

            // 画两腰
            outlinePaint.setPathEffect(null);
            // The dash effect was cleared just before, so the legs are solid.
            canvas.drawLine(0, getHeight(), pointMargin, 0, outlinePaint);
            canvas.drawLine(getWidth() - pointMargin, 0, getWidth(), getHeight(), outlinePaint);

            // 画上边宽的粗线,中间部分塞的下
            canvas.drawLine(pointMargin - strokeWidth, strokeWidth, getWidth() - pointMargin
                    + strokeWidth, strokeWidth, basePaint);
            // The mark starts at the same point as the thick line but stops 8 px before the right
            // top corner.
            canvas.drawLine(pointMargin - strokeWidth, strokeWidth, getWidth()
                    - pointMargin - 8, strokeWidth, markPaint);

            labelPaint.setColor(Color.WHITE);
            labelPaint.setTypeface(null);
            // 画高h
            canvas.drawText("h", pointMargin + 20, getHeight() / 2, labelPaint);
            // 画下底a
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);

            labelPaint.setColor(-14712837);
            labelPaint.setTypeface(typeface);
            // 画上底b
            canvas.drawText("b", getWidth() / 2, 50, labelPaint);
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
