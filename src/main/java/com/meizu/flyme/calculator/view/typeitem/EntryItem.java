/*
 * A row showing a title and a summary text. Its getters return an empty string, and its setters do
 * nothing, when a view is missing from the layout. Every constructor chains into the
 * three-argument one, which reads attribute index 3 of AttrStyleables.item to choose between the
 * normal and small layout before inflating.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.AttrStyleables;
import com.ruiwei.rv.calculator.R;

public class EntryItem extends RelativeLayout {

  private TextView titleView;
  private TextView summaryView;
  private boolean smallMode = false;

  public EntryItem(Context context) {
    this(context, null);
  }

  public EntryItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EntryItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // From the one-argument constructor attrs is null, so no attribute is found and the boolean
    // falls back to false, giving the normal layout.
    TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.item);
    smallMode = array.getBoolean(3, false);
    array.recycle();
    initView(context);
  }

  private void initView(Context context) {
    if (!smallMode) {
      inflate(context, R.layout.entry_item, this);
    } else {
      inflate(context, R.layout.small_entry_item, this);
    }
    titleView = findViewById(com.meizu.common.R.id.title);
    summaryView = findViewById(R.id.summary);
  }

  public String getSummary() {
    if(summaryView!=null)
      return summaryView.getText().toString();
    return "";
  }

  public String getTitle() {
    if(titleView!=null)
      return titleView.getText().toString();
    return "";
  }

  /**
   * Only changes the field; the layout is inflated once in the constructor, so later calls do not
   * switch it.
   */
  public void setIsSmallMode(boolean isSmallMode) {
    this.smallMode = isSmallMode;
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
}
