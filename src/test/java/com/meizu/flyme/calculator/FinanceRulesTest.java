/*
 * Checks LoanCalculator and IncomeTaxCalculator as plain objects, without Android. Each helper
 * sets the inputs, calls calculate() and returns the calculator so its getters can be read. Loans
 * use 4.9% commercial and 3.25% fund rates over 20 years, and every expected figure below follows
 * from those.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;

import com.meizu.flyme.calculator.finance.IncomeTaxCalculator;
import com.meizu.flyme.calculator.finance.LoanCalculator;
import com.meizu.flyme.calculator.finance.ScheduleItem;

import org.junit.Test;

/** The loan and income-tax rules the loan and tax screens rest on. */
public class FinanceRulesTest {

    /**
     * Adds up the payment of each schedule row, to compare with the calculator's totals.
     */
    private static double sum(Iterable<ScheduleItem> schedule) {
        double total = 0;
        for (ScheduleItem item : schedule) {
            total += item.getPayment();
        }
        return total;
    }

    private static LoanCalculator loan(int type, double principal, double fund) {
        LoanCalculator loan = new LoanCalculator();
        // Type 0 is commercial only, 1 fund only and 2 both, as the combined test uses them.
        loan.setRepaymentType(type);
        loan.setPrincipal(principal);
        loan.setAnnualRate(0.049);
        loan.setFundLoanAmount(fund);
        loan.setFundRate(0.0325);
        // Twenty years gives 240 monthly rows in each schedule.
        loan.setTermYears(20);
        loan.calculate();
        return loan;
    }

    @Test
    public void equalInstalmentsAndEqualPrincipalWithTheirSchedules() {
        LoanCalculator loan = loan(0, 1000000, 0);
        // Annuity payment with r = 0.049/12: P·r·(1+r)^240/((1+r)^240−1) on 1,000,000 gives
        // 6544.44.
        assertEquals(6544.44, loan.getMonthlyPayment(), 0.01);
        assertEquals(240, loan.getEqualSchedule().size());
        assertEquals(loan.getTotalRepayment(), sum(loan.getEqualSchedule()), 0.01);
        assertEquals(loan.getTotalRepayment() - 1000000, loan.getTotalInterest(), 0.01);
        // The last row of each schedule leaves no balance, to within a cent.
        assertEquals(0, loan.getEqualSchedule().get(239).getRemainingBalance(), 0.01);

        // Equal principal: 1000000/240 + 1000000×0.049/12 = 4166.67 + 4083.33 = 8250.00 in the
        // first month. Each later month falls by 4166.67×0.049/12 = 17.01.
        assertEquals(8250.00, loan.getFirstMonthlyPayment(), 0.01);
        assertEquals(17.01, loan.getMonthlyDecrease(), 0.01);
        assertEquals(loan.getTotalAmount(), sum(loan.getDecreasingSchedule()), 0.01);
        assertEquals(0, loan.getDecreasingSchedule().get(239).getRemainingBalance(), 0.01);
    }

    @Test
    public void combinedLoanIsTheSumOfItsParts() {
        LoanCalculator commercial = loan(0, 600000, 0);
        LoanCalculator fund = loan(1, 0, 400000);
        LoanCalculator combined = loan(2, 600000, 400000);
        // Each part is run with the other amount at zero, so the combined figures must equal their
        // sums up to float error.
        assertEquals(commercial.getMonthlyPayment() + fund.getMonthlyPayment(), combined.getMonthlyPayment(), 1e-6);
        assertEquals(commercial.getFirstMonthlyPayment() + fund.getFirstMonthlyPayment(),
                combined.getFirstMonthlyPayment(), 1e-6);
        assertEquals(commercial.getTotalAmount() + fund.getTotalAmount(), combined.getTotalAmount(), 1e-6);
    }

    /**
     * Insurance rates are left unset, so the net pay checked below is gross minus tax.
     */
    private static IncomeTaxCalculator salary(double gross, int month, double deduction) {
        IncomeTaxCalculator tax = new IncomeTaxCalculator();
        tax.setType(IncomeTaxCalculator.TYPE_INCOME);
        tax.setGrossSalary(gross);
        tax.setMonth(month);
        tax.setOtherDeduction(deduction);
        tax.calculate();
        return tax;
    }

    @Test
    public void monthlyTaxIsCumulativeWithholdingAcrossBrackets() {
        // 15000 taxable a month: month 1 is 3% of 15000; by month 3 the year passes 36000, so
        // 10% of 45000 - 2520 less the 900 withheld for the first two months.
        assertEquals(450, salary(20000, 1, 0).getTax(), 1e-6);
        assertEquals(1080, salary(20000, 3, 0).getTax(), 1e-6);
        assertEquals(20000 - 1080, salary(20000, 3, 0).getNetSalary(), 1e-6);
        // a special deduction lowers the taxable income
        assertEquals(420, salary(20000, 1, 1000).getTax(), 1e-6);
        assertEquals(0, salary(4000, 1, 0).getTax(), 1e-6);
    }

    @Test
    public void insuranceBaseIsClampedToTheCityLimits() {
        IncomeTaxCalculator tax = new IncomeTaxCalculator();
        tax.setType(IncomeTaxCalculator.TYPE_INCOME);
        tax.setGrossSalary(40000);
        tax.setMonth(1);
        // Rates are given in percent. The 40000 gross is capped at the 30000 maximum base, so 8%
        // is 2400 and 12% is 3600.
        tax.setPensionRate(8);
        tax.setHousingRate(12);
        tax.setMaxBase(30000);
        tax.setMinBase(5000);
        tax.calculate();
        assertEquals(2400, tax.getPensionAmount(), 1e-6);
        assertEquals(3600, tax.getHousingAmount(), 1e-6);

        tax.setGrossSalary(3000);
        tax.calculate();
        // 3000 is below the 5000 minimum, so the base is raised to 5000 and 8% of it is 400.
        assertEquals(400, tax.getPensionAmount(), 1e-6);
    }

    @Test
    public void bonusTaxTakesItsBracketFromOneTwelfth() {
        IncomeTaxCalculator bonus = new IncomeTaxCalculator();
        bonus.setType(IncomeTaxCalculator.TYPE_BONUS);
        bonus.setGrossSalary(36000);
        bonus.calculate();
        // 36000/12 = 3000 falls in the 3% bracket, and 3% of 36000 is 1080.
        assertEquals(1080, bonus.getTax(), 1e-6);
        bonus.setGrossSalary(60000);
        bonus.calculate();
        // 60000/12 = 5000 falls in the 10% bracket: 10% of 60000 is 6000, less a 210 deduction,
        // giving 5790.
        assertEquals(5790, bonus.getTax(), 1e-6);
        assertEquals(60000 - 5790, bonus.getNetSalary(), 1e-6);
    }
}
