/*
 * Draws a rectangle that fills the view with a translucent face, solid top and right edges, and a
 * dotted diagonal, and highlights either the left side a (currentSelect 0) or the bottom side b
 * (1). The constructors call initPaints after super. onDraw fills, draws the two fixed edges, then
 * the branch for the current selection (the other plain side, the highlight with a dash overlay
 * offset by -phase, and labels), and the diagonal last.
 */
package com.meizu.flyme.calculator.view.geo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;

import com.ruiwei.rv.calculator.R;

public class RectangleView extends BaseGeoView {

    private Paint linePaint;
    private Paint facePaint;
    private Paint edgePaint;
    private Paint dashPaint;
    private Paint labelPaint;

    /**
     * 0 highlights the left side a, 1 the bottom side b; any other value leaves the left and
     * bottom sides undrawn and draws no labels.
     */
    private int currentSelect = 0;

    private void initPaints() {
        //边的画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xCCFFFFFF);
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.paint_width));
        linePaint.setStyle(Paint.Style.STROKE);

        //面的画笔
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        // The diagonal at the end of onDraw leaves linePaint dashed, so the effect is cleared
        // before the solid edges.
        linePaint.setPathEffect(null);
        float lineStrokeWidth = linePaint.getStrokeWidth();
        // Used to inset the highlighted side by half its own width, and to start or stop the other
        // plain side where the highlight lies.
        float edgeStrokeWidth = edgePaint.getStrokeWidth();
        canvas.drawRect(0, 0, getWidth(), getHeight(), facePaint);
        canvas.drawLine(0, lineStrokeWidth / 2, getWidth(), lineStrokeWidth / 2, linePaint);
        // The right edge stops 2 px above the bottom.
        canvas.drawLine(getWidth() - lineStrokeWidth / 2, 0, getWidth() - lineStrokeWidth / 2, getHeight() - 2, linePaint);

        if (currentSelect == 0) {
            //底边
            canvas.drawLine(edgeStrokeWidth, getHeight() - lineStrokeWidth, getWidth(), getHeight() - lineStrokeWidth, linePaint);

            // TRANSLATE keeps the vertical stamps upright; the solid highlight ends 1 px above the
            // bottom while the dashed overlay reaches it.
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathVertical, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(edgeStrokeWidth / 2, 0, edgeStrokeWidth / 2, getHeight() - 1, edgePaint);
            canvas.drawLine(edgeStrokeWidth / 2, 0, edgeStrokeWidth / 2, getHeight(), dashPaint);

            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("b", getWidth() / 2, getHeight() - 20, labelPaint);
            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            canvas.drawText("a", 20, getHeight() / 2, labelPaint);
        } else if (currentSelect == 1) {
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            //垂直底边
            canvas.drawLine(lineStrokeWidth / 2, 0, lineStrokeWidth / 2, getHeight() - edgeStrokeWidth, linePaint);
            canvas.drawLine(0, getHeight() - edgeStrokeWidth / 2, getWidth(), getHeight() - edgeStrokeWidth / 2, edgePaint);
            canvas.drawLine(0, getHeight() - edgeStrokeWidth / 2, getWidth(), getHeight() - edgeStrokeWidth / 2, dashPaint);

            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("a", 20, getHeight() / 2, labelPaint);
            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            canvas.drawText("b", getWidth() / 2, getHeight() - 20, labelPaint);
        }

        //一个辅助线
        linePaint.setPathEffect(new DashPathEffect(new float[]{2, 10}, 0));
        canvas.drawLine(lineStrokeWidth / 2 + 10, lineStrokeWidth / 2 + 10, getWidth() + lineStrokeWidth / 2 - 10,
                getHeight() + lineStrokeWidth / 2 - 10, linePaint);
    }

    /**
     * No range check; invalidate makes the next draw use the new value.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        invalidate();
    }

    public RectangleView(Context context) {
        super(context);
        initPaints();
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}
