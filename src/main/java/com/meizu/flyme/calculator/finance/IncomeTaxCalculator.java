/*
 * Computes a monthly salary's social-insurance contributions and withheld tax, or the tax on a
 * year-end bonus, and carries the inputs and results across Android parcels. Callers set the type,
 * rates, contribution-base limits, threshold, month and gross amount through setters, call
 * calculate(), then read the results through getters. For salary, calculate() clamps the
 * contribution base, derives each contribution as a percentage of it, and takes the month's tax as
 * the difference between two cumulative-tax figures. For a bonus it applies a single bracket
 * chosen from one-twelfth of the amount. The parcel creator and writeToParcel must keep the same
 * field order.
 */
package com.meizu.flyme.calculator.finance;

import android.os.Parcel;
import android.os.Parcelable;

import com.ruiwei.rv.calculator.R;

public class IncomeTaxCalculator implements Parcelable {

    /**
     * Selects the branch in calculate(): TYPE_INCOME or TYPE_BONUS; any other value leaves every
     * result untouched. Set it through setType so that titleResId follows it.
     */
    private int type = 0;

    public static final int TYPE_INCOME = 0x00;
    public static final int TYPE_BONUS = 0x01;
    /**
     * Only mode 0 is computed; for either type, any other mode makes calculate() change nothing.
     */
    private int calculationMode = 0;
    // 应纳税额
    private double tax;
    // 起征点
    private int taxThreshold = 5000;

    // 养老
    private double pensionRate;
    /**
     * Each *Amount field is an output written by calculate() as base × 0.01 × the matching *Rate,
     * so rates are percentages: a pensionRate of 8 on a base of 10000 gives 800.
     */
    private double pensionAmount;
    // 医疗
    private double medicalRate;
    private double medicalAmount;
    // 失业
    private double unemployRate;
    private double unemployAmount;
    // 住房
    private double housingRate;
    private double housingAmount;
    // 生育
    private double maternityRate;
    private double maternityAmount;
    // 其他
    private double extraRate;
    private double extraAmount;
    // 基数
    private double minBase;
    /**
     * A limit of zero or less disables that side of the base clamp in calculate().
     */
    private double maxBase;
    // 其他扣除
    private double otherDeduction;
    // 计税月
    private int month;

    public int getCalculationMode() {
        return this.calculationMode;
    }

    public double getSalary() {
        return this.salary;
    }

    public double getTax() {
        return tax;
    }

    public double getHousingAmount() {
        return this.housingAmount;
    }

    public double getMaxBase() {
        return this.maxBase;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. otherDeduction and month are
     * not in the parcel, so a restored instance has them at zero until they are set again.
     */
    public static final Creator<IncomeTaxCalculator> CREATOR = new Creator<IncomeTaxCalculator>() {
        @Override
        public IncomeTaxCalculator createFromParcel(Parcel in) {
            IncomeTaxCalculator calculator = new IncomeTaxCalculator();
            calculator.type = in.readInt();
            calculator.tax = in.readDouble();
            calculator.calculationMode = in.readInt();
            calculator.taxThreshold = in.readInt();
            calculator.pensionRate = in.readDouble();
            calculator.pensionAmount = in.readDouble();
            calculator.medicalRate = in.readDouble();
            calculator.medicalAmount = in.readDouble();
            calculator.unemployRate = in.readDouble();
            calculator.unemployAmount = in.readDouble();
            calculator.housingRate = in.readDouble();
            calculator.housingAmount = in.readDouble();
            calculator.maternityRate = in.readDouble();
            calculator.maternityAmount = in.readDouble();
            calculator.extraRate = in.readDouble();
            calculator.extraAmount = in.readDouble();
            calculator.salary = in.readDouble();
            calculator.netSalary = in.readDouble();
            calculator.totalInsurance = in.readDouble();
            calculator.workMonths = in.readInt();
            calculator.grossSalary = in.readDouble();
            calculator.titleResId = in.readInt();
            calculator.maxBase = in.readDouble();
            calculator.minBase = in.readDouble();
            return calculator;
        }

        @Override
        public IncomeTaxCalculator[] newArray(int size) {
            return new IncomeTaxCalculator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout; a new field must be added at the same position in
     * createFromParcel or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeDouble(this.tax);
        parcel.writeInt(this.calculationMode);
        parcel.writeInt(this.taxThreshold);
        parcel.writeDouble(this.pensionRate);
        parcel.writeDouble(this.pensionAmount);
        parcel.writeDouble(this.medicalRate);
        parcel.writeDouble(this.medicalAmount);
        parcel.writeDouble(this.unemployRate);
        parcel.writeDouble(this.unemployAmount);
        parcel.writeDouble(this.housingRate);
        parcel.writeDouble(this.housingAmount);
        parcel.writeDouble(this.maternityRate);
        parcel.writeDouble(this.maternityAmount);
        parcel.writeDouble(this.extraRate);
        parcel.writeDouble(this.extraAmount);
        parcel.writeDouble(this.salary);
        parcel.writeDouble(this.netSalary);
        parcel.writeDouble(this.totalInsurance);
        parcel.writeInt(this.workMonths);
        parcel.writeDouble(this.grossSalary);
        parcel.writeInt(this.titleResId);
        parcel.writeDouble(this.maxBase);
        parcel.writeDouble(this.minBase);
    }

    public void setMaternityRate(double maternityRate) {
        this.maternityRate = maternityRate;
    }

    public void setUnemployRate(double unemployRate) {
        this.unemployRate = unemployRate;
    }

    public double getMaternityAmount() {
        return maternityAmount;
    }


    public void setHousingRate(double r) {
        this.housingRate = r;
    }

    /**
     * Overwritten from grossSalary by calculate(); it is the figure that tax and net pay are
     * computed from.
     */
    private double salary;
    // 总额
    private double grossSalary;
    // 工作月数
    private int workMonths;
    /**
     * Stays -1 until setType assigns a string resource.
     */
    private int titleResId = -1;

    // 税后
    private double netSalary;
    // 保险总计
    private double totalInsurance;

    public void setPensionRate(double rate) {
        this.pensionRate = rate;
    }

    public void setGrossSalary(double amount) {
        this.grossSalary = amount;
    }

    public double getNetSalary() {
        return netSalary;
    }


    public void setExtraRate(double rate) {
        this.extraRate = rate;
    }

    public void setMedicalRate(double medicalRate) {
        this.medicalRate = medicalRate;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public void setOtherDeduction(double other) {
        this.otherDeduction = other;
    }

    public double getMedicalAmount() {
        return medicalAmount;
    }

    public double getUnemployAmount() {
        return unemployAmount;
    }

    public void setMaxBase(double max) {
        this.maxBase = max;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setCalculationMode(int mode) {
        this.calculationMode = mode;
    }

    public void setMinBase(double min) {
        this.minBase = min;
    }

    public void setTaxThreshold(int i) {
        this.taxThreshold = i;
    }

    public double getMinBase() {
        return this.minBase;
    }


    /**
     * Returns the tax owed on year-to-date taxable income through currentMonth, treating salary,
     * insurance and other deduction as the same in every month. Months outside 1–12 give 0, which
     * is why month 1's tax comes out as the whole cumulative figure. Example: salary 20000,
     * insurance 2000, threshold 5000, month 12 gives taxable (20000 − 2000 − 5000) × 12 = 156000,
     * which lands in the 20% row: 31200 − 16920 = 14280.
     */
    private double computeCumulativeTax(int currentMonth) {
        if (currentMonth < 1 || currentMonth > 12) {
            return 0.0;
        }
        // 应纳税所得额
        double taxableIncome = salary * currentMonth - totalInsurance * currentMonth
                - otherDeduction * currentMonth - taxThreshold * currentMonth;
        double rate = 0.0;
        double deduction = 0;
        // Zero or negative taxable income yields no tax. Each row pairs a rate with a quick
        // deduction so that adjacent rows agree at their boundary: 36000 gives 1080 under both the
        // 3% row and the 10% row (3600 − 2520).
        if (taxableIncome > 0) {
            if (taxableIncome <= 36000.0) {
                rate = 0.03;
                deduction = 0.0;
            } else if (taxableIncome <= 144000.0) {
                rate = 0.10;
                deduction = 2520;
            } else if (taxableIncome <= 300000.0) {
                rate = 0.2;
                deduction = 16920.0;
            } else if (taxableIncome <= 420000.0) {
                rate = 0.25;
                deduction = 31920.0;
            } else if (taxableIncome <= 660000.0) {
                rate = 0.30;
                deduction = 52920.0;
            } else if (taxableIncome <= 960000.0) {
                rate = 0.35;
                deduction = 85920.0;
            } else if (taxableIncome > 960000.0) {
                rate = 0.45;
                deduction = 181920.0;
            }
            return taxableIncome * rate - deduction;
        }
        return 0.0;
    }

    /**
     * Every input must be set before this call. month should be 1–12. An unset month (0) makes
     * both cumulative terms 0, so the tax is 0.
     */
    public void calculate() {
        if (this.type == TYPE_INCOME) {
            if (this.calculationMode == 0) {
                this.salary = this.grossSalary;
                // The base starts as the salary. It is lowered to maxBase or raised to minBase,
                // and only one bound can apply per call.
                double base = this.salary;
                if (base > this.maxBase && this.maxBase > 0.0) {
                    base = this.maxBase;
                } else if (base < this.minBase && this.minBase > 0.0) {
                    base = this.minBase;
                }

                this.pensionAmount = base * 0.01 * this.pensionRate;
                this.medicalAmount = (base * 0.01) * this.medicalRate;
                this.unemployAmount = (base * 0.01) * this.unemployRate;
                this.housingAmount = (base * 0.01) * this.housingRate;
                this.maternityAmount = (base * 0.01) * this.maternityRate;
                this.extraAmount = (base * 0.01) * this.extraRate;

                // totalInsurance must be stored before the tax step, because computeCumulativeTax
                // reads it.
                this.totalInsurance = this.pensionAmount + this.medicalAmount + this.unemployAmount + this.housingAmount + this.maternityAmount + this.extraAmount;
                // Monthly tax is the cumulative tax through this month minus the cumulative tax
                // through last month. Continuing the example, month 11 gives 143000 taxable in the
                // 10% row, 14300 − 2520 = 11780, so month 12 withholds 14280 − 11780 = 2500.
                this.tax = computeCumulativeTax(this.month) - computeCumulativeTax(this.month - 1);

                this.netSalary = this.salary - this.totalInsurance - this.tax;
            }
        } else if (this.type == TYPE_BONUS) {
            if (this.calculationMode == 0) {
                this.salary = this.grossSalary;
                // No contributions are deducted for a bonus; the contribution fields keep whatever
                // values an earlier salary calculation left.
                this.tax = computeMonthlySalaryTax(this.salary);
                this.netSalary = this.salary - this.tax;
            }
        }
    }

    public double getPensionAmount() {
        return this.pensionAmount;
    }

    public void setType(int type) {
        this.type = type;
        // Any type other than TYPE_BONUS selects the monthly-salary title.
        this.titleResId = type == TYPE_BONUS ? R.string.year_end_bonus : R.string.fixed_monthly_salary;
    }

    public double getTotalInsurance() {
        return this.totalInsurance;
    }

    /**
     * Chooses the bracket from salary / 12 but applies the rate and deduction once to the whole
     * amount. Example: 60000 gives 5000 a month, which falls in the 10% row, so the tax is 6000 −
     * 210 = 5790. A zero or negative amount leaves rate and deduction at 0 and returns 0.
     */
    private double computeMonthlySalaryTax(double salary) {
        double monthly = salary / 12;
        double rate = 0.0;
        double deduction = 0;
        if (monthly > 0.0) {
            if (monthly <= 3000) {
                rate = 0.03;
            } else if (monthly <= 12000) {
                rate = 0.10;
                deduction = 210;
            } else if (monthly <= 25000) {
                rate = 0.2;
                deduction = 1410.0;
            } else if (monthly <= 35000) {
                rate = 0.25;
                deduction = 2660.0;
            } else if (monthly <= 55000) {
                rate = 0.30;
                deduction = 4410.0;
            } else if (monthly <= 80000) {
                rate = 0.35;
                deduction = 7160.0;
            } else if (monthly > 80000) {
                rate = 0.45;
                deduction = 15160.0;
            }
        }
        return salary * rate - deduction;
    }

}
