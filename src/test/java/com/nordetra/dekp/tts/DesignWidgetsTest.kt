/*
 * Checks the look that the design library's buttons take from their attributes: an action button's
 * fill and text colour for each type, the nested views and text of the button with an icon, and
 * that tinting a high-emphasis icon leaves the shared drawable resource untouched.
 */
package com.nordetra.dekp.tts

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.selronix.design.button.ActionButton
import com.selronix.design.button.ActionButtonWithRightIcon
import com.selronix.design.button.RightIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class DesignWidgetsTest {
    /**
     * Each test starts on the converter screen, whose layout holds playNowButton and
     * convertButton.
     */
    private val activity = AppDriver.launchConverter()
    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun actionTypeSetsTheLook() {
        // actionType 2 is High: filled, with the inverse label.
        val playNowButton = activity.findViewById<ActionButton>(R.id.playNowButton)
        assertTrue(playNowButton.background is StateListDrawable)
        assertEquals(color(R.color.interactiveInverseForegroundNormal), playNowButton.currentTextColor)
        // circleType 1 is Medium: an outlined circle.
        assertTrue(activity.findViewById<RightIcon>(R.id.convertButton).background is GradientDrawable)
        playNowButton.changeType(com.selronix.design.button.Type.Low)
        // Switching to Low removes the background entirely and moves the text to the normal
        // foreground colour.
        assertNull(playNowButton.background)
        assertEquals(color(R.color.interactiveForegroundNormal), playNowButton.currentTextColor)
    }

    @Test
    fun buttonWithRightIconShowsItsTextAndIcon() {
        // ttsSettingButton is in the TTS settings layout, so the menu must open that screen first.
        AppDriver.selectMenuItem(activity, R.id.ttsSetting)
        val ttsSettingButton = activity.findViewById<ActionButtonWithRightIcon>(R.id.ttsSettingButton)
        assertEquals(activity.getString(R.string.title_tts_setting), ttsSettingButton.getButtonText())
        // viewType 1 gives a Medium button and a High (filled) icon.
        val leftButton = ttsSettingButton.findViewById<ActionButton>(R.id.leftButton)
        assertEquals(color(R.color.interactiveForegroundNormal), leftButton.currentTextColor)
        val icon = ttsSettingButton.findViewById<RightIcon>(R.id.rightCircleImage)
        assertNotNull(icon.drawable)
        assertTrue(icon.background is GradientDrawable)
        ttsSettingButton.setButtonText("Other")
        assertEquals("Other", ttsSettingButton.getButtonText())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTintedIconLeavesItsBackgroundResourceAsItWas() {
        // circleType 2 is High, which tints the shared circle with bgTintColor.
        RightIcon(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.circleType, "2").addAttribute(R.attr.bgTintColor, "#ff0000").build())
        // A fresh drawable loaded from the same resource must still draw its untinted colour; if
        // the tint had reached the shared state, the centre pixel would read red.
        val circle = ContextCompat.getDrawable(activity, R.drawable.circle_high_emphasis_bg)!!
        // NATIVE graphics mode makes draw write real pixels, so pixel (5, 5) of the 10 by 10
        // bitmap is the circle's fill.
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        circle.setBounds(0, 0, 10, 10)
        circle.draw(Canvas(bitmap))
        assertEquals(color(R.color.interactiveForegroundNormal), bitmap.getPixel(5, 5))
    }
}
