/*
 * Shows a personal income tax result passed in as the parcelable "tax" extra: a headline amount
 * with thousands separators, plus rows for pre-tax salary, tax, total insurance and each insurance
 * part, each followed by the rmb string. The rows are filled only when the extra is present. Three
 * summary rows are clickable: onClick checks whether the value was cut off with an ellipsis and,
 * if so, shows the full number in a GuidePopupWindow. onDestroy dismisses that popup if it is
 * still showing.
 */
package com.meizu.flyme.calculator.view.tax;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.common.widget.GuidePopupWindow;
import com.meizu.flyme.calculator.finance.IncomeTaxCalculator;
import com.meizu.flyme.calculator.util.NumberUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

import java.math.BigDecimal;

public class PITResultActivity extends AppCompatActivity implements View.OnClickListener {
  private IncomeTaxCalculator mTax;
  private TextView mAmount;
  private TextView mPreTaxView; // 税前
  private TextView mPersonalTaxView; // 缴纳个税
  private TextView mInsuranceSumView; // 三险一金合计
  private TextView mAccumulationFundView; // 个人公积金
  private TextView mMedicalCareView; // 个人医疗
  private TextView mUnemploymentView; // 个人失业
  private TextView mPensionView; // 个人养老
  private TextView mOccupationalInjuryView; // 个人工伤
  private TextView mMaternityView; // 个人生育
  private LinearLayout mPreTaxLayout; // 税前布局
  private LinearLayout mPersonalTaxLayout; // 缴纳个税布局
  private LinearLayout mInsuranceSumLayout; // 三险布局
  /**
   * Formatted values for the three clickable rows, kept without the currency suffix so onClick can
   * show the bare full number in the popup.
   */
  private String mPreTaxStr, mPersonalTaxStr, mInsuranceSumStr; // TextView 的值
  private GuidePopupWindow mGuidePopupWindow;
  /**
   * Constants for decompositionDigit: zero ends the digit loop, and ten splits off one integer
   * digit per step.
   */
  private BigDecimal zero = new BigDecimal(0);
  private BigDecimal ten = new BigDecimal(10);

  /**
   * Groups the integer part with a comma before every third digit from the right, keeping any sign
   * and fractional part; traced, "-1234567.89" splits into sign, "1234567" and ".89", and comes
   * back as "-1,234,567.89".
   */
  private String decompositionDigit(String num) {
    // The exact string "0.00" is returned as it is, without parsing.
    if(num.equals("0.00")) return num;
    boolean neg = false;
    // A minus sign is stripped and remembered so that only digits reach the BigDecimal parse; it
    // is put back in front after grouping.
    if (num.contains("-")) {
      neg = true;
      num = num.replace("-","");
    }
    String digitDec = "";
    // The fraction, dot included, is set aside and appended unchanged after grouping.
    if (num.contains(".")) {
      digitDec = num.substring(num.indexOf("."), num.length());
      num = num.substring(0, num.indexOf("."));
    }
    BigDecimal digitBig = new BigDecimal(num);
    StringBuffer numStr = new StringBuffer("");
    // An integer part of zero (as in "0.50") never enters the loop, so a single 0 is written and
    // ".50" is then appended.
    if (digitBig.compareTo(zero) == 0) {
      numStr.append("0");
    } else {
      int flag = 0;
      // Digits come out least significant first, and a comma is prefixed to the 4th, 7th and later
      // digits: for 1234567 the buffer reads "765,432,1", which reverses to "1,234,567".
      while (digitBig.compareTo(zero) != 0) {
        BigDecimal[] result = digitBig.divideAndRemainder(ten);
        digitBig = result[0];
        if (flag % 3 == 0 && flag != 0) numStr.append("," + result[1].intValue());
        else numStr.append("" + result[1].intValue());
        flag++;
      }
      numStr.reverse();
    }
    if (neg) numStr.insert(0, "-");
    numStr.append(digitDec);
    return numStr.toString();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pit_result);
    mTax = this.getIntent().getParcelableExtra("tax");
    setupActionBar();
    initView();
    if (mTax != null) {
      refreshAllData();
    }
    WindowUtils.setStatusBarStyle(getWindow());
  }

  private void setupActionBar() {
    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.clearAllTabs();
      ab.setCustomView(null);
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
      ab.setDisplayShowTitleEnabled(true);
      ab.setEmbeddedTabsEnabled(false);
      // The fixed monthly salary title is set only when a result was passed in.
      if(mTax != null)  ab.setTitle(R.string.fixed_monthly_salary);
    }
  }

  private void initView() {
    mAmount = findViewById(R.id.result_text);
    mPreTaxView = findViewById(R.id.pre_tax_amount);
    mPersonalTaxView = findViewById(R.id.personal_tax);
    mInsuranceSumView = findViewById(R.id.insurance_sum);
    mAccumulationFundView = findViewById(R.id.accumulation_fund);
    mMedicalCareView = findViewById(R.id.medical_care);
    mUnemploymentView = findViewById(R.id.unemployment);
    mPensionView = findViewById(R.id.pension);
    mOccupationalInjuryView = findViewById(R.id.occupational_injury);
    mMaternityView = findViewById(R.id.maternity);
    mPreTaxLayout = findViewById(R.id.pre_tax_amount_layout);
    mPersonalTaxLayout = findViewById(R.id.personal_tax_layout);
    mInsuranceSumLayout = findViewById(R.id.insurance_sum_layout);

    // Only these three summary rows get a click listener; the individual insurance rows get none
    // here.
    mPreTaxLayout.setOnClickListener(this);
    mPersonalTaxLayout.setOnClickListener(this);
    mInsuranceSumLayout.setOnClickListener(this);
  }

  /**
   * Requires a non-null mTax and bound views. The headline shows net salary when the calculation
   * mode is 0 and gross salary for any other mode, grouped by decompositionDigit; the detail rows
   * use pit_format_amount and are not grouped.
   */
  private void refreshAllData() {
    String payText = this.getString(R.string.format_amount,
        mTax.getCalculationMode() == 0 ?
            mTax.getNetSalary() : mTax.getSalary());
    mAmount.setText(decompositionDigit(payText));

    // These three strings are stored before the currency suffix is added, so the popup shows the
    // number alone.
    mPreTaxStr = this.getString(R.string.pit_format_amount, mTax.getSalary());
    mPersonalTaxStr = this.getString(R.string.pit_format_amount, mTax.getTax());
    mInsuranceSumStr = this.getString(R.string.pit_format_amount, mTax.getTotalInsurance());
    mPreTaxView.setText(mPreTaxStr + this.getString(R.string.rmb));
    mPersonalTaxView.setText(mPersonalTaxStr + this.getString(R.string.rmb));
    mInsuranceSumView.setText(mInsuranceSumStr + this.getString(R.string.rmb));
    mAccumulationFundView.setText(
        this.getString(R.string.pit_format_amount, mTax.getHousingAmount())
            + this.getString(R.string.rmb));
    mMedicalCareView.setText(this.getString(R.string.pit_format_amount, mTax.getMedicalAmount())
        + this.getString(R.string.rmb));
    mUnemploymentView.setText(this.getString(R.string.pit_format_amount, mTax.getUnemployAmount())
        + this.getString(R.string.rmb));
    mPensionView.setText(this.getString(R.string.pit_format_amount, mTax.getPensionAmount())
        + this.getString(R.string.rmb));
    mOccupationalInjuryView.setText(
        this.getString(R.string.pit_format_amount, mTax.getExtraAmount())
            + this.getString(R.string.rmb));
    mMaternityView.setText(this.getString(R.string.pit_format_amount, mTax.getMaternityAmount())
        + this.getString(R.string.rmb));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps the popup from staying attached to the destroyed activity's window.
    if (null != mGuidePopupWindow && mGuidePopupWindow.isShowing()) mGuidePopupWindow.dismiss();
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    // The home arrow acts like the back key, and the event is still passed on to the superclass.
    if (item.getItemId() == android.R.id.home) onBackPressed();

    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds a new popup on each call and stores it in mGuidePopupWindow, so onDestroy sees only the
   * latest one. Text containing a lower-case "e" is treated as exponent notation: BigDecimal
   * parses it, toPlainString expands it, and NumberUtils.removeExponent processes it before it is
   * shown.
   */
  public GuidePopupWindow getGuidePopupWindow(String msg) {
    mGuidePopupWindow = new GuidePopupWindow(this);
    String numStr;
    if (msg.contains("e")) {
       numStr = NumberUtils.removeExponent(new BigDecimal(msg).toPlainString());
    } else {
       numStr = msg;
    }
    mGuidePopupWindow.setMessage(numStr);
    mGuidePopupWindow.setOutsideTouchable(true);
    mGuidePopupWindow.setLayoutMode(GuidePopupWindow.LAYOUT_MODE_ABOVE);
    mGuidePopupWindow.setArrowPosition(Gravity.BOTTOM);
    return mGuidePopupWindow;
  }

  @Override public void onClick(View v) {
    boolean isEllipsis = false;
    String msg = null;
    TextView mTextView = null;
    // The identity check limits handling to the three summary rows; the switch then picks the
    // matching TextView and its saved string.
    if (v == mPreTaxLayout || v == mPersonalTaxLayout || v == mInsuranceSumLayout) {
      switch (v.getId()) {
        case R.id.pre_tax_amount_layout:
          mTextView = mPreTaxView;
          int lines = mPreTaxView.getLineCount();
          Layout layout = mPreTaxView.getLayout();
          // Only the last line is checked: a nonzero ellipsis count there means the displayed
          // value was shortened.
          int ellipsisCount = layout.getEllipsisCount(lines - 1);
          isEllipsis = ellipsisCount != 0;
          msg = mPreTaxStr;
          break;
        case R.id.personal_tax_layout:
          mTextView = mPersonalTaxView;
          int lines_2 = mPersonalTaxView.getLineCount();
          Layout layout_2 = mPersonalTaxView.getLayout();
          int ellipsisCount_2 = layout_2.getEllipsisCount(lines_2 - 1);
          isEllipsis = ellipsisCount_2 != 0;
          msg = mPersonalTaxStr;
          break;
        case R.id.insurance_sum_layout:
          mTextView = mInsuranceSumView;
          int lines_3 = mInsuranceSumView.getLineCount();
          Layout layout_3 = mInsuranceSumView.getLayout();
          int ellipsisCount_3 = layout_3.getEllipsisCount(lines_3 - 1);
          isEllipsis = ellipsisCount_3 != 0;
          msg = mInsuranceSumStr;
          break;
        default:
          break;
      }
      // 数值被省略显示时，弹窗展示完整数值
      if (!TextUtils.isEmpty(msg) && isEllipsis) {
        // The popup is anchored to the value's TextView, not to the clicked row layout.
        GuidePopupWindow guidePopupWindow = getGuidePopupWindow(msg);
        guidePopupWindow.show(mTextView, -80, 0);
      }
    }
  }
}
