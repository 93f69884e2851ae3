/*
 * Paints its own background as a vertical linear gradient between two color resources, then a
 * drawable bitmap 5 px below the top. The bitmap is decoded in the two-argument constructor,
 * recycled and released on detach, and decoded again on attach if the paint exists, so pixel
 * memory is held only while attached. Only the two-argument constructor enables drawing and
 * creates the paint.
 */
package com.meizu.flyme.calculator.view.geo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ruiwei.rv.calculator.R;

public class GradientFrameLayout extends FrameLayout {

    private Paint gradientPaint;
    private Bitmap backgroundBitmap;

    public GradientFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the pixel memory; setting the field to null marks the bitmap for
        // decoding again in onAttachedToWindow.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The paint check limits decoding to instances built by the two-argument constructor.
        if (gradientPaint != null && backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_geo_item_src_bg);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int color1 = getResources().getColor(R.color.geo_bg_color_1);
        int color2 = getResources().getColor(R.color.geo_bg_color_2);
        // Rebuilt on each draw from the current height, so a resize takes effect; null positions
        // spread color1 at the top and color2 at the bottom.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, new int[]{color1, color2}, null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(linearGradient);
        canvas.drawRect(0, 0, width, height, gradientPaint);
        canvas.drawBitmap(backgroundBitmap, 0, 5, gradientPaint);
    }

    public GradientFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the gradient would never be
        // painted.
        setWillNotDraw(false);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_geo_item_src_bg);
        gradientPaint = new Paint();
    }

    public GradientFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
