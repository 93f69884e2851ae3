/*
 * Groups six special-deduction rows into one collapsible block: tapping the title row expands or
 * collapses them, and a summary line counts how many rows are checked. Each row reports value
 * edits to onValueChanged, which adds the six numeric values into specialDeduction and then tells
 * the OnSpecDeducChangedListener. Option rows ask this view for their labels, their selected index
 * and what to do on a pick, keyed by which row is calling; labels and values come from parallel
 * resource arrays. loadPreferences and savePreferences move row texts and checked flags to and
 * from shared preferences.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.flyme.calculator.AttrStyleables;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.ruiwei.rv.calculator.R;

import java.util.ArrayList;

/**
 * Acts as the listener for every row it owns, so the row callbacks compare the passed row by
 * identity against the fields to tell the rows apart.
 */
public class SpecDeducSlidingGroupView extends RelativeLayout implements
		View.OnClickListener, SpecDeducChildView.OnValueChangedListener, SpecDeducChildView.OnItemCheckedListener,
		SpecDeducChildView.OptionListener {
	private TextView summaryView;
	private SpecDeducChildView childEduView;
	private SpecDeducChildView furtherEduView;
	private MajorDiseaseMedicalView majorDiseaseView;
	private SpecDeducChildView houseLoanInterestView;
	private SpecDeducChildView rentView;
	private SpecDeducChildView elderSupportView;
	private ImageView arrowView;
	/**
	 * Total last computed by onValueChanged; it stays 0 until a row first reports a change.
	 */
	private double specialDeduction;
	/**
	 * Starts false, so the first title tap expands the rows.
	 */
	private boolean expanded = false;
	private OnShowPadListener showPadListener;
	private OnSpecDeducChangedListener specDeducChangedListener;

	public SpecDeducSlidingGroupView(Context context) {
		this(context, null);
	}

	public SpecDeducSlidingGroupView(Context context, AttributeSet paramAttributeSet) {
		this(context, paramAttributeSet, 0);
	}

	/**
	 * The two shorter constructors lead here with null attributes and style 0, so inflation and
	 * row setup happen only once, through initViews.
	 */
	public SpecDeducSlidingGroupView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		TypedArray localTypedArray = context.obtainStyledAttributes(set, AttrStyleables.item);
		localTypedArray.getBoolean(3, false);
		localTypedArray.recycle();
		initViews(context);
	}

	/**
	 * Every row field is assigned here from the inflated layout, so the public methods that use
	 * the rows depend on this having run, which the constructor ensures.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.special_deduction_sliding_item, this);
		summaryView = (TextView) findViewById(R.id.summary);
		arrowView = (ImageView) findViewById(com.meizu.common.R.id.arrow);
		childEduView = (SpecDeducChildView) this.findViewById(R.id.children_education_layout);
		furtherEduView = (SpecDeducChildView) this.findViewById(R.id.further_education_layout);
		majorDiseaseView = (MajorDiseaseMedicalView) this.findViewById(R.id.major_disease_medical_layout);
		houseLoanInterestView = (SpecDeducChildView) this.findViewById(R.id.house_loan_interest_layout);
		rentView = (SpecDeducChildView) this.findViewById(R.id.rent_layout);
		elderSupportView = (SpecDeducChildView) this.findViewById(R.id.elderly_support_layout);
		// Only the title row toggles expansion; its clicks go to onClick.
		findViewById(com.meizu.common.R.id.title_layout).setOnClickListener(this);

		childEduView.setTitle(R.string.children_education);
		childEduView.setOnValueChangedListener(this);
		childEduView.setInputType(SpecDeducChildView.TYPE_OPTION);
		childEduView.setOptionListener(this);

		furtherEduView.setTitle(R.string.further_education);
		furtherEduView.setOnValueChangedListener(this);
		furtherEduView.setInputType(SpecDeducChildView.TYPE_OPTION);
		furtherEduView.setOptionListener(this);

		majorDiseaseView.setTitle(R.string.major_disease_medical);
		majorDiseaseView.setOnValueChangedListener(this);

		houseLoanInterestView.setTitle(R.string.house_loan_interest);
		houseLoanInterestView.setOnValueChangedListener(this);
		// The house loan row is read-only and has no option list: its text is set by
		// loadPreferences, and the user only checks or unchecks it.
		houseLoanInterestView.setInputType(SpecDeducChildView.TYPE_READONLY);
		houseLoanInterestView.setOnCheckedChangedListener(this);

		rentView.setTitle(R.string.rent);
		rentView.setOnValueChangedListener(this);
		rentView.setInputType(SpecDeducChildView.TYPE_OPTION);
		rentView.setOptionListener(this);
		// Rent and house loan both report check changes so onItemChecked can keep at most one of
		// them checked.
		rentView.setOnCheckedChangedListener(this);

		elderSupportView.setTitle(R.string.elderly_support);
		elderSupportView.setOnValueChangedListener(this);
		elderSupportView.setInputType(SpecDeducChildView.TYPE_OPTION);
		elderSupportView.setOptionListener(this);
		// The elder support row can switch into free input (option index 2 in onOptionSelected),
		// so its editor gets extra handling: losing focus returns it to option mode, and typed
		// text is capped and stored as the value.
		EditText elderSupportEdit = elderSupportView.getEditText();
		if (elderSupportEdit != null) {
			elderSupportEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						elderSupportView.setInputType(SpecDeducChildView.TYPE_OPTION);
					}
				}
			});
			elderSupportEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Acts only in free-input mode on non-empty text, so text set while in option
					// mode is left alone. Example: typing 1500 parses above 1000, shows the toast
					// and replaces the text with "1000"; the clear and the append each re-enter
					// this watcher, where the empty pass does nothing and the "1000" pass stores
					// the value.
					if (elderSupportView.getInputType() == SpecDeducChildView.TYPE_INPUT
							&& !TextUtils.isEmpty(s.toString())) {
						if (Double.parseDouble(s.toString()) > 1000) {
							Toast.makeText(getContext().getApplicationContext(),
									R.string.input_toast_elder_support, Toast.LENGTH_SHORT).show();
							s.clear();
							s.append("1000");
							elderSupportView.getTextView().setText("1000");
						}
						// Puts the cursor back at the end, since the text may just have been
						// replaced.
						elderSupportView.getEditText().setSelection(s.length());
						if (elderSupportView.getInputType() == SpecDeducChildView.TYPE_INPUT) {
							elderSupportView.setValue(s.toString());
						}
					}
				}
			});
		}
		// Sets the summary once at startup, before any preferences are loaded.
		updateSummary();
	}

	/**
	 * Counts the checked rows and picks one of two strings: a separate no-selection string for
	 * zero, otherwise the count formatted in. Example: with child education and rent checked the
	 * count is 2. It runs at startup and after every value change, not directly from check events.
	 */
	private void updateSummary() {
		if (summaryView != null) {
			int mCount = 0;
			if (childEduView != null && childEduView.isChecked()) {
				mCount++;
			}
			if (furtherEduView != null && furtherEduView.isChecked()) {
				mCount++;
			}
			if (majorDiseaseView != null && majorDiseaseView.isChecked()) {
				mCount++;
			}
			if (houseLoanInterestView != null && houseLoanInterestView.isChecked()) {
				mCount++;
			}
			if (rentView != null && rentView.isChecked()) {
				mCount++;
			}
			if (elderSupportView != null && elderSupportView.isChecked()) {
				mCount++;
			}

			String result = "";
			if (mCount == 0) {
				result = getResources().getString(R.string.checked_option_count_null);
			} else {
				result = getResources().getString(R.string.checked_option_count, mCount);
			}
			summaryView.setText(result);
		}
	}

	/**
	 * Restores each row's text, then its checked flag, using fallback values when a key is
	 * missing. The house loan text is always set to "1000" instead of being read back.
	 */
	public void loadPreferences() {
		SharedPreferences sp = PreferenceUtils.getPreferences(getContext());
		childEduView.setEditTextStr(sp.getString("pit_childedu", "1000"));
		furtherEduView.setEditTextStr(sp.getString("pit_furedu", "400"));
		majorDiseaseView.setEditTextStr(sp.getString("pit_majordiseasemedical", "0"));
		houseLoanInterestView.setEditTextStr("1000");
		rentView.setEditTextStr(sp.getString("pit_rent", "1500"));
		elderSupportView.setEditTextStr(sp.getString("pit_elder_support", "2000"));

		childEduView.setChecked(sp.getBoolean("pit_child_edu_checked", false));
		furtherEduView.setChecked(sp.getBoolean("pit_fur_edu_checked", false));
		majorDiseaseView.setChecked(sp.getBoolean(
				"pit_major_disease_medical_checked", false));
		houseLoanInterestView.setChecked(sp.getBoolean(
				"pit_houseloan_interest_checked", false));
		rentView.setChecked(sp.getBoolean("pit_rent_checked", false));
		elderSupportView.setChecked(sp.getBoolean("pit_elder_support_checked", false));
	}

	public void clearShowPadListener() {
		if (showPadListener != null) {
			showPadListener = null;
		}
	}

	/**
	 * Saves five row values and all six checked flags; the house loan value is not among them,
	 * which matches loadPreferences giving it a fixed text.
	 */
	public void savePreferences() {
		PreferenceUtils.savePitDeductions(getContext(), childEduView.getValue(), furtherEduView.getValue(),
				majorDiseaseView.getValue(), rentView.getValue(), elderSupportView.getValue(),
				childEduView.isChecked(), furtherEduView.isChecked(), majorDiseaseView.isChecked(),
				houseLoanInterestView.isChecked(), rentView.isChecked(), elderSupportView.isChecked());
	}

	/**
	 * Returns the editor's raw text, which may be empty; "0" comes back only when the row is null.
	 */
	public String getElderSupport() {
		if (elderSupportView != null) {
			return elderSupportView.getEditText().getText().toString();
		}
		return "0";
	}

	public View getElderSupportEditor() {
		return elderSupportView.getEditText();
	}

	public String getMajorDiseaseMedical() {
		if (majorDiseaseView != null)
			return majorDiseaseView.getEditText().getText().toString();
		else
			return "0";
	}

	public View getMajorDiseaseMedicalEditor() {
		return majorDiseaseView.getEditText();
	}

	public OnShowPadListener getOnShowPadListener() {
		return showPadListener;
	}

	public double getSpecialDeduction() {
		return specialDeduction;
	}

	/**
	 * Flips the expanded state and tells the pad listener first, then shows or hides all six rows
	 * together and swaps the arrow icon to match.
	 */
	public void onClick(View v) {
		expanded = !expanded;
		OnShowPadListener localOnShowPadListener = showPadListener;
		if (localOnShowPadListener != null) {
			localOnShowPadListener.onExpandChanged(this, expanded);
		}
		childEduView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		furtherEduView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		majorDiseaseView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		houseLoanInterestView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		rentView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		elderSupportView.setVisibility(expanded ? View.VISIBLE : View.GONE);
		arrowView.setImageResource(expanded ? R.drawable._ic_show_more_up
				: R.drawable._ic_show_more_down);
	}

	public void setElderSupport(String value) {
		if (elderSupportView != null) {
			elderSupportView.setEditTextStr(value);
		}
	}

	public void setMajorDiseaseMedical(String value) {
		if (majorDiseaseView != null) {
			majorDiseaseView.setEditTextStr(value);
		}
	}

	/**
	 * Only the major disease and elder support editors get the touch listener; they are also the
	 * two editors exposed by the getters above.
	 */
	public void setOnInputTouchListener(View.OnTouchListener listener) {
		majorDiseaseView.setOnInputTouchListener(listener);
		elderSupportView.setOnInputTouchListener(listener);
	}

	public void setOnShowPadListener(OnShowPadListener onShowPadListener) {
		showPadListener = onShowPadListener;
	}

	public void setOnSpecDeducChangedListener(OnSpecDeducChangedListener onSpecDeducChangedListener) {
		specDeducChangedListener = onSpecDeducChangedListener;
	}

	public void setRent(String value) {
		if (rentView != null) {
			rentView.setEditTextStr(value);
		}
	}

	/**
	 * Fired from onValueChanged after specialDeduction has been updated, so getSpecialDeduction
	 * already returns the new total.
	 */
	public interface OnSpecDeducChangedListener {
		void onSpecDeducChanged();
	}

	/**
	 * Receives the new expanded state from onClick before the rows change visibility.
	 */
	public interface OnShowPadListener {
		void onExpandChanged(View itemView, boolean isExpanded);
	}

	/**
	 * Appends the calling row's label array to the caller's list. Index i of each label array
	 * lines up with index i of the matching value array used in onOptionSelected and
	 * getSelectedIndex.
	 */
	@Override
	public void fillOptions(SpecDeducChildView itemView, ArrayList<CharSequence> arrayOfCharSequence) {
		int optionArrayRes = 0;

		if (itemView == childEduView) {
			optionArrayRes = R.array.child_edu_array;
		} else if (itemView == furtherEduView) {
			optionArrayRes = R.array.fur_edu_array;
		} else if (itemView == rentView) {
			optionArrayRes = R.array.rent_array;
		} else if (itemView == elderSupportView) {
			optionArrayRes = R.array.elder_support_array;
		}

		CharSequence[] optionArray = getResources().getTextArray(optionArrayRes);
		for (CharSequence localCharSequence : optionArray) {
			arrayOfCharSequence.add(localCharSequence);
		}
	}

	/**
	 * Maps the picked index to the matching value-array entry and writes it as the row text. For
	 * the elder support row, index 2 has no stored value: the row switches to free input and
	 * raises its input touch instead, and the watcher set up in initViews then supplies the value.
	 */
	@Override
	public void onOptionSelected(SpecDeducChildView itemView, int which) {
		int optionArrayRes = 0;

		if (itemView == childEduView) {
			optionArrayRes = R.array.child_edu_value_array;
		} else if (itemView == furtherEduView) {
			optionArrayRes = R.array.fur_edu_value_array;
		} else if (itemView == rentView) {
			optionArrayRes = R.array.rent_value_array;
		} else if (itemView == elderSupportView) {
			if (which != 2)
				optionArrayRes = R.array.elder_support_value_array;
		}

		if (optionArrayRes != 0) {
			// Values are stored as ints, so the row text becomes a whole number such as "1500".
			String resourceStr = String.valueOf(getResources().getIntArray(optionArrayRes)[which]);
			itemView.setEditTextStr(resourceStr);

		}
		if (itemView == elderSupportView && which == 2) {
			elderSupportView.setInputType(SpecDeducChildView.TYPE_INPUT);
			elderSupportView.triggerInputTouch();
		}
	}

	@Override
	public void onValueChanged() {
		// Adds the six rows' numeric values as each row reports them; this method reads no check
		// state itself.
		specialDeduction = childEduView.getNumericValue() + furtherEduView.getNumericValue()
				+ majorDiseaseView.getNumericValue() + houseLoanInterestView.getNumericValue()
				+ rentView.getNumericValue() + elderSupportView.getNumericValue();
		updateSummary();
		OnSpecDeducChangedListener listener = specDeducChangedListener;
		if (listener != null) {
			listener.onSpecDeducChanged();
		}
	}

	@Override
	public void onItemChecked(SpecDeducChildView itemView, boolean checked) {
		// Rent and house loan interest exclude each other: checking one unchecks the other if it
		// is checked. Unchecking either does nothing here, because both branches need checked to
		// be true.
		if (checked && itemView == houseLoanInterestView
				&& rentView.isChecked()) {
			rentView.toggleChecked();
		}
		if (checked && itemView == rentView
				&& houseLoanInterestView.isChecked()) {
			houseLoanInterestView.toggleChecked();
		}
	}

	public void setIsSmallMode(boolean isSmall) {
	}

	/**
	 * Finds the first index whose value, in the string form of the int, equals the row's current
	 * value text, so "1500" matches an entry of 1500 but "1500.0" does not. With no match, the
	 * elder support row reports 2, its free-input entry, and any other row reports 0.
	 */
	@Override
	public int getSelectedIndex(SpecDeducChildView itemView) {
		int optionArrayRes = 0;
		boolean isInner = false;

		if (itemView == childEduView) {
			optionArrayRes = R.array.child_edu_value_array;
		} else if (itemView == furtherEduView) {
			optionArrayRes = R.array.fur_edu_value_array;
		} else if (itemView == rentView) {
			optionArrayRes = R.array.rent_value_array;
		} else if (itemView == elderSupportView) {
			optionArrayRes = R.array.elder_support_value_array;
		}

		int resultCode = 0;
		if (optionArrayRes != 0) {
			int[] resourceIntArray = getResources().getIntArray(optionArrayRes);
			for (int i = 0; i < resourceIntArray.length; i++) {
				String valueStr = String.valueOf(resourceIntArray[i]);
				String localViewStr = itemView.getValue();
				if (valueStr.equals(localViewStr)) {
					isInner = true;
					resultCode = i;
					break;
				}
			}
		}

		if (!isInner && itemView == elderSupportView) {
			resultCode = 2;
		}
		return resultCode;
	}
}
