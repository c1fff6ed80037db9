/*
 * Exercises the converter screen through its views: typing converts at once, the buttons convert,
 * speak, share and open the keyboard picker, and the menu opens help and TTS settings. The fields
 * are built when JUnit creates each test instance, so every test gets a fresh activity already
 * past the splash.
 */
package com.nordetra.dekp.tts

import android.content.Intent
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.nordetra.dekp.tts.ekamarathi.EkaToMarathi
import com.nordetra.dekp.tts.fragment.ConverterFragment
import com.nordetra.dekp.tts.fragment.TtsSettingFragment
import com.nordetra.dekp.tts.remoteconfig.AppRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConverterTest.PickerInputMethodManager::class])
class ConverterTest {
    /** Robolectric records no input-method picker: this shadow does. */
    @Implements(InputMethodManager::class)
    class PickerInputMethodManager : ShadowInputMethodManager() {
        @Implementation
        fun showInputMethodPicker() {
            pickerShown = true
        }

        companion object {
            /**
             * The flag is static, so it outlives a single test; keyboardButtonShowsThePicker
             * clears it before clicking.
             */
            var pickerShown = false
        }
    }

    /**
     * Idling two seconds of looper time lets the splash hand over to ConverterFragment before the
     * fields below look up its views.
     */
    private val controller = AppDriver.start().also { AppDriver.idle(2) }
    private val activity = controller.get()
    private val input = activity.findViewById<EditText>(R.id.nordetraTextView)
    private val converted = activity.findViewById<TextView>(R.id.convertedTextView)

    @Test
    fun typingConvertsLive() {
        input.setText("Kamal")
        // No click is needed, because conversion runs on each text change; input starting with a
        // capital K still gives कमल.
        assertEquals("कमल", converted.text.toString())
    }

    @Test
    fun convertButtonConvertsAgain() {
        input.setText("kamal")
        // Clearing the output first proves that the button itself redoes the conversion, rather
        // than the earlier live result being left in place.
        converted.text = ""
        AppDriver.click(activity.findViewById(R.id.convertButton))
        assertEquals("कमल", converted.text.toString())
    }

    @Test
    fun playNowSpeaksTheDevanagariAfterAPause() {
        input.setText("kamal")
        // After the pause and resume, the last TextToSpeech created must be live, which the final
        // assertion checks. Its init is reported as SUCCESS by hand so that the Marathi locale
        // gets set.
        controller.pause().resume()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale("mr", "IN"), tts.currentLanguage)
        AppDriver.click(activity.findViewById(R.id.playNowButton))
        assertEquals("कमल", tts.lastSpokenText)
        assertFalse(tts.isShutdown)
    }

    @Test
    fun shareButtonsSendPlainText() {
        input.setText("kamal")
        // Each pair is a share button and the text it must send: the raw input, or its Devanagari
        // form.
        for ((buttonId, text) in listOf(R.id.shareNordetraText to "kamal", R.id.shareConvertedText to "कमल")) {
            AppDriver.click(activity.findViewById(buttonId))
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, intent.action)
            assertEquals("text/plain", intent.type)
            assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun keyboardButtonShowsThePicker() {
        PickerInputMethodManager.pickerShown = false
        AppDriver.click(activity.findViewById(R.id.keyboardChangeButton))
        assertTrue(PickerInputMethodManager.pickerShown)
    }

    @Test
    fun helpOpensTheHelpAddress() {
        AppDriver.selectMenuItem(activity, R.id.help)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The expected value is whatever AppRemoteConfig returns for main_page_help, so the test
        // follows the active value rather than a fixed address.
        assertEquals(Uri.parse(AppRemoteConfig.getStringValue("main_page_help")), intent.data)
        assertEquals("https", intent.data!!.scheme)
    }

    @Test
    fun ttsSettingOpensItsScreenAndUpComesBack() {
        AppDriver.selectMenuItem(activity, R.id.ttsSetting)
        assertTrue(AppDriver.currentScreen(activity) is TtsSettingFragment)
        assertEquals(activity.getString(R.string.title_tts_setting), activity.title)
        AppDriver.clickUpArrow(activity)
        assertTrue(AppDriver.currentScreen(activity) is ConverterFragment)
    }

    @Test
    fun longTextConvertsChunkByChunk() {
        // 1500 spaced words make 9000 characters, and 1300 joined words make 6500 characters with
        // no spaces; both must come out with nothing lost or changed.
        input.setText("kamal ".repeat(1500))
        assertEquals("कमल ".repeat(1500), converted.text.toString())
        input.setText("kamal".repeat(1300))
        assertEquals("कमल".repeat(1300), converted.text.toString())
    }

    @Test
    fun conversionRules() {
        // A vowel sign that follows no consonant becomes the independent vowel.
        assertEquals("आका", EkaToMarathi().ipaToDevnagari("ākā"))
        // Hyphens join the letters of one multi-letter key.
        assertEquals("क्ष", EkaToMarathi().ipaToDevnagari("k-s-h"))
        // Without hyphens each letter maps on its own, giving three separate consonants instead of
        // the conjunct.
        assertEquals("कसह", EkaToMarathi().ipaToDevnagari("ksh"))
        // One converter gives the same result each time.
        val converter = EkaToMarathi()
        converter.ipaToDevnagari("kamal")
        assertEquals("कमल", converter.ipaToDevnagari("kamal"))
    }
}
