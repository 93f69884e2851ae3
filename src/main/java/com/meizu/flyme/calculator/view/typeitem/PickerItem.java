/*
 * A clickable row with a title and a summary that lets the user pick one row of a String[][]
 * table, where column 0 is the label and column 1 is a numeric string. Two or fewer rows are shown
 * as a single-choice list that commits on tap. Longer tables use a scrolling CustomPickerDialog
 * whose wheel writes tempPos, and only the confirm button copies tempPos into pos. The committed
 * pos drives the summary text, getValue and the OnPickerSelectListener callback. setDialogArray
 * must be called before the row is clicked or setPos can update the summary.
 */
package com.meizu.flyme.calculator.view.typeitem;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.common.widget.ScrollTextView;
import com.meizu.flyme.calculator.AttrStyleables;
import com.meizu.flyme.calculator.util.DeviceUtil;
import com.meizu.flyme.calculator.util.DialogUtil;
import com.meizu.flyme.calculator.view.pickerview.CustomPicker;
import com.meizu.flyme.calculator.view.pickerview.CustomPickerDialog;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AlertDialog;

public class PickerItem extends RelativeLayout implements View.OnClickListener {
    /**
     * pos is the committed index; tempPos is the wheel position not yet confirmed.
     */
    private int pos = 0, tempPos = pos;
    private Context context;
    private TextView titleView;
    private TextView summaryView;
    /**
     * Rows of {label, numeric value}; the label is shown and column 1 is parsed by getValue.
     */
    private String[][] dataArray = null;
    private OnItemClickListener itemClickListener;
    private OnPickerSelectListener pickerListener;
    private boolean showDialog = true;
    private boolean isSmallMode = false;
    /**
     * When true, the R.string.years text is appended to the summary and to the wheel column.
     */
    private boolean isShowColumnText = false;


    public PickerItem(Context context) {
        super(context);
        init(context, null);
    }

    public PickerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PickerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public int getPos() {
        return pos;
    }

    public String getSummary() {
        if (null != summaryView)
            return summaryView.getText().toString();
        return "";
    }

    public String getTitle() {
        if (null != titleView)
            return titleView.getText().toString();
        return "";
    }

    /**
     * Parses column 1 of the committed row, so a row {"A","0.05"} gives 0.05. Any exception, such
     * as non-numeric text, a missing column or an out-of-range pos, yields 0.
     */
    public double getValue() {
        double value = 0d;
        try {
            if (null != dataArray) {
                value = Double.valueOf(dataArray[pos][1]);
            }
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public void onClick(View arg0) {
        // The dialog opens first and itemClickListener runs afterwards, even when showDialog is
        // false.
        if (showDialog)
            showPickerDialog();
        if (null != itemClickListener)
            itemClickListener.onItemClick();
    }

    public void setDialogArray(String[][] dataArray_) {
        this.dataArray = dataArray_;
    }

    public void setIsShowColumnText(boolean isShowColumnText) {
        this.isShowColumnText = isShowColumnText;
    }

    public void setIsSmallMode(boolean isSmallMode) {
        this.isSmallMode = isSmallMode;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPickerItemClickListener(OnPickerSelectListener listener) {
        this.pickerListener = listener;
    }

    /**
     * Sets both indices so a later wheel starts here; the summary updates only once dataArray is
     * set.
     */
    public void setPos(int Pos) {
        this.pos = Pos;
        this.tempPos = Pos;
        if (null != dataArray)
            setSummary(dataArray[pos][0]);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }


    public void setSummary(int resId) {
        if (null != summaryView)
            summaryView.setText(resId);
    }

    public void setTitle(int resId) {
        if (null != titleView)
            titleView.setText(resId);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Without attrs the normal layout is used, since isSmallMode keeps its default false.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    AttrStyleables.item);
            isSmallMode = typedArray.getBoolean(3, false);
            typedArray.recycle();
        }
        if (!isSmallMode) {
            inflate(context, R.layout.dialog_item, this);
        } else {
            inflate(context, R.layout.small_dialog_item, this);
        }
        titleView = (TextView) findViewById(com.meizu.common.R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        // The whole row, not just the title, opens the picker.
        setOnClickListener(this);

    }

    public void setSummary(String summary) {
        if (null != summaryView) {
            String unit = "";
            if (isShowColumnText) {
                unit = getResources().getString(R.string.years);
            }
            // A single space joins label and unit, so label "5" becomes "5 " plus the years text,
            // or "5 " when no unit is shown.
            summaryView.setText(summary + " " + unit);
        }
    }

    public void setTitle(String title) {
        if (null != titleView)
            titleView.setText(title);
    }

    private void showPickerDialog() {
        // The dialog is built from the stored context, which must be a live Activity.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        if (null == dataArray)
            return;
        // Tables of one or two rows use a plain single-choice list instead of the wheel.
        if (dataArray.length <= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context,R.style.Calculator_Alert);
            String labels[] = new String[dataArray.length];
            for (int start = 0; start < dataArray.length; ++start) {
                if (dataArray[start][0] != null) {
                    labels[start] = dataArray[start][0];
                }
            }
            // Returns without a dialog when the first row has a null label.
            if (labels[0] == null) return;
            builder.setSingleChoiceItems(labels, this.pos,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A tap commits immediately: pos, summary and listener are all updated
                            // before any confirm step.
                            pos = which;
                            dialog.dismiss();
                            setSummary(labels[pos]);
                            if (pickerListener != null) {
                                pickerListener.onPicked(pos);
                            }
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            DialogUtil.styleNegativeButton(dialog,this.context.getResources());
            return;
        } else {
            // Resets tempPos so cancelling the wheel leaves pos unchanged and the wheel starts at
            // the committed row.
            tempPos = pos;
            ScrollTextView.IDataAdapter adapter = new ScrollTextView.IDataAdapter() {

                @Override
                public String getItemText(int index) {
                    return dataArray[index][0];
                }

                @Override
                public void onChanged(View view, int fromIndex, int toIndex) {
                    // Scrolling only records the index; nothing is committed until confirm.
                    tempPos = toIndex;
                }
            };
            boolean wideScreen = DeviceUtil.isWindowMode(((ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE)), activity);
            String unit = "";
            if (isShowColumnText) {
                // The wheel unit carries three leading spaces, while the summary uses one.
                unit = "   " + getResources().getString(R.string.years);
            }
            // The column spans indices 0 to length-1 and starts at pos; 3 is passed instead of 5
            // when DeviceUtil.isWindowMode reports window mode.
            CustomPicker.PickerColumn column = new CustomPicker.PickerColumn(
                    adapter, 0, pos, dataArray.length, wideScreen ? 3 : 5, 0,
                    dataArray.length - 1, false, unit);
            CustomPickerDialog pickerDialog = new CustomPickerDialog(context,R.style.Calculator_Alert,
                    null, 1, new CustomPicker.PickerColumn[]{column});
            pickerDialog.setTitle(titleView.getText());
            // Only the positive button copies tempPos into pos.
            pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.mc_yes),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int buttonId) {
                            // With 5 rows, pos 1 and the wheel moved to 3, confirming sets pos to
                            // 3, shows row 3's label and calls onPicked(3).
                            pos = tempPos;
                            setSummary(dataArray[pos][0]);
                            dialog.dismiss();
                            if (pickerListener != null) {
                                pickerListener.onPicked(pos);
                            }
                        }
                    });
            pickerDialog.show();
            DialogUtil.styleDialogButtons(pickerDialog);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick();
    }

    /**
     * onPicked receives the committed index from either dialog path.
     */
    public interface OnPickerSelectListener {
        public void onPicked(int pos);
    }
}
