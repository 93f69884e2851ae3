/*
 * Base view for the geometry diagrams. It reads shared stroke and dash sizes from resources and
 * builds two slanted stamp paths, one for vertical lines and one for horizontal ones. It also runs
 * a looping animator that steps the phase field. Subclasses feed phase into their dash path
 * effects as a negative offset. Each invalidation from setPhase then redraws the highlighted line
 * with its stamps shifted, so they appear to march along it. onMeasure stores the size and centre
 * that the subclasses' onDraw methods rely on.
 */
package com.meizu.flyme.calculator.view.geo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ruiwei.rv.calculator.R;

public class BaseGeoView extends View {
    /**
     * Lets ObjectAnimator drive phase through getPhase and setPhase, so each animated value passes
     * the change check and triggers a redraw.
     */
    public final Property<BaseGeoView, Integer> PHASE = new Property<BaseGeoView, Integer>(Integer.class, "phase") {
        @Override
        public Integer get(BaseGeoView baseGeoView) {
            return baseGeoView.getPhase();
        }

        @Override
        public void set(BaseGeoView baseGeoView, Integer integer) {
            baseGeoView.setPhase(integer);
        }
    };
    protected float centerX;
    protected float centerY;
    protected int phase = 0;
    /**
     * Short 2 px dashes with 14 px gaps, used for unselected or hidden lines.
     */
    protected PathEffect dashEffect = new DashPathEffect(new float[]{2, 14}, 0);
    protected Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    protected int viewHeight;
    protected int viewWidth;
    protected int paintWidth;
    protected int selectPaintWidth;
    protected int selectDashLength;
    private ObjectAnimator phaseAnimator;
    public Path selectPathVertical;
    public Path selectPathHorizontal;

    public BaseGeoView(Context context) {
        this(context, null);
    }

    public BaseGeoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGeoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders this view in a software layer instead of a hardware one.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        init();
    }

    private void init() {
        Resources res = getResources();
        paintWidth = res.getDimensionPixelOffset(R.dimen.paint_width);
        selectPaintWidth = res.getDimensionPixelOffset(R.dimen.paint_select_width);
        selectDashLength = res.getDimensionPixelOffset(R.dimen.select_line_dashed_length);

        // Slanted stamp shape for the moving dash along vertical lines
        selectPathVertical = new Path();
        // Slanted quadrilateral whose right edge covers 0..selectDashLength and whose left edge is
        // shifted down by a third of it. Integer division applies: with a width of 6 and a length
        // of 12, the points are (-3,4), (3,0), (3,12) and (-3,16); with a length of 10, the third
        // is 3 and the far corner is 12, not 13.33.
        selectPathVertical.moveTo(-selectPaintWidth / 2, selectDashLength / 3);
        selectPathVertical.lineTo(selectPaintWidth / 2, 0);
        selectPathVertical.lineTo(selectPaintWidth / 2, selectDashLength);
        selectPathVertical.lineTo(-selectPaintWidth / 2, selectDashLength / 3 * 4);
        selectPathVertical.lineTo(-selectPaintWidth / 2, selectDashLength / 3);
        selectPathVertical.close();

        // Slanted stamp shape for the moving dash along horizontal lines
        selectPathHorizontal = new Path();
        // Horizontal counterpart: the top edge is shifted right by a third of the dash length, so
        // the stamp leans sideways.
        selectPathHorizontal.moveTo(selectDashLength / 3, -selectPaintWidth / 2);
        selectPathHorizontal.lineTo(selectDashLength / 3 * 4, -selectPaintWidth / 2);
        selectPathHorizontal.lineTo(selectDashLength, selectPaintWidth / 2);
        selectPathHorizontal.lineTo(0, selectPaintWidth / 2);
        selectPathHorizontal.lineTo(selectDashLength / 3, -selectPaintWidth / 2);
        selectPathHorizontal.close();
    }

    public void cancelPhaseAnimator() {
        if (phaseAnimator != null && phaseAnimator.isRunning()) {
            phaseAnimator.cancel();
        }
        // Clearing the reference means startPhaseAnimator always builds a fresh animator.
        phaseAnimator = null;
    }

    public void startPhaseAnimator() {
        // Cancelling first keeps at most one phase animator running per view; subclasses that
        // override cancelPhaseAnimator are also stopped here.
        cancelPhaseAnimator();
        // One cycle moves the phase by 2 × selectDashLength. That is the period of every dash
        // effect the subclasses build, so the restart at 0 lines up with the end and the loop
        // shows no jump.
        phaseAnimator = ObjectAnimator.ofInt(this, PHASE, 0, selectDashLength * 2);
        phaseAnimator.setDuration(300);
        phaseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        phaseAnimator.setInterpolator(new LinearInterpolator());
        phaseAnimator.start();
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        // Invalidates only when the value changes, which avoids redundant redraws when the
        // animator repeats a value.
        if ((float) this.phase != phase) {
            this.phase = phase;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the sizes straight from the measure specs whatever their mode. The centres use
        // integer division first, so a width of 301 gives centerX 150.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

}
