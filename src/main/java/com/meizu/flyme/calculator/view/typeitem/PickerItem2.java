/*
 * A clickable title-and-summary row that picks one row of a String[][] table, where column 0 is
 * the label and column 1 is a numeric string, always through a scrolling CustomPickerDialog. The
 * wheel records its position in tempPos, and only the confirm button copies it into pos. pos then
 * updates the summary, feeds getValue and reaches the OnPickerSelectListener. The most recently
 * built dialog is kept in a field so that dismissDialog can close it from outside. setDialogArray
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

public class PickerItem2 extends RelativeLayout implements View.OnClickListener {
    /**
     * pos is the committed index; tempPos is the wheel position awaiting confirmation.
     */
    private int pos = 0, tempPos = pos;
    private Context context;
    private TextView titleView;
    private TextView summaryView;
    /**
     * Rows of {label, numeric value}; column 1 is parsed by getValue.
     */
    private String[][] dataArray = null;
    private OnItemClickListener itemClickListener;
    private OnPickerSelectListener pickerListener;
    private boolean showDialog = true;
    private boolean isSmallMode = false;
    private boolean isShowColumnText = false;
    /**
     * Replaced on every showPickerDialog call and read by dismissDialog.
     */
    private CustomPickerDialog pickerDialog;


    public PickerItem2(Context context) {
        super(context);
        init(context, null);
    }

    public PickerItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PickerItem2(Context context, AttributeSet attrs, int defStyle) {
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
     * Parses column 1 of the committed row, so {"A","0.05"} gives 0.05; any exception yields 0.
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
        // The dialog opens first, and itemClickListener runs whether or not showDialog allows it.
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
     * Sets both indices so a later wheel opens here; the summary changes only when dataArray is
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
        // The whole row opens the picker.
        setOnClickListener(this);
    }

    public void setSummary(String summary) {
        if (null != summaryView) {
            String unit = "";
            if (isShowColumnText) {
                unit = getResources().getString(R.string.years);
            }
            // No separator is added, so label "5" with the unit shown becomes "5" directly
            // followed by the years text.
            summaryView.setText(summary + unit);
        }
    }

    public void setTitle(String title) {
        if (null != titleView)
            titleView.setText(title);
    }

    private void showPickerDialog() {
        // A dialog needs a live Activity; otherwise nothing is shown.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        // Window mode is checked before the data check, so it is computed even when no dialog
        // follows.
        boolean wideScreen = DeviceUtil.isWindowMode(((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)), activity);
        if (null == dataArray)
            return;
        // Resets tempPos so a cancelled wheel leaves pos untouched.
        tempPos = pos;
        ScrollTextView.IDataAdapter adapter = new ScrollTextView.IDataAdapter() {

            @Override
            public String getItemText(int index) {
                return dataArray[index][0];
            }

            @Override
            public void onChanged(View view, int fromIndex, int toIndex) {
                // Scrolling records the index without committing it.
                tempPos = toIndex;
            }
        };
        String unit = "";
        if (isShowColumnText) {
            unit = getResources().getString(R.string.years);
        }
        // The column covers indices 0 to length-1, starting at pos; 3 is passed instead of 5 in
        // window mode.
        CustomPicker.PickerColumn column = new CustomPicker.PickerColumn(
                adapter, 0, pos, dataArray.length, wideScreen ? 3 : 5, 0,
                dataArray.length - 1, false, unit);
        pickerDialog = new CustomPickerDialog(context, 1,R.style.Calculator_Alert, null, 1, new CustomPicker.PickerColumn[]{column});
        pickerDialog.setTitle(titleView.getText());
        pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.mc_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int buttonId) {
                        // Confirm is the only path that commits: with pos 0 and the wheel at 2,
                        // pos becomes 2 and onPicked(2) fires.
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

    public interface OnItemClickListener {
        public void onItemClick();
    }

    public interface OnPickerSelectListener {
        public void onPicked(int pos);
    }

    /**
     * Does nothing when no dialog was built or the last one is already closed.
     */
    public void dismissDialog() {
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }
}
