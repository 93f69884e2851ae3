/*
 * Draws a cuboid in oblique view as a translucent filled outline with solid visible edges and
 * dotted hidden edges, and highlights one of three measured edges, a, b or h, chosen by
 * currentSelect. Every constructor runs initPaints after super, which reads three dimension
 * margins that place the corners and builds five paints. onDraw fills the silhouette, draws the
 * always-visible edges, then draws the selected edge twice (solid edgePaint, then dashPaint offset
 * by -phase) with the letter labels, and ends with the hidden edges. setCurrentSelect stores the
 * index and invalidates the view.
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

public class CuboidView extends BaseGeoView {

    /**
     * Vertical offsets of corners from the view's top and bottom: the left top corner sits at y =
     * leftMarginLarge and the right bottom corner at height - leftMarginLarge, while
     * leftMarginSmall places the right top and left bottom corners.
     */
    private int leftMarginLarge;
    private int leftMarginSmall;
    /**
     * Horizontal offset of the front vertical edge from the left side, and of the rear top corner
     * from the right side.
     */
    private int centerLineMargin;

    private Paint linePaint;
    private Paint facePaint;
    private Paint edgePaint;
    private Paint dashPaint;
    private Paint labelPaint;

    /**
     * 0 highlights a (front-left bottom edge), 1 highlights b (front-right bottom edge) and 2
     * highlights h (right vertical edge); any other value draws none of those three edges and no
     * labels.
     */
    private int currentSelect = 0;

    /**
     * Must run before the first onDraw, because onDraw uses every paint and margin set here.
     */
    private void initPaints() {
        leftMarginLarge = getResources().getDimensionPixelOffset(R.dimen.cuboid_left_point_margin_large);
        leftMarginSmall = getResources().getDimensionPixelOffset(R.dimen.cuboid_left_point_margin_small);
        centerLineMargin = getResources().getDimensionPixelOffset(R.dimen.cuboid_center_line_margin);

        //边的画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xCCFFFFFF);
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.paint_width));
        linePaint.setStyle(Paint.Style.STROKE);

        //面的画笔
        facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        facePaint.setColor(0xFF1F7FFB);
        // setAlpha replaces the alpha byte of the color just set with 88 out of 255, so the edges
        // drawn later stay visible through the fill.
        facePaint.setAlpha(88);
        facePaint.setAntiAlias(true);

        //选中情况下边缘的画笔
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
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.geo_abc_text_size));

        startPhaseAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw ends by giving linePaint a dotted effect for the hidden edges, so it is cleared
        // here or the next frame's visible edges would be dotted too.
        linePaint.setPathEffect(null);
        float lineStrokeWidth = linePaint.getStrokeWidth();
        Path path = new Path();
        // Points on the view border are inset by half the stroke so strokes are not half-clipped.
        // With width 300, height 200, large 40, small 20, centerLineMargin 100, the outline runs
        // (0,40), (200,0), (300,20), (300,160), (100,200), (0,180).
        path.moveTo(lineStrokeWidth / 2, leftMarginLarge);
        path.lineTo(getWidth() - centerLineMargin, lineStrokeWidth / 2);
        path.lineTo(getWidth() - lineStrokeWidth / 2, leftMarginSmall);
        path.lineTo(getWidth() - lineStrokeWidth / 2, leftMarginSmall);
        path.lineTo(getWidth() - lineStrokeWidth / 2, getHeight() - leftMarginLarge);
        path.lineTo(centerLineMargin, getHeight());
        path.lineTo(lineStrokeWidth / 2, getHeight() - leftMarginSmall);
        path.lineTo(lineStrokeWidth / 2, leftMarginLarge);
        path.close();
        canvas.drawPath(path, facePaint);

        //左侧面
        canvas.drawLine(lineStrokeWidth / 2, leftMarginLarge, lineStrokeWidth / 2, getHeight() - leftMarginSmall, linePaint);
        // (centerLineMargin, leftMarginLarge + leftMarginSmall) is the front top corner where the
        // three visible faces meet; with the numbers above it is (100, 60).
        canvas.drawLine(lineStrokeWidth / 2, leftMarginLarge, centerLineMargin, leftMarginLarge + leftMarginSmall, linePaint);
        canvas.drawLine(centerLineMargin, leftMarginLarge + leftMarginSmall, centerLineMargin, getHeight(), linePaint);
        //右侧面
        canvas.drawLine(lineStrokeWidth / 2, leftMarginLarge, getWidth() - centerLineMargin, lineStrokeWidth / 2, linePaint);
        canvas.drawLine(getWidth() - centerLineMargin, lineStrokeWidth / 2, getWidth() - lineStrokeWidth / 2, leftMarginSmall, linePaint);
        canvas.drawLine(getWidth() - lineStrokeWidth / 2, leftMarginSmall, centerLineMargin, leftMarginLarge + leftMarginSmall, linePaint);

        // Each branch draws the two unselected edges out of a, b and h with linePaint, so these
        // three edges are drawn only inside the branches.
        if (currentSelect == 0) {
            //选中a边
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2, -phase, PathDashPathEffect.Style.MORPH));
            // The solid highlight is drawn first and the dash pattern on top of the same segment;
            // MORPH bends each stamp of selectPathHorizontal to follow the slanted edge, one stamp
            // every 2 * selectDashLength.
            canvas.drawLine(centerLineMargin, getHeight(), lineStrokeWidth / 2, getHeight() - leftMarginSmall, edgePaint);
            canvas.drawLine(centerLineMargin, getHeight(), lineStrokeWidth / 2, getHeight() - leftMarginSmall, dashPaint);

            //其他底边
            canvas.drawLine(getWidth() - lineStrokeWidth / 2, getHeight() - leftMarginLarge, centerLineMargin, getHeight(), linePaint);
            //垂直底边
            canvas.drawLine(getWidth() - lineStrokeWidth / 2, leftMarginSmall, getWidth() - lineStrokeWidth / 2, getHeight() - leftMarginLarge, linePaint);

            //字母a
            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            // labelPaint is shared, so the highlight color and typeface are applied only for the
            // selected letter and reset to white with no typeface before the others; the -20 and
            // -40 offsets are raw pixels.
            canvas.drawText("a", centerLineMargin / 2, getHeight() - leftMarginSmall / 2 - 20, labelPaint);
            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("h", getWidth() - 40, getHeight() / 2, labelPaint);
            canvas.drawText("b", getWidth() - centerLineMargin, getHeight() - leftMarginLarge / 2 - 20, labelPaint);
        } else if (currentSelect == 1) {
            //底边
            canvas.drawLine(centerLineMargin, getHeight(), lineStrokeWidth / 2, getHeight() - leftMarginSmall, linePaint);
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathHorizontal, selectDashLength * 2, -phase, PathDashPathEffect.Style.MORPH));
            // Highlights b, from the right bottom corner (height - leftMarginLarge) to the front
            // bottom corner.
            canvas.drawLine(getWidth() - lineStrokeWidth, getHeight() - leftMarginLarge, centerLineMargin, getHeight(), edgePaint);
            canvas.drawLine(getWidth() - lineStrokeWidth, getHeight() - leftMarginLarge, centerLineMargin, getHeight(), dashPaint);
            //垂直底边
            canvas.drawLine(getWidth() - lineStrokeWidth / 2, leftMarginSmall, getWidth() - lineStrokeWidth / 2, getHeight() - leftMarginLarge, linePaint);

            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            canvas.drawText("b", getWidth() - centerLineMargin, getHeight() - leftMarginLarge / 2 - 20, labelPaint);
            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("a", centerLineMargin / 2, getHeight() - leftMarginSmall / 2 - 20, labelPaint);
            canvas.drawText("h", getWidth() - 40, getHeight() / 2, labelPaint);
        } else if (currentSelect == 2) {
            canvas.drawLine(centerLineMargin, getHeight(), lineStrokeWidth / 2, getHeight() - leftMarginSmall, linePaint);
            canvas.drawLine(getWidth() - lineStrokeWidth / 2, getHeight() - leftMarginLarge, centerLineMargin, getHeight(), linePaint);

            // TRANSLATE keeps the vertical stamps upright; both segments start 3 px below the
            // right top corner, and the solid one stops 2 px and the dashed one 8 px above the
            // right bottom corner.
            dashPaint.setPathEffect(new PathDashPathEffect(selectPathVertical, selectDashLength * 2, -phase, PathDashPathEffect.Style.TRANSLATE));
            canvas.drawLine(getWidth() - lineStrokeWidth, leftMarginSmall + 3, getWidth() - lineStrokeWidth, getHeight() - leftMarginLarge - 2, edgePaint);
            canvas.drawLine(getWidth() - lineStrokeWidth, leftMarginSmall + 3, getWidth() - lineStrokeWidth, getHeight() - leftMarginLarge - 8, dashPaint);
            labelPaint.setColor(0xFF1F7FFB);
            labelPaint.setTypeface(typeface);
            canvas.drawText("h", getWidth() - 40, getHeight() / 2, labelPaint);
            labelPaint.setColor(0xFFFFFFFF);
            labelPaint.setTypeface(null);
            canvas.drawText("a", centerLineMargin / 2, getHeight() - leftMarginSmall / 2 - 20, labelPaint);
            canvas.drawText("b", getWidth() - centerLineMargin, getHeight() - leftMarginLarge / 2 - 20, labelPaint);
        }

        //辅助线
        linePaint.setPathEffect(new DashPathEffect(new float[]{2, 14}, 0));
        canvas.drawLine(getWidth() - centerLineMargin, lineStrokeWidth / 2, getWidth() - centerLineMargin,
                getHeight() - leftMarginLarge - leftMarginSmall, linePaint);
        canvas.drawLine(getWidth() - centerLineMargin, getHeight() - leftMarginLarge - leftMarginSmall,
                lineStrokeWidth / 2, getHeight() - leftMarginSmall, linePaint);
        canvas.drawLine(getWidth() - centerLineMargin, getHeight() - leftMarginLarge - leftMarginSmall,
                getWidth() - lineStrokeWidth / 2, getHeight() - leftMarginLarge, linePaint);
    }

    /**
     * No range check; invalidate makes the next draw use the new index.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        invalidate();
    }

    public CuboidView(Context context) {
        super(context);
        initPaints();
    }

    public CuboidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CuboidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}
