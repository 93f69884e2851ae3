/*
 * Shows a decimal amount as a row of NumAnimView digits that roll into place one after another.
 * setNumber parses the text and splits the value, scaled by 100, into digits from least to most
 * significant. It then builds one child view per digit and plays the rolls through a
 * self-reposting Handler task. Every 32 ms the task starts the next child from the right.
 */
package com.meizu.flyme.calculator.view.tax;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ruiwei.rv.calculator.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * <Pre>
 *      数字动画
 * </Pre>
 */
public class NumbersView extends LinearLayout {

    private Context mContext;
    private BigDecimal mNumber = null;
    private Handler mHandler = new Handler();
    private ArrayList<Integer> mNumbers = new ArrayList<>();
    /**
     * Index of the next digit to animate; it is shared between playAnim and its posted Runnable.
     */
    private int accumulator=0;
    private int mWidth;
    private int mHeight;
    private BigDecimal zero=new BigDecimal(0);
    private BigDecimal ten = new BigDecimal(10);

    public NumbersView(Context context) {
        this(context, null);
    }

    public NumbersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumbersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        mWidth=context.getResources().getDimensionPixelSize(R.dimen.tax_num_width);
        mHeight=context.getResources().getDimensionPixelSize(R.dimen.tax_num_height);
    }

    public void setNumber(String number) {
        // Every call rebuilds the children and replays the animation; text that BigDecimal cannot
        // parse throws here.
        mNumber = new BigDecimal(number);
        init();
    }

    private void init() {
        decompositionDigit();
        inflateNumView();
        playAnim();
    }
    /**
     * 从右到左拆分数字
     */
    private void decompositionDigit() {
        mNumbers.clear();
        //乘以100，让末尾先播放动画，然后才是整数部分
        BigDecimal numberHundred=mNumber.multiply(new BigDecimal(100));
        //为0播放三次动画
        if (numberHundred.compareTo(zero)==0) {
            mNumbers.add(0);
            mNumbers.add(0);
            mNumbers.add(0);
            return;
        }

        // Peels off the last digit with each pass. For 12.5, the scaled value is 1250.0, which
        // gives the list [0, 5, 2, 1].
        while (numberHundred.compareTo(zero)!=0) {
            BigDecimal[] divisionAndRemainder=numberHundred.divideAndRemainder(ten);
            mNumbers.add(divisionAndRemainder[1].intValue());
            numberHundred=divisionAndRemainder[0];
        }

    }

    /**
     * 生成对应数量的数字动画
     */
    private void inflateNumView() {
        removeAllViews();
        for (int i = 0; i < mNumbers.size(); i++) {
            // One fixed-size child per digit, added left to right, so the last child holds the
            // least significant digit.
            addView(new NumAnimView(mContext), mWidth, mHeight);
        }
    }

    /**
     * 数字动画
     */

    private void playAnim() {
            accumulator=0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The task stops reposting once every child has started. Digit k goes to child
                // count minus k minus 1, so the rightmost digit rolls first.
                if (accumulator < getChildCount()) {
                    NumAnimView numsView = (NumAnimView) getChildAt(getChildCount() - accumulator - 1);
                    numsView.startAnim(mNumbers.get(accumulator));
                    mHandler.postDelayed(this, 32);
                    accumulator++;
                }
            }
        });

    }

}
