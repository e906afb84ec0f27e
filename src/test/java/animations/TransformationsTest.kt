/*
 * Checks that each ViewPager2 page transformer in the animations package sets the expected view
 * properties at one sample position. The moved helper makes a plain View in Robolectric's
 * application, lays it out as 100 by 100 so that width-based values have a size to use, applies
 * the transformer once and returns the page. The test then reads back only the properties each
 * transformer is expected to change.
 */
package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransformationsTest {

    /** A 100 by 100 page a quarter of the way through its move (negative: leaving). */
    private fun moved(transformer: ViewPager2.PageTransformer, position: Float = 0.25f): View {
        val page = View(RuntimeEnvironment.getApplication())
        // Without this layout the width would be 0, and width-based results such as the -25
        // translation or the pivotX of 100 checked below would come out 0.
        page.layout(0, 0, 100, 100)
        transformer.transformPage(page, position)
        return page
    }

    @Test
    fun eachTransformerMovesThePageAsItsNameSays() {
        // At 0.25 SimpleTransformation leaves the page as it is: no shift, full alpha, no
        // rotation, unit scale.
        with(moved(SimpleTransformation())) { assertEquals(listOf(0f, 1f, 0f, 1f), listOf(translationX, alpha, rotation, scaleX)) }
        // The expected numbers track the position: -25 is -0.25 × 100 and 0.75 is 1 − 0.25.
        with(moved(DepthTransformation())) { assertEquals(listOf(-25f, 0.75f, 0.9375f), listOf(translationX, alpha, scaleX)) }
        with(moved(ZoomOutTransformation())) { assertEquals(listOf(0.85f, 0.5f), listOf(scaleX, alpha)) }
        // A quarter of the move gives 90 degrees one way here and -90 for the anticlockwise spin
        // below.
        with(moved(Clock_SpinTransformation())) { assertEquals(90f, rotation) }
        with(moved(AntiClockSpinTransformation())) { assertEquals(-90f, rotation) }
        with(moved(FidgetSpinTransformation())) { assertEquals(562.5f, rotation) }
        with(moved(VerticalFlipTransformation())) { assertEquals(listOf(45f, 0f), listOf(rotationX, rotationY)) }
        with(moved(HorizontalFlipTransformation())) { assertEquals(listOf(0f, 45f), listOf(rotationX, rotationY)) }
        with(moved(PopTransformation())) { assertEquals(listOf(0.75f, 0f), listOf(scaleX, rotation)) }
        with(moved(FadeOutTransformation())) { assertEquals(listOf(-25f, 0.75f), listOf(translationX, alpha)) }
        with(moved(CubeOutRotationTransformation())) { assertEquals(listOf(22.5f, 0f), listOf(rotationY, pivotX)) }
        with(moved(CubeInRotationTransformation())) { assertEquals(listOf(-22.5f, 0f), listOf(rotationY, pivotX)) }
        with(moved(CubeOutScalingTransformation())) { assertEquals(listOf(22.5f, 0.75f), listOf(rotationY, scaleX)) }
        with(moved(CubeInScalingTransformation())) { assertEquals(listOf(-22.5f, 0.75f), listOf(rotationY, scaleX)) }
        with(moved(CubeOutDepthTransformation())) { assertEquals(listOf(22.5f, 0.8125f), listOf(rotationY, scaleX)) }
        with(moved(CubeInDepthTransformation())) { assertEquals(listOf(-22.5f, 0.8125f), listOf(rotationY, scaleX)) }
        // Hinge and the first Gate check use -0.25, a page leaving; Gate is checked at both signs
        // because its expected pivotX moves from the left edge 0 to the right edge 100.
        with(moved(HingeTransformation(), -0.25f)) { assertEquals(listOf(22.5f, 0f, 0f), listOf(rotation, pivotX, pivotY)) }
        with(moved(GateTransformation(), -0.25f)) { assertEquals(listOf(22.5f, 0f), listOf(rotationY, pivotX)) }
        with(moved(GateTransformation())) { assertEquals(listOf(-22.5f, 100f), listOf(rotationY, pivotX)) }
        with(moved(TossTransformation())) { assertEquals(listOf(67.5f, 0.75f), listOf(rotationX, scaleX)) }
        with(moved(FanTransformation())) { assertEquals(listOf(-30f, 0f), listOf(rotationY, pivotX)) }
        with(moved(SpinnerTransformation())) { assertEquals(listOf(56.25f, 0.75f), listOf(rotationY, scaleX)) }
        with(moved(VerticalShutTransformation())) { assertEquals(-45f, rotationX) }
    }
}
