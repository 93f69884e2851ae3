/*
 * A form row that pairs an EditText with a tappable title area, which can open a single-choice
 * dialog of string-array entries. Picking an entry stores its index in pos, shows the entry as the
 * title (DialogItem uses the summary instead) and reports the index to a
 * DialogItem.PopItemClickListener. The EditText does not raise the soft keyboard on focus, and
 * text watchers move the cursor to the end after every change. The layout variant comes from
 * attribute index 3 of AttrStyleables.item and is fixed at construction, so setIsSmallMode only
 * records the flag.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.AttrStyleables;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AlertDialog;

public class InputItem extends LinearLayout {

  private TextView titleView;
  private TextView summaryView;
  private LinearLayout taxLayout;
  private EditText inputEdit;
  /**
   * String-array resource id used by the dialog and by setPos; it must be set through
   * setDialogContentArray before either is used.
   */
  private int dialogContentArray;
  private boolean showPop = true;
  private boolean smallMode = false;
  private int pos = 0;
  private DialogItem.PopItemClickListener popItemClickListener;
  private ClickListener itemClickListener;

  public InputItem(Context context) {
    this(context, null);
  }

  public InputItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InputItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.item);
    smallMode = array.getBoolean(3, false);
    array.recycle();
    initView(context);
  }

  private void initView(Context context) {
    if (!smallMode) {
      inflate(context, R.layout.input_item, this);
    } else {
      inflate(context, R.layout.small_input_item, this);
    }
    titleView = findViewById(com.meizu.common.R.id.title);
    summaryView = findViewById(R.id.summary);
    taxLayout = findViewById(R.id.tax_layout);
    inputEdit = findViewById(R.id.et_input);
    // Gaining focus does not open the system keyboard; text is written through setInput or through
    // the EditText returned by getInputEdit.
    inputEdit.setShowSoftInputOnFocus(false);
    // Puts the cursor after any text the field was inflated with.
    inputEdit.setSelection(inputEdit.getText().length());
    taxLayout.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // The item listener runs on every tap of the tax layout, after the dialog is shown or
        // skipped.
        if (showPop) {
          showSelectDialog();
        }
        if (itemClickListener != null) itemClickListener.onItemClick();
      }
    });
    // 光标始终保持在末尾
    inputEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // Moving the cursor after each change, including changes made by setText, keeps later
        // characters going to the end.
        inputEdit.setSelection(inputEdit.getText().length());
      }
    });
  }

  public String getInput() {
    if (inputEdit != null) {
      // Surrounding whitespace is trimmed, so input made only of spaces returns an empty string.
      return inputEdit.getText().toString().trim();
    }
    return "";
  }

  public EditText getInputEdit() {
    return inputEdit;
  }

  public int getPos() {
    return pos;
  }

  public String getSummary() {
    if (summaryView != null) {
      return summaryView.getText().toString();
    }
    return "";
  }

  public String getTitle() {
    if (titleView != null) {
      return titleView.getText().toString();
    }
    return "";
  }

  public void setDialogContentArray(int id) {
    dialogContentArray = id;
  }

  public void setInput(int resId) {
    if (inputEdit != null) {
      inputEdit.setText(resId);
    }
  }
  public void setInputHint(int resId) {
    if (inputEdit != null) {
      inputEdit.setHint(resId);
    }
  }

  /**
   * Touches on the EditText itself go to this listener, while taps on the tax layout go to the
   * item click listener.
   */
  public void setInputTouchListener(OnTouchListener touchListener) {
    inputEdit.setOnTouchListener(touchListener);
  }

  public void setIsSmallMode(boolean isSmallMode) {
    this.smallMode = isSmallMode;
  }
  public void setOnItemClickListener(ClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setOnPopItemClickListener(DialogItem.PopItemClickListener popItemClickListener) {
    this.popItemClickListener = popItemClickListener;
  }

  /**
   * Each call adds another watcher and keeps the earlier ones, so every listener passed so far is
   * notified. The callback fires in onTextChanged, before afterTextChanged moves the cursor.
   */
  public void setOnTextChangeListener(TextChangeListener listener) {
    inputEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
          listener.onTextChange();
        }
      }

      @Override public void afterTextChanged(Editable s) {
        inputEdit.setSelection(inputEdit.getText().length());
      }
    });
  }

  /**
   * Sets the title, not the summary, to entry pos of the string array, so pos must be a valid
   * index.
   */
  public void setPos(int pos) {
    this.pos = pos;
    final String[] items = getContext().getResources().getStringArray(dialogContentArray);
    setTitle(items[this.pos]);
  }

  /**
   * Removes every compound drawable from the title view.
   */
  public void setShowDrawableHide() {
    if (titleView != null) {
      titleView.setCompoundDrawables(null, null, null, null);
    }
  }

  public void setShowPop(boolean showPop) {
    this.showPop = showPop;
  }
  public void setSummary(int resId) {
    if (summaryView != null) {
      summaryView.setText(resId);
    }
  }
  public void setTitle(int resId) {
    if (titleView != null) {
      titleView.setText(resId);
    }
  }

  public void setInput(String input) {
    if (inputEdit != null) {
      inputEdit.setText(input);
    }
  }
  public void setInputHint(String input) {
    if (inputEdit != null) {
      inputEdit.setHint(input);
    }
  }

  public void setSummary(String summary) {
    if (summaryView != null) {
      this.summaryView.setText(summary);
    }
  }
  public void setTitle(String title) {
    if (titleView != null) {
      this.titleView.setText(title);
    }
  }

  private void showSelectDialog() {
    Context context = getContext();
    // The dialog opens only from an Activity context that is not finishing; otherwise a tap
    // reaches only the item listener.
    if (context != null && context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isFinishing()) return;
      final String[] items = context.getResources().getStringArray(dialogContentArray);
      if (items != null && items.length > 0) {
        int currentPos = pos;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The current pos is preselected. A choice sets pos and the title before the dialog is
        // dismissed, so onPopItemClick receives the index that was just stored.
        builder.setSingleChoiceItems(dialogContentArray, currentPos, (dialog, which) -> {
          pos = which;
          setTitle(items[which]);
          dialog.dismiss();
          if (popItemClickListener != null) popItemClickListener.onPopItemClick(pos);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
      }
    }
  }

  public interface ClickListener {
    void onItemClick();
  }

  public interface TextChangeListener {
    void onTextChange();
  }
}
