package ynab.sharedlibrary.transactionmanager

import org.junit.Assert.assertEquals
import org.junit.Test

class TransactionBuilderTest {

    private fun split(amount: Long) = Split().also { it.amount = amount }

    @Test
    fun theAmountsSignSetsTheDirectionAndZeroKeepsIt() {
        val builder = TransactionBuilder()
        builder.amount = 2500
        assertEquals(BaseAmount.Type.INFLOW, builder.type)
        builder.amount = 0
        assertEquals(BaseAmount.Type.INFLOW, builder.type)
        builder.amount = -2500
        assertEquals(BaseAmount.Type.OUTFLOW, builder.type)
    }

    @Test
    fun whatTheSplitsLeaveOfTheAmountIsTheRemainder() {
        val builder = TransactionBuilder().apply { amount = -10000 }
        builder.addSplit(split(-4000))
        builder.addSplit(split(-2500))
        assertEquals(-6500, builder.splitsTotal)
        assertEquals(-3500, builder.getRemainingAmount())
        builder.addSplit(split(-3500))
        assertEquals(0, builder.getRemainingAmount())
        assertEquals(3, builder.getSplitCount())
    }
}
