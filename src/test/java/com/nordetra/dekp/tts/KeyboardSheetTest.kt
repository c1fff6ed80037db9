/*
 * Tests the input sheet that opens when the converter's field is tapped. The keyboard it shows
 * follows the preferred language, keys are pressed with real touch events at their centres, and
 * saving closes the sheet and hands the text back to the converter. The preference is written
 * before the activity starts so the sheet sees it. The last two tests call the keyboard Util
 * helpers directly.
 */
package com.nordetra.dekp.tts

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.nordetra.dekp.tts.activity.MainActivity
import com.nordetra.dekp.tts.bottomsheet.InputTextByLangDialog
import com.nordetra.dekp.tts.bottomsheet.LanguageType
import com.nordetra.dekp.tts.keyboard.CustomKeyboardView
import com.nordetra.dekp.tts.keyboard.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class KeyboardSheetTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    /** Starts the app with language preferred, types text into the converter and taps its input. */
    private fun openSheet(language: LanguageType, text: String): InputTextByLangDialog {
        // prefs is app-wide, so this value carries into later tests unless it is set again.
        prefs.preferLanguage = language
        controller = AppDriver.start()
        activity = controller.get()
        AppDriver.idle(2)
        // Clicking the field is what opens the sheet, and the text set just before must appear in
        // the sheet's own field.
        AppDriver.click(activity.findViewById<EditText>(R.id.nordetraTextView).apply { setText(text) })
        return AppDriver.sheet(activity, "InputTextByLangDialog") as InputTextByLangDialog
    }

    /** Touches view at (x, y) and lifts the finger. */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN followed by UP at the same point with one timestamp makes a tap; the final 0 is
            // the meta state.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    /** Taps the key labelled label, as a finger would. */
    private fun press(keyboardView: CustomKeyboardView, label: String) {
        val key = keyboardView.keyboard.keys.first { it.label == label }
        // Aiming at the key's centre avoids neighbouring keys. For example, a key at x 100 with
        // width 50 is hit at x 125.
        tap(keyboardView, (key.x + key.width / 2).toFloat(), (key.y + key.height / 2).toFloat())
    }

    private fun labels(keyboardView: CustomKeyboardView) = keyboardView.keyboard.keys.map { it.label?.toString() }

    @Test
    fun typeWithTheLettersKeyboardAndSave() {
        val sheetView = openSheet(LanguageType.ENGLISH, "ka").requireView()
        val inputEditText = sheetView.findViewById<EditText>(R.id.inputEditText)
        val keyboardView = sheetView.findViewById<CustomKeyboardView>(R.id.keyboardView)
        assertEquals(activity.getString(R.string.input_text), sheetView.findViewById<TextView>(R.id.modalTitle).text)
        assertEquals("ka", inputEditText.text.toString())
        assertEquals(activity.resources.displayMetrics.heightPixels, sheetView.height)
        assertEquals(View.VISIBLE, keyboardView.visibility)
        assertTrue("q" in labels(keyboardView))
        // A pause and resume of the activity must not hide the custom keyboard.
        controller.pause().resume()
        AppDriver.idle(1)
        assertEquals(View.VISIBLE, keyboardView.visibility)

        // After the starting ka, pressing m, a, x, backspace and l checks deletion and leaves
        // kamal.
        listOf("m", "a", "x", "⌫", "l").forEach { press(keyboardView, it) }
        assertEquals("kamal", inputEditText.text.toString())
        // ?123 switches the keyboard to a layout whose keys include digits.
        press(keyboardView, "?123")
        assertTrue("1" in labels(keyboardView))

        AppDriver.click(sheetView.findViewById(R.id.saveButton))
        assertNull(AppDriver.sheet(activity, "InputTextByLangDialog"))
        assertEquals("kamal", activity.findViewById<EditText>(R.id.nordetraTextView).text.toString())
        assertEquals("कमल", activity.findViewById<TextView>(R.id.convertedTextView).text.toString())
    }

    @Test
    fun keysOfSeveralCharactersKeepTheirOrder() {
        val sheetView = openSheet(LanguageType.MARATHI, "").requireView()
        val keyboardView = sheetView.findViewById<CustomKeyboardView>(R.id.keyboardView)
        // पान २ switches pages. Then क्ष, a key of three code points, and the sign ा must be
        // appended in order, giving क्षा.
        listOf("पान २", "क्ष", "ा").forEach { press(keyboardView, it) }
        assertEquals("क्षा", sheetView.findViewById<EditText>(R.id.inputEditText).text.toString())
    }

    @Test
    fun withoutPreferenceTheSystemKeyboardIsAskedFor() {
        val sheet = openSheet(LanguageType.DEFAULT, "")
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.keyboardView).visibility)
        val inputMethodManager = activity.getSystemService(InputMethodManager::class.java)
        // With DEFAULT preferred, the custom keyboard is gone and the system keyboard is requested
        // instead.
        assertTrue(shadowOf(inputMethodManager).isSoftInputVisible)
        sheet.hideSoftKeyboard(activity)
        assertFalse(shadowOf(inputMethodManager).isSoftInputVisible)
        // A tap on the field brings the system keyboard back.
        tap(sheet.requireView().findViewById<EditText>(R.id.inputEditText), 1f, 1f)
        assertTrue(shadowOf(inputMethodManager).isSoftInputVisible)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun langSupportedWhenTextDrawsPixels() {
        activity = AppDriver.launch()
        // A letter draws pixels and a space draws none, which is how support for the text is
        // judged; NATIVE mode is needed for real pixels.
        assertTrue(Util.isLangSupported(activity, "a"))
        assertFalse(Util.isLangSupported(activity, " "))
    }

    @Test
    fun alertShowsUntilOk() {
        activity = AppDriver.launch()
        Util.displayAlert(activity, "Title", "Message")
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Title", shadowOf(dialog).title)
        assertEquals("Message", shadowOf(dialog).message)
        // Because the alert is not cancelable, only its OK button can close it.
        assertFalse(shadowOf(dialog).isCancelable)
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertFalse(dialog.isShowing)
    }
}
