/*
 * Tests the TTS settings screen. Its first button opens the system TTS settings in a new task. The
 * prefer-language button opens a sheet of at least half the screen height, and a choice in it is
 * saved, closes the sheet and relabels the button. The stored preference is reset to DEFAULT
 * before each test.
 */
package com.nordetra.dekp.tts

import android.content.Intent
import android.widget.TextView
import com.nordetra.dekp.tts.bottomsheet.LanguageType
import com.nordetra.dekp.tts.activity.MainActivity
import com.selronix.design.button.ActionButtonWithRightIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TtsSettingTest {
    @Before
    fun noChoiceYet() {
        // The top-level prefs outlives the application of an earlier test.
        prefs.preferLanguage = LanguageType.DEFAULT
    }

    private fun openTtsSetting(): MainActivity =
        AppDriver.launchConverter().also { AppDriver.selectMenuItem(it, R.id.ttsSetting) }

    private fun preferLanguageButton(activity: MainActivity) =
        activity.findViewById<ActionButtonWithRightIcon>(R.id.preferLanguageButton)

    @Test
    fun ttsSettingButtonOpensTheSystemSettingsAsNewTask() {
        val activity = openTtsSetting()
        AppDriver.click(activity.findViewById(R.id.ttsSettingButton))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.settings.TTS_SETTINGS", intent.action)
        // Masking with the flag checks only that NEW_TASK is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun preferLanguageSheetSavesTheChoice() {
        val activity = openTtsSetting()
        assertEquals(activity.getString(R.string.prefer_language), preferLanguageButton(activity).getButtonText())

        // Each triple is a sheet button, the language it must store and the label the button must
        // then show; NORDETRA is shown as INDIAN.
        for ((buttonId, language, label) in listOf(
            Triple(R.id.englishLangButton, LanguageType.ENGLISH, "ENGLISH"),
            Triple(R.id.indiaLangButton, LanguageType.NORDETRA, "INDIAN")
        )) {
            AppDriver.click(preferLanguageButton(activity))
            val sheet = AppDriver.sheet(activity, "PreferLanguageOptionDialog")!!
            val sheetView = sheet.requireView()
            assertEquals(activity.getString(R.string.prefer_language),
                sheetView.findViewById<TextView>(R.id.modalTitle).text.toString())
            val screenHeight = activity.resources.displayMetrics.heightPixels
            // At least half the screen but less than all of it, which fits a half-screen minimum
            // height on a sheet that does not stretch to full.
            assertTrue(sheetView.height >= screenHeight / 2 && sheetView.height < screenHeight)
            AppDriver.click(sheetView.findViewById(buttonId))
            assertNull(AppDriver.sheet(activity, "PreferLanguageOptionDialog"))
            assertEquals(language, prefs.preferLanguage)
            assertEquals(label, preferLanguageButton(activity).getButtonText())
        }

        // A second launch reads the saved preference, so the button still shows INDIAN from the
        // last choice.
        val restarted = openTtsSetting()
        assertEquals("INDIAN", preferLanguageButton(restarted).getButtonText())
    }
}
