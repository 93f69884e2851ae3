/*
 * Holds one row of a loan repayment schedule: the period number, that period's payment, the
 * cumulative amount paid so far and what remains. LoanCalculator.calculate() fills it through the
 * setters, and Android parcels carry it with its four fields in a fixed order.
 */
package com.meizu.flyme.calculator.finance;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleItem implements Parcelable {
    /**
     * 第几期
     */
    private int period;
    /**
     * 还款额
     */
    private double payment;
    /**
     * 剩余未偿还
     */
    private double remainingBalance;

    /**
     * 已还清
     */
    private double cumulativePaid;

    /**
     * Reads period, payment, remainingBalance, cumulativePaid, matching writeToParcel. Changing
     * one side without the other misaligns every later field.
     */
    public static final Creator<ScheduleItem> CREATOR = new Creator<ScheduleItem>() {
        @Override
        public ScheduleItem createFromParcel(Parcel in) {
            ScheduleItem item = new ScheduleItem();
            item.period = in.readInt();
            item.payment = in.readDouble();
            item.remainingBalance = in.readDouble();
            item.cumulativePaid = in.readDouble();
            return item;
        }

        @Override
        public ScheduleItem[] newArray(int size) {
            return new ScheduleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.period);
        parcel.writeDouble(this.payment);
        parcel.writeDouble(this.remainingBalance);
        parcel.writeDouble(this.cumulativePaid);
    }

    public double getPayment() {
        return payment;
    }

    public double getRemainingBalance() {
        return remainingBalance;
    }

    public int getPeriod() {
        return period;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public void setRemainingBalance(double remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    /**
     * LoanCalculator numbers periods from 1 up to the total month count.
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    public void setCumulativePaid(double cumulativePaid) {
        this.cumulativePaid = cumulativePaid;
    }
}
