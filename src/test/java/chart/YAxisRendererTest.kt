package chart

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YAxisRendererTest {

    private fun ticks(min: Float, max: Float): FloatArray {
        val axis = YAxis(YAxis.AxisDependency.RIGHT)
        val viewPort = ViewPortHandler()
        YAxisRenderer(viewPort, axis, Transformer(viewPort)).computeAxis(min, max, false)
        return axis.mEntries.copyOf(axis.mEntryCount)
    }

    @Test
    fun theNetWorthAxisMarksZeroOnlyWhenNeitherEndIsCloseToIt() {
        assertArrayEquals(floatArrayOf(-10f, 0f, 90f), ticks(-10f, 90f), 0f)
        assertArrayEquals(floatArrayOf(-5f, 95f), ticks(-5f, 95f), 0f)
        assertArrayEquals(floatArrayOf(10f, 50f), ticks(10f, 50f), 0f)
    }
}
