/*
 * Checks that the About menu item opens AboutUsFragment with its title and version text, and that
 * the toolbar's up arrow goes back to the converter.
 */
package com.nordetra.dekp.tts

import android.widget.TextView
import com.nordetra.dekp.tts.fragment.AboutUsFragment
import com.nordetra.dekp.tts.fragment.ConverterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Test
    fun aboutShowsTheVersionAndUpComesBack() {
        val activity = AppDriver.launchConverter()
        AppDriver.selectMenuItem(activity, R.id.aboutUs)
        assertTrue(AppDriver.currentScreen(activity) is AboutUsFragment)
        assertEquals(activity.getString(R.string.title_about_us), activity.title)
        // The version is compared as a fixed string, so this test must be edited whenever the
        // shown version changes.
        assertEquals("1.0", activity.findViewById<TextView>(R.id.currentAppVersion).text.toString())
        AppDriver.clickUpArrow(activity)
        assertTrue(AppDriver.currentScreen(activity) is ConverterFragment)
    }
}
