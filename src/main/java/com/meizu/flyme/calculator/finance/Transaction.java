/*
 * Holds a labelled amount with a long timestamp and carries it across Android parcels in the order
 * label, amount, timestamp.
 */
package com.meizu.flyme.calculator.finance;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {
    public double amount;
    public long timestamp;
    /**
     * Starts as a non-null string, but setLabel stores whatever it is given, including a null read
     * back from a parcel.
     */
    public String label = "";

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.label);
        parcel.writeDouble(this.amount);
        parcel.writeLong(this.timestamp);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Restores fields through the setters in the same order writeToParcel writes them: label,
     * amount, timestamp.
     */
    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            Transaction t = new Transaction();
            t.setLabel(in.readString());
            t.setAmount(in.readDouble());
            t.setTimestamp(in.readLong());
            return t;
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
