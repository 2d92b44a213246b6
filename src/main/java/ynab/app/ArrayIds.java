/*
 * Holds integer IDs as public static fields. The letter-named fields are fixed literal numbers,
 * and the named fields copy R.plurals values when the class first initializes. None is final, so
 * none is a constant expression: none can be a switch case label, any code may reassign one, and
 * every reader then sees the new value.
 */
package ynab.app;

public final class ArrayIds {
    public static int arrayA = 2131886080;

    public static int arrayB = 2131886081;

    public static int arrayC = 2131886082;

    public static int arrayD = 2131886083;

    public static int arrayE = 2131886084;

    public static int arrayF = 2131886085;

    /**
     * arrayF is 2131886085 and arrayG is 2131886088. The letter order therefore does not give
     * consecutive numbers, and no ID can be derived from a neighbour by adding one.
     */
    public static int arrayG = 2131886088;

    public static int arrayH = 2131886089;

    public static int arrayI = 2131886090;

    public static int arrayJ = 2131886091;

    public static int arrayK = 2131886092;

    /**
     * arrayK is 2131886092 and arrayL is 2131886094, a second skipped number in the same run.
     */
    public static int arrayL = 2131886094;

    public static int arrayM = 2131886095;

    public static int arrayN = 2131886096;

    public static int arrayO = 2131886097;

    public static int arrayP = 2131886098;

    public static int arrayQ = 2131886099;

    public static int arrayR = 2131886100;

    public static int arrayS = 2131886101;

    public static int arrayT = 2131886102;

    public static int arrayU = 2131886103;

    public static int arrayV = 2131886104;

    public static int arrayW = 2131886105;

    /**
     * From here each field takes its value from the R.plurals field of the same or a close name,
     * read once when the class initializes.
     */
    public static int ageOfMoneyTitle = R.plurals.ageOfMoneyTitle;

    public static int age_of_money_days = R.plurals.age_of_money_days;

    public static int everyMonths = R.plurals.everyMonths;

    public static int everyYears = R.plurals.everyYears;

    public static int months = R.plurals.months;

    public static int years = R.plurals.years;

    public static int list_attention_callout = R.plurals.list_attention_callout;

    public static int countDescription = R.plurals.countDescription;

    public static int deleteCategoriesTitle = R.plurals.deleteCategoriesTitle;

    public static int deleteCategoriesMessage = R.plurals.deleteCategoriesMessage;

    public static int deleteCategoriesWithTransactionsTitle = R.plurals.deleteCategoriesWithTransactionsTitle;

    public static int deleteCategoriesWithTransactionsMessage = R.plurals.deleteCategoriesWithTransactionsMessage;

    public static int categoryCountTitle = R.plurals.categoryCountTitle;

    public static int categoryCountDetail = R.plurals.categoryCountDetail;

    public static int flagCount = R.plurals.flagCount;
}
