/*
 * Spells a number as text, using digit, unit and decimal-unit strings plus a unit and suffix
 * string from resources. setValue parses a number string into a sign, an integer part and at most
 * two decimals. toChineseString builds the text from those fields and then clears them, so each
 * number needs setValue followed by toChineseString. One instance holds only one pending number at
 * a time.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ruiwei.rv.calculator.R;

import java.math.BigDecimal;

public class ChineseNumberConverter {

	// Rank of the unit at each digit position, counted from the right
	private static final int[] unitLevels = new int[] {
			0, 1, 2, 3, 4, 1, 2, 3, 5, 1, 2, 3, 4, 1, 2, 3
	};

	/**
	 * Set by setValue from a leading minus sign; cleared for zero values and after each
	 * toChineseString.
	 */
	private boolean negative;
	/**
	 * Digits before the dot without leading zeros, or "" before setValue and after a conversion.
	 */
	private String integerPart;
	private String decimalPart;
	private String[] digitNames;
	private String[] unitNames;
	private String[] decimalUnitNames;
	private String yuanUnit;
	private String zhengSuffix;

	public ChineseNumberConverter(Context context) {
		negative = false;
		Resources res = context.getResources();
		digitNames = res.getStringArray(R.array.cnnumber_list);
		unitNames = res.getStringArray(R.array.series_list);
		decimalUnitNames = res.getStringArray(R.array.dot_series_list);
		yuanUnit = res.getString(R.string.yuan);
		zhengSuffix = res.getString(R.string.zheng);
	}

	/**
	 * Blank input returns without touching the fields. A leading hyphen or Unicode minus sets
	 * negative only when more text follows. Any value equal to zero becomes "0" and positive, so
	 * "-0.00" reads as zero. Long.parseLong drops leading zeros, so "007.5" gives integer "7" and
	 * decimal "5".
	 */
	public void setValue(String number) {
		number = number.trim();

		if (TextUtils.isEmpty(number))
			return;

		if (number.length() > 1) {
			if (number.trim().charAt(0) == '\u2212') {
				number = number.substring(1);
				this.negative = true;
			} else if ("-".indexOf(number.charAt(0)) != -1) {
				number = number.substring(1);
				this.negative = true;
			} else {
				this.negative = false;
			}
		}

		if (!TextUtils.isEmpty(number) && Double.valueOf(number) == 0) {
			this.negative = false;
			number = "0";
		}

		if (number.indexOf(".") > 0 && !number.contains("E")) {
			number = number.replaceAll("0+?$", "");
			number = number.replaceAll("[.]$", "");
		}

		integerPart = "";
		decimalPart = "";
		if (number.contains(".")) {
			int dot = number.indexOf(".");
			integerPart = "" + number.substring(0, dot);
			integerPart = "" + Long.parseLong(number.substring(0, dot));
			decimalPart = number.substring(dot + 1);
			if (decimalPart != null && decimalPart.length() > 2) {
				// Trailing zeros are dropped down to one decimal, so "1.999" becomes "2.0" and
				// the decimals become "0", which reads as 整 below.
				BigDecimal rounded = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
				number = rounded.setScale(Math.max(rounded.scale(), 1)).toPlainString();
				dot = number.indexOf(".");
				// A value that rounds to zero, such as "0.004", keeps no decimals and reads as
				// zero.
				if (Double.valueOf(number) == 0) {
					integerPart = "0";
					decimalPart = "";
				} else {
					integerPart = number.substring(0, dot);
					decimalPart = number.substring(dot + 1);
				}
			}
		} else {
			integerPart = "" + Long.parseLong(number);
		}
	}

	/**
	 * Returns "" when no number is stored. Walks the integer digits left to right. Each nonzero
	 * digit gets its name and the unit for its position, with one zero name before it when the
	 * previous digit was zero. A zero writes a unit only when that unit's rank in unitLevels is
	 * above the last rank written: "100000" gives digit 1 with unit 5, then unit 4 from the zero
	 * at position 4.
	 */
	public String toChineseString() {
		StringBuffer sb = new StringBuffer();
		int preValue = -1;
		int preZero = -1;

		if (TextUtils.isEmpty(integerPart)) {
			return "";
		}

		for (int i = 0; i < integerPart.length(); i++) {
			int value = digitValue(integerPart.charAt(i));
			if (value != 0) {
				if (i > 0 && preZero == 0) {
					sb.append(digitNames[0]);
				}

				sb.append(digitNames[value]);
				sb.append(unitNames[integerPart.length() - 1 - i]);
				preValue = unitLevels[integerPart.length() - 1 - i];
			} else {
				if (preValue == -1) {
					preValue = unitLevels[integerPart.length() - 1 - i];
				} else if (unitLevels[integerPart.length() - 1 - i] > preValue) {
					sb.append(unitNames[integerPart.length() - 1 - i]);
					preValue = unitLevels[integerPart.length() - 1 - i];
				}
			}
			preZero = value;
		}

		String s = sb.toString();
		int count = 0, start = 0;
		// Finds the run of zero-name characters at the end of the text; below, the text is cut
		// just before that run.
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == digitNames[0].charAt(0)) {
				count++;
				if (count == 1) {
					start = i;
				}
			} else {
				count = 0;
				start = 0;
			}
		}
		if (s.length() >= 2 && count >= 1) {
			sb.delete(0, s.length());
			sb.append(s.substring(0, start));
		}
		// A lone zero before decimals is dropped, so "0.5" starts with its decimal digit.
		if (sb.toString().length() == 1 && decimalPart.length() > 0
			&& sb.toString().equals(digitNames[0])) {
			sb.delete(0, sb.length());
		}

		if (!TextUtils.isEmpty(sb.toString()) &&
				!sb.toString().trim().equals(digitNames[0])) {
			sb.append(yuanUnit);
		}

		if (decimalPart.length() == 0 && TextUtils.isEmpty(sb.toString())) {
			sb.append(digitNames[0] + yuanUnit);
		}

		// The first decimal gets decimalUnitNames[0] and the second gets decimalUnitNames[1]. A
		// zero first decimal writes a zero name only when a second decimal follows, so "1.05"
		// gives digit 1, the unit, a zero name, then digit 5 with decimalUnitNames[1].
		if (decimalPart.length() > 0) {
			for (int i = 0; i < decimalPart.length(); i++) {
				int value = digitValue(decimalPart.charAt(i));
				if (value != 0) {
					sb.append(digitNames[value]);
					if (i == 0) {
						sb.append(decimalUnitNames[0]);
					} else if (i == 1) {
						sb.append(decimalUnitNames[1]);
					}
				} else {
					if (i == 0 && decimalPart.length() > 1) {
						sb.append(digitNames[value]);
					}
				}
			}
		}

		if (sb.toString().trim().equals(digitNames[0])) {
			decimalPart = "";
		}

		// Whole amounts get the suffix, including the "0" decimals that rounding "1.999" leaves.
		if ((decimalPart.equals("0") || decimalPart.length() <= 0) &&
				!sb.toString().trim().equals(digitNames[0])) {
			sb.append(zhengSuffix);
		}

		// The sign character is put only in front of text other than a bare zero name.
		if (!sb.toString().trim().equals(digitNames[0]) && this.negative) {
			sb.insert(0, "\u8d1f");
		}

		// State is cleared, so a second call without a new setValue returns "".
		this.negative = false;
		this.integerPart = "";
		this.decimalPart = "";
		return sb.toString();
	}

	/**
	 * Any character that is not a digit throws NumberFormatException.
	 */
	private static int digitValue(char ch) {
		return Integer.parseInt(String.valueOf(ch));
	}
}
