/*
 * Holds a minimum and maximum value pair and carries it across Android parcels, writing minValue
 * before maxValue and reading them back in that order.
 */
package com.meizu.flyme.calculator.finance;

import android.os.Parcel;
import android.os.Parcelable;

public class Range implements Parcelable {

    /**
     * Restores the two fields in write order. The setters store any values as given, with no check
     * that min ≤ max.
     */
    public static final Creator<Range> CREATOR = new Creator<Range>(){
        @Override
        public Range createFromParcel(Parcel source) {
            Range t = new Range();
            t.minValue = source.readDouble();
            t.maxValue = source.readDouble();
            return t;
        }

        @Override
        public Range[] newArray(int size) {
            return new Range[size];
        }
    };
    private double minValue;
    private double maxValue;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeDouble(this.minValue);
        dest.writeDouble(this.maxValue);
    }

    public void setMaxValue(double v) {this.maxValue = v;}

    public void setMinValue(double v) {this.minValue = v;}

    public double getMaxValue() {
        return this.maxValue;
    }

    public double getMinValue() {
        return minValue;
    }
}
