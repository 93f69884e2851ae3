/*
 * A row with a title and summary that, when tapped, can open a single-choice dialog built from a
 * string-array resource and write the chosen entry into the summary. The caller must call
 * setDialogContentArray before setPos or the first tap. pos holds the selected index: it is both
 * the item preselected in the dialog and the entry setPos displays. After a choice the pop
 * listener receives the index, while the plain item listener fires on every tap whether or not a
 * dialog opened.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.calculator.AttrStyleables;
import com.meizu.flyme.calculator.util.DialogUtil;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AlertDialog;

public class DialogItem extends RelativeLayout implements View.OnClickListener {

  private TextView titleView;
  private TextView summaryView;
  /**
   * When false, taps skip the dialog but still reach itemClickListener.
   */
  private boolean showDialog = true;
  private boolean smallMode = false;
  private Context context;
  /**
   * Resource id of the choice string array; it stays 0 until setDialogContentArray is called.
   */
  private int dialogContentArray;
  private int pos = 0;
  private ItemClickListener itemClickListener;
  private PopItemClickListener popItemClickListener;

  public DialogItem(Context context) {
    super(context);
    init(context, null);
  }

  public DialogItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public DialogItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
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

  @Override public void onClick(View v) {
    if (showDialog) showSelectDialog();

    if (itemClickListener != null) itemClickListener.onItemClick();
  }

  public void setDialogContentArray(int id) {
    dialogContentArray = id;
  }

  /**
   * Only records the flag; the layout variant was already inflated in init.
   */
  public void setIsSmallMode(boolean isSmallMode) {
    this.smallMode = isSmallMode;
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setOnPopItemClickListener(PopItemClickListener popItemClickListener) {
    this.popItemClickListener = popItemClickListener;
  }

  /**
   * Shows entry pos of the string array as the summary, so the index must lie within the array
   * bounds.
   */
  public void setPos(int pos) {
    this.pos = pos;
    if (context == null) return;
    setSummary(context.getResources().getStringArray(dialogContentArray)[this.pos]);
  }

  public void setShowDialog(boolean showDialog) {
    this.showDialog = showDialog;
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

  private void init(Context context, AttributeSet attrs) {
    this.context = context;
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.item);
      // Index 3 of the AttrStyleables.item attribute set selects the small layout; without
      // attributes, the normal layout is used.
      smallMode = array.getBoolean(3, false);
      array.recycle();
    }
    if (!smallMode) {
      inflate(context, R.layout.dialog_item, this);
    } else {
      inflate(context, R.layout.small_dialog_item, this);
    }
    // The title id comes from the common library's resources, and the summary id from this app's.
    titleView = findViewById(com.meizu.common.R.id.title);
    summaryView = findViewById(R.id.summary);
    setOnClickListener(this);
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
    // A dialog needs an Activity context that is not finishing; otherwise the tap opens nothing.
    if (context != null && context instanceof Activity) {
      if (((Activity) context).isFinishing()) return;
      final String[] items = context.getResources().getStringArray(dialogContentArray);
      if (items != null && items.length > 0) {
        int currentPos = pos;
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, R.style.Calculator_Alert);
        builder.setTitle(titleView.getText());
        // On a choice, pos and the summary are updated before the dialog is dismissed and the
        // index is reported, so listeners already read the new state.
        builder.setSingleChoiceItems(dialogContentArray, currentPos, (dialog, which) -> {
          pos = which;
          setSummary(items[which]);
          dialog.dismiss();
          if (popItemClickListener != null) popItemClickListener.onPopItemClick(which);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // 优化弹窗
        DialogUtil.styleNegativeButton(dialog, context.getResources());
      }
    }
  }

  public interface ItemClickListener {
    void onItemClick();
  }

  public interface PopItemClickListener {
    void onPopItemClick(int pos);
  }
}
