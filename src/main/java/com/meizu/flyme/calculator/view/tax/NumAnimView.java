/*
 * Draws one rolling digit as a vertical strip drawable that is translated upward inside this view.
 * startAnim builds an ObjectAnimator that changes the inner NumSeq's y through its setY setter.
 * Each frame calls invalidate, and onDraw then draws the strip at the current offset. Detaching
 * from the window stops the current animator.
 */
package com.meizu.flyme.calculator.view.tax;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.ruiwei.rv.calculator.R;

public class NumAnimView extends View {

    /**
     * Duration of the roll in milliseconds.
     */
    private static final int DURATION_TIME = 320;
    private float mNumSeqHeight;
    private float mNumHeight;
    //数字动画
    private ValueAnimator mYAnimator;
    private NumSeq mNumSeq;

    public NumAnimView(Context context) {
        this(context, null);
    }

    public NumAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mNumSeq=new NumSeq();
        mNumSeq.drawable=getResources().getDrawable(R.drawable._num_seq);
        mNumSeq.width=mNumSeq.drawable.getIntrinsicWidth();
        mNumSeqHeight=mNumSeq.drawable.getIntrinsicHeight();
        mNumSeq.height=mNumSeqHeight;
        // The strip is treated as 20 equal cells, so one cell is the intrinsic height divided by
        // 20.
        mNumHeight=mNumSeqHeight/20;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator(mYAnimator);
    }


    /**
     * Ends the animator so y lands on its final value, then drops the listeners before cancelling,
     * so no further invalidate calls are made.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.end();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNumSeq(canvas, mNumSeq);
    }

    private void drawNumSeq(Canvas canvas, NumSeq numSeq) {
        numSeq.drawSeq(canvas, numSeq.getX(), numSeq.getY());
    }

    /**
     * 数字动画
     *
     * @param number 要滚动到的数字
     */
    public void startAnim(int number) {
        // Digits below 5 roll into the second half of the strip so the roll is never short; for
        // example, 3 becomes 13, so y goes from mNumHeight to -13 * mNumHeight.
        int newNumber = number < 5 ? number + 10 : number;

        mYAnimator= ObjectAnimator.ofFloat(mNumSeq,"y",mNumHeight,(-newNumber)*mNumHeight);
        // NumSeq is not a View, so each animated frame must request a redraw explicitly.
        mYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        // The control-point y values above 1 make the roll overshoot slightly before settling on
        // the target cell.
        PathInterpolator interpolation=new PathInterpolator(0.50f,1.15f,0.47f,1.14f);
        mYAnimator.setInterpolator(interpolation);
        mYAnimator.setDuration(DURATION_TIME);
        mYAnimator.start();
    }


    /**
     * Holds the strip drawable, its size and the current x and y offsets that the animator writes
     * through setY.
     */
    private class NumSeq {
        Drawable drawable;//数合并
        float width;
        float height;
        private Context context;
        float x;
        float y;

        public NumSeq() {

        }

        public void drawSeq(Canvas canvas, float x, float y) {
            if (drawable == null) {
                return;
            }
            canvas.save();
            // Translating the canvas moves the strip by the animated offset; save and restore keep
            // the shift from affecting later drawing.
            canvas.translate(x, y);
            (drawable).setBounds(0, 0, (int) width, (int) height);
            (drawable).draw(canvas);
            canvas.restore();
        }

        public float getX(){
            return x;
        }

        public float getY(){
            return y;
        }

        public void setX(float x){
            this.x=x;
        }

        public void setY(float y){
            this.y=y;
        }
    }
}
