/*
 * Computes repayment figures for a commercial loan, a housing-fund loan or a combination of both,
 * under an equal-installment plan and an equal-principal plan, and builds a month-by-month
 * ScheduleItem list for each plan. Callers set the loan type, amounts, annual rates and term, call
 * calculate(), then read the totals and the two schedules. Rates are used as fractions: annualRate
 * / 12 is taken directly as the monthly rate, so 6% is passed as 0.06. Each calculate() call
 * overwrites all totals and rebuilds both lists. The parcel carries inputs, results and both lists
 * in a fixed order.
 */
package com.meizu.flyme.calculator.finance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoanCalculator implements Parcelable {
    /**
     * 贷款类型：0 商业贷款，1 公积金贷款，2 组合贷款
     */
    private int repaymentType = 0;
    /**
     * 贷款本金
     */
    private double principal;

    /**
     * 月还款额
     */
    private double monthlyPayment;
    /**
     * 年利率
     */
    private double annualRate;
    /**
     * 贷款年限
     */
    private int termYears;
    /**
     * 等额本息
     */
    private List<ScheduleItem> equalSchedule = new ArrayList<>();
    /**
     * 等额本金还款总额
     */
    private double totalAmount;
    /**
     * 首月还款
     */
    private double firstMonthlyPayment;
    /**
     * 每月递减
     */
    private double monthlyDecrease;
    /**
     * 总利息
     */
    private double sumInterest;
    /**
     * 总的还款
     */
    private double totalRepayment;
    /**
     * 总的利息
     */
    private double totalInterest;
    /**
     * 等额本金
     */
    private List<ScheduleItem> decreasingSchedule = new ArrayList<>();

    /**
     * Reads in the same order writeToParcel writes. readTypedList fills the empty lists that the
     * new instance already holds, decreasing schedule first, then equal schedule.
     */
    public static final Creator<LoanCalculator> CREATOR = new Creator<LoanCalculator>() {
        @Override
        public LoanCalculator createFromParcel(Parcel in) {
            LoanCalculator loanCalculator = new LoanCalculator();
            loanCalculator.repaymentType = in.readInt();
            loanCalculator.principal = in.readDouble();
            loanCalculator.fundLoanAmount = in.readDouble();
            loanCalculator.annualRate = in.readDouble();
            loanCalculator.fundRate = in.readDouble();
            loanCalculator.termYears = in.readInt();
            loanCalculator.firstMonthlyPayment = in.readDouble();
            loanCalculator.monthlyDecrease = in.readDouble();
            loanCalculator.monthlyPayment = in.readDouble();
            loanCalculator.totalAmount = in.readDouble();
            loanCalculator.totalRepayment = in.readDouble();
            loanCalculator.sumInterest = in.readDouble();
            loanCalculator.totalInterest = in.readDouble();
            in.readTypedList(loanCalculator.decreasingSchedule, ScheduleItem.CREATOR);
            in.readTypedList(loanCalculator.equalSchedule, ScheduleItem.CREATOR);
            return loanCalculator;
        }

        @Override
        public LoanCalculator[] newArray(int size) {
            return new LoanCalculator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout and must match createFromParcel one-for-one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.repaymentType);
        parcel.writeDouble(this.principal);
        parcel.writeDouble(this.fundLoanAmount);
        parcel.writeDouble(this.annualRate);
        parcel.writeDouble(this.fundRate);
        parcel.writeInt(this.termYears);
        parcel.writeDouble(this.firstMonthlyPayment);
        parcel.writeDouble(this.monthlyDecrease);
        parcel.writeDouble(this.monthlyPayment);
        parcel.writeDouble(this.totalAmount);
        parcel.writeDouble(this.totalRepayment);
        parcel.writeDouble(this.sumInterest);
        parcel.writeDouble(this.totalInterest);
        parcel.writeTypedList(this.decreasingSchedule);
        parcel.writeTypedList(this.equalSchedule);
    }

    /**
     * 公积金贷款额
     */
    private double fundLoanAmount;

    /**
     * Read by types 1 and 2; type 0 ignores it.
     */
    public void setFundLoanAmount(double amount) {
        this.fundLoanAmount = amount;
    }

    /**
     * A fraction like annualRate, read by types 1 and 2.
     */
    public void setFundRate(double annualRate) {
        this.fundRate = annualRate;
    }

    public double getMonthlyDecrease() {
        return this.monthlyDecrease;
    }

    public double getMonthlyPayment() {
        return this.monthlyPayment;
    }

    public double getSumInterest() {
        return this.sumInterest;
    }

    public double getTotalInterest() {
        return this.totalInterest;
    }

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public double getTotalRepayment() {
        return this.totalRepayment;
    }

    /**
     * Returns the live list, not a copy, so its contents change on the next calculate(). The field
     * starts as an empty list.
     */
    public List<ScheduleItem> getDecreasingSchedule() {
        if (decreasingSchedule == null) {
            return new ArrayList<>();
        }
        return decreasingSchedule;
    }

    public List<ScheduleItem> getEqualSchedule() {
        if (equalSchedule == null) {
            return new ArrayList<>();
        }
        return equalSchedule;
    }

    /**
     * 公积金利率
     */
    private double fundRate;

    /**
     * A repaymentType outside 0–2 leaves every result unchanged. A zero monthly rate makes the
     * annuity formula 0/0, giving NaN. A zero term does the same and also leaves both schedules
     * empty, while the first payment divides by zero.
     */
    public void calculate() {
        if (this.repaymentType == 0) {
            // 商业贷款
            // 月利率
            double monthlyRate = annualRate / 12;
            // 总期数
            int totalMonths = termYears * 12;
            //  月还款额=[贷款本金×月利率×（1＋月利率）^还款月数]÷[（１＋月利率）^还款月数－１]
            monthlyPayment = (principal * monthlyRate * Math.pow(1 + monthlyRate, totalMonths)) / (Math.pow(1 + monthlyRate, totalMonths) - 1);
            //  还款总额=月还款额×贷款月数
            totalRepayment = monthlyPayment * totalMonths;
            // 总利息 = 还款总额-本金总额
            totalInterest = totalRepayment - principal;
            // Clearing first keeps repeated calls from appending to old rows. Example: principal
            // 120000, annualRate 0.06, termYears 1 gives a monthly rate of 0.005 over 12 periods.
            // The payment is ≈ 10327.98, the total ≈ 123935.8 and the interest ≈ 3935.8.
            equalSchedule.clear();
            for (int i = 1; i <= totalMonths; i++) {
                ScheduleItem item = new ScheduleItem();
                item.setPeriod(i);
                item.setPayment(monthlyPayment);
                // Cumulative paid is payment × period. remainingBalance is what is left of the
                // total repayment, interest included, reaching about zero at the final period.
                double p = monthlyPayment * i;
                item.setCumulativePaid(p);
                item.setRemainingBalance(totalRepayment - p);
                equalSchedule.add(item);
            }

            // 首月还款
            firstMonthlyPayment = this.principal / (double) totalMonths + this.principal * monthlyRate;
            // 每月递减(首月还款-次月还款)
            monthlyDecrease = (this.principal / (double) totalMonths) * monthlyRate;
            //  总利息=[（总贷款额÷还款月数＋总贷款额×月利率）+总贷款额÷还款月数×（1+月利率）]÷2×还款月数-总贷款额
            sumInterest = ((double) (totalMonths + 1) * this.principal * monthlyRate) / 2;
            // 合计 还款总额
            totalAmount = sumInterest + this.principal;
            // Equal-principal rows. Same example: the first payment is 10000 + 600 = 10600 and
            // each later one is 50 less, so period 12 pays 10050. sumInterest = 13 × 120000 ×
            // 0.005 / 2 = 3900 and totalAmount = 123900.
            decreasingSchedule.clear();
            for (int index = 1; index <= totalMonths; index++) {
                ScheduleItem item = new ScheduleItem();
                item.setPeriod(index);
                double paid = firstMonthlyPayment - (double) (index - 1) * monthlyDecrease;
                item.setPayment(paid);
                // Payments form an arithmetic series, so the sum through this period is (first +
                // current) × period / 2. At period 12 that is (10600 + 10050) × 12 / 2 = 123900,
                // leaving a balance of 0.
                double sumPaid = (firstMonthlyPayment + paid) * (double) index / 2;
                item.setCumulativePaid(sumPaid);
                item.setRemainingBalance(totalAmount - sumPaid);
                decreasingSchedule.add(item);
            }
        } else if (this.repaymentType == 1) {
            // 公积金贷款
            // 公积金月利率
            double fundMonthlyRate = fundRate / 12;
            // 总期数
            int totalMonths = termYears * 12;
            //  月还款额=[贷款本金×月利率×（1＋月利率）^还款月数]÷[（１＋月利率）^还款月数－１]
            monthlyPayment = (fundLoanAmount * fundMonthlyRate * Math.pow(1 + fundMonthlyRate, totalMonths)) / (Math.pow(1 + fundMonthlyRate, totalMonths) - 1);
            //  还款总额=月还款额×贷款月数
            totalRepayment = monthlyPayment * totalMonths;
            // 总利息 = 还款总额-公积金总额
            totalInterest = totalRepayment - fundLoanAmount;
            // Same steps as type 0 but driven by fundLoanAmount and fundRate; principal and
            // annualRate are not read.
            equalSchedule.clear();
            for (int i = 1; i <= totalMonths; i++) {
                ScheduleItem item = new ScheduleItem();
                item.setPeriod(i);
                item.setPayment(monthlyPayment);
                double p = monthlyPayment * i;
                item.setCumulativePaid(p);
                item.setRemainingBalance(totalRepayment - p);
                equalSchedule.add(item);
            }

            // 首月还款
            firstMonthlyPayment = fundLoanAmount / (double) totalMonths + fundLoanAmount * fundMonthlyRate;
            // 每月递减(首月还款-次月还款)
            monthlyDecrease = (fundLoanAmount / (double) totalMonths) * fundMonthlyRate;
            //  总利息=[（总贷款额÷还款月数＋总贷款额×月利率）+总贷款额÷还款月数×（1+月利率）]÷2×还款月数-总贷款额
            sumInterest = ((double) (totalMonths + 1) * fundLoanAmount * fundMonthlyRate) / 2;
            // 合计 还款总额
            totalAmount = sumInterest + fundLoanAmount;
            // Equal-principal rows for the fund loan, built exactly as in type 0.
            decreasingSchedule.clear();
            for (int index = 1; index <= totalMonths; index++) {
                ScheduleItem item = new ScheduleItem();
                item.setPeriod(index);
                double paid = firstMonthlyPayment - (double) (index - 1) * monthlyDecrease;
                item.setPayment(paid);
                double sumPaid = (firstMonthlyPayment + paid) * (double) index / 2;
                item.setCumulativePaid(sumPaid);
                item.setRemainingBalance(totalAmount - sumPaid);
                decreasingSchedule.add(item);
            }
        } else if (this.repaymentType == 2) {
            // 组合贷款
            // 月利率
            double monthlyRate = annualRate / 12;
            // 公积金月利率
            double fundMonthlyRate = fundRate / 12;
            // 总期数
            int totalMonths = termYears * 12;
            //  月还款额=[贷款本金×月利率×（1＋月利率）^还款月数]÷[（１＋月利率）^还款月数－１]
            monthlyPayment = (principal * monthlyRate * Math.pow(1 + monthlyRate, totalMonths)) / (Math.pow(1 + monthlyRate, totalMonths) - 1)
                    + (fundLoanAmount * fundMonthlyRate * Math.pow(1 + fundMonthlyRate, totalMonths)) / (Math.pow(1 + fundMonthlyRate, totalMonths) - 1);
            //  还款总额=月还款额×贷款月数
            totalRepayment = monthlyPayment * totalMonths;
            // 总利息 = 还款总额-本金总额-公积金总额
            totalInterest = totalRepayment - principal - fundLoanAmount;
            // The combined payment is the sum of two annuity payments on the same term, each at
            // its own rate, and totalInterest subtracts both principals. The schedule uses that
            // summed payment for every row.
            equalSchedule.clear();
            for (int i = 1; i <= totalMonths; i++) {
                ScheduleItem item = new ScheduleItem();
                item.setPeriod(i);
                item.setPayment(monthlyPayment);
                double p = monthlyPayment * i;
                item.setCumulativePaid(p);
                item.setRemainingBalance(totalRepayment - p);
                equalSchedule.add(item);
            }

            // 首月还款=商业贷款首月还款+公积金贷款首月还款
            firstMonthlyPayment = (this.principal / (double) totalMonths + this.principal * monthlyRate)
                    + (fundLoanAmount / (double) totalMonths + fundLoanAmount * fundMonthlyRate);
            // 每月递减
            monthlyDecrease = (this.principal / (double) totalMonths) * monthlyRate
                    + (fundLoanAmount / (double) totalMonths) * fundMonthlyRate;
            //  总利息=[（总贷款额÷还款月数＋总贷款额×月利率）+总贷款额÷还款月数×（1+月利率）]÷2×还款月数-总贷款额
            sumInterest = ((double) (totalMonths + 1) * this.principal * monthlyRate) / 2
                    + ((double) (totalMonths + 1) * fundLoanAmount * fundMonthlyRate) / 2;
            // 合计 总额
            totalAmount = sumInterest + this.principal + fundLoanAmount;
            // First payment, monthly decrease and interest are each summed across both loans. The
            // combined schedule is therefore still one arithmetic series, and its final cumulative
            // row equals totalAmount.
            decreasingSchedule.clear();
            for (int index = 1; index <= totalMonths; index++) {
                ScheduleItem item = new ScheduleItem();
                item.setPeriod(index);
                double paid = firstMonthlyPayment - (double) (index - 1) * monthlyDecrease;
                item.setPayment(paid);
                double sumPaid = (firstMonthlyPayment + paid) * (double) index / 2;
                item.setCumulativePaid(sumPaid);
                item.setRemainingBalance(totalAmount - sumPaid);
                decreasingSchedule.add(item);
            }
        }
    }

    /**
     * 设置贷款本金
     */
    public void setPrincipal(double p) {
        // The commercial portion, read by types 0 and 2.
        this.principal = p;
    }

    /**
     * 设置贷款年限
     *
     * @param y 贷款年限
     */
    public void setTermYears(int y) {
        this.termYears = y;
    }

    /**
     * 设置年利率
     */
    public void setAnnualRate(double r) {
        // Expected as a fraction, for example 0.06, because calculate() only divides it by 12.
        this.annualRate = r;
    }

    public double getFirstMonthlyPayment() {
        return this.firstMonthlyPayment;
    }

    /**
     * 设置贷款类型
     *
     * @param type 贷款类型
     */
    public void setRepaymentType(int type) {
        // 0 selects commercial, 1 housing fund, 2 both combined; other values make calculate() do
        // nothing.
        this.repaymentType = type;
    }
}
