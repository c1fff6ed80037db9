/*
 * Follows the app's first seconds: the splash shows with no title and no up arrow, gives way to
 * the converter after two seconds of looper time, and back on the converter finishes the activity.
 * A pause restarts the splash's wait, and the progress overlay can be toggled from the fragment or
 * the activity.
 */
package com.nordetra.dekp.tts

import android.view.View
import com.nordetra.dekp.tts.fragment.ConverterFragment
import com.nordetra.dekp.tts.fragment.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashThenConverterWhichBackLeaves() {
        val activity = AppDriver.launch()
        assertTrue(AppDriver.currentScreen(activity) is SplashFragment)
        assertEquals("", activity.title.toString())
        assertNull(AppDriver.toolbar(activity).navigationIcon)

        AppDriver.idle(2)
        assertTrue(AppDriver.currentScreen(activity) is ConverterFragment)
        assertEquals(activity.getString(R.string.title_converter), AppDriver.toolbar(activity).title)
        assertNotNull(AppDriver.toolbar(activity).navigationIcon)

        // Back from the converter must finish the activity, not return to the splash.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashWaitsAgainAfterAPause() {
        val controller = AppDriver.start()
        AppDriver.idle(1)
        // After one second, the pause and resume start the wait over: one more second still shows
        // the splash, and a second after that shows the converter.
        controller.pause().resume()
        AppDriver.idle(1)
        assertTrue(AppDriver.currentScreen(controller.get()) is SplashFragment)
        AppDriver.idle(1)
        assertTrue(AppDriver.currentScreen(controller.get()) is ConverterFragment)
    }

    @Test
    fun progressShowsAndHides() {
        val activity = AppDriver.launchConverter()
        val progressLayout = activity.findViewById<View>(R.id.progressLayout)
        assertEquals(View.GONE, progressLayout.visibility)
        (AppDriver.currentScreen(activity) as ConverterFragment).showOrHideProgress(true)
        assertEquals(View.VISIBLE, progressLayout.visibility)
        activity.showOrHideProgress(false)
        assertEquals(View.GONE, progressLayout.visibility)
    }
}
