/*
 * Draws a parallelogram with a translucent fill and highlights either the base a (currentSelect 0)
 * or the height h (1). The bottom edge spans x 0 to width - pointMargin and the top edge spans
 * pointMargin to width, so pointMargin is the top's shift to the right. The constructors call
 * initPaints after super; onDraw fills the shape, then draws the branch for the current selection
 * with edges, a highlighted segment with a dash overlay offset by -phase, and labels.
 */
package com.meizu.flyme.calculator.view.geo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;

import com.ruiwei.rv.calculator.R;

public class ParallelogramView extends BaseGeoView {

    private int pointMargin;

    private Paint linePaint;
    private Paint facePaint;
    private Paint edgePaint;
    private Paint dashPaint;
    private Paint labelPaint;

    /**
     * 0 highlights a, 1 highlights h; any other value leaves only the fill.
     */
    private int currentSelect = 0;

    private void initPaints() {
        pointMargin = getResources().getDimensionPixelOffset(R.dimen.parallelogram_point_margin);

        //边的画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xCCFFFFFF);
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.paint_width));
        linePaint.setStyle(Paint.Style.STROKE);

        //面的画笔
        facePaint = new Paint();
        facePaint.setColor(0xFF1F7FFB);
        facePaint.setAlpha(88);
        facePaint.setAntiAlias(true);

        //选中时边的画笔
        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setColor(0xFF1F7FFB);
        edgePaint.setStrokeWidth(selectPaintWidth);
        edgePaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(0xFF146EE1);
        dashPaint.setStrokeWidth(selectPaintWidth);
        dashPaint.setStyle(Paint.Style.STROKE);

        //文本的画笔
        labelPaint = new Paint();
        labelPaint.setTextSize(getResources().getDimensionPixelSize(com.meizu.common.R.dimen.mz_text_size_little));

        startPhaseAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Branch 0 leaves linePaint dotted, so the effect is cleared before it is used again.
        linePaint.setPathEffect(null);
        float lineStrokeWidth = linePaint.getStrokeWidth();
        Path path = new Path();
        // With width 300, height 150, pointMargin 60 and stroke 2, the outline is (0,149),
        // (240,149), (300,1), (60,1).
        path.moveTo(0, getHeight() - lineStrokeWidth / 2);
        path.lineTo(getWidth() - pointMargin, getHeight() - lineStrokeWidth / 2);
        path.lineTo(getWidth(), lineStrokeWidth / 2);
        path.lineTo(pointMargin, lineStrokeWidth / 2);
        path.lineTo(0, getHeight() - lineStrokeWidth / 2);
        path.close();
        canvas.drawPath(path, facePaint);

        if (currentSelect == 0) {
            //左侧面
            canvas.drawLine(0, getHeight(), pointMargin, 0, linePaint);
            //上边
            canvas.drawLine(pointMargin, lineStrokeWidth / 2, getWidth(), lineStrokeWidth / 2, linePaint);

            // Right slanted side; the base is left for the highlight below.
            canvas.drawLine(getWidth(), 0, getWidth() - pointMargin, getHeight(), linePaint);

            // Both segments lie at height - lineStrokeWidth; the solid one runs 3 px past the
            // bottom right corner and the dashed one stops 9 px before it.
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(0, getHeight() - lineStrokeWidth, getWidth() - pointMargin + 3, getHeight() - lineStrokeWidth, edgePaint);
            canvas.drawLine(0, getHeight() - lineStrokeWidth, getWidth() - pointMargin - 9, getHeight() - lineStrokeWidth, dashPaint);

            //辅助线
            linePaint.setPathEffect(new DashPathEffect(new float[]{2, 14}, 0));
            canvas.drawLine(pointMargin + 5, 0, pointMargin + 5, getHeight() - 10, linePaint);
            // labelPaint is shared, so color and typeface are set before each letter.
            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("h", pointMargin + 20, getHeight() / 2, labelPaint);
            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);
        } else if (currentSelect == 1) {
            // linePaint is solid here because its effect was cleared at the start of onDraw.
            canvas.drawPath(path, linePaint);

            dashPaint.setPathEffect(new PathDashPathEffect(selectPathVertical, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(pointMargin + 8, lineStrokeWidth, pointMargin + 8, getHeight() - 3, edgePaint);
            canvas.drawLine(pointMargin + 8, lineStrokeWidth, pointMargin + 8, getHeight() - 12, dashPaint);

            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            canvas.drawText("h", pointMargin + 20, getHeight() / 2, labelPaint);
            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("a", getWidth() / 2, getHeight() - 20, labelPaint);
        }
    }

    /**
     * No range check; invalidate makes the next draw use the new value.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        invalidate();
    }

    public ParallelogramView(Context context) {
        super(context);
        initPaints();
    }

    public ParallelogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ParallelogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}
