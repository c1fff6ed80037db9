/*
 * Turns key events from a CustomKeyboardView into edits of an EditText. Negative key codes -106 to
 * -111 swap the view's layout for a newly built Keyboard from an XML resource. Enter is sent
 * through the activity as a key event, and Delete is handed back to the view's handleBackspace.
 * onText splices text into the EditText at the selection end, uppercasing it when isShifted is
 * set.
 */
package com.nordetra.dekp.tts.keyboard

import android.app.Activity
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.KeyEvent
import android.widget.EditText

import com.nordetra.dekp.tts.R

class BasicOnKeyboardActionListener(
    private val mTargetActivity: Activity,
    var editText: EditText,
    var displayKeyboardView: CustomKeyboardView
) : KeyboardView.OnKeyboardActionListener {
    /**
     * Read only by onText; layout switches in onKey neither set nor clear it.
     */
    var isShifted = false

    /** When the key is first pressed  */
    override fun onPress(primaryCode: Int) {}

    /** When the key is released  */
    override fun onRelease(primaryCode: Int) {}

    /**
     * Codes that match no branch do nothing here, so keys that insert characters take effect only
     * through onText.
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray) {
        // Each switch builds a new Keyboard from the resource, so no state of the previous layout
        // carries over.
        when (primaryCode) {
            -106 -> displayKeyboardView.setKeyboard(
                Keyboard(
                    mTargetActivity,
                    R.xml.kbd_nordetra
                )
            )
            -107 -> displayKeyboardView.setKeyboard(
                Keyboard(
                    mTargetActivity,
                    R.xml.kbd_nordetra_symbols
                )
            )
            -108 -> displayKeyboardView.setKeyboard(
                Keyboard(
                    mTargetActivity,
                    R.xml.kbd_nordetra_symbols_shift
                )
            )
            -109 -> displayKeyboardView.setKeyboard(
                Keyboard(
                    mTargetActivity,
                    R.xml.kbd_nordetra_caps
                )
            )
            -110 -> displayKeyboardView.setKeyboard(
                Keyboard(
                    mTargetActivity,
                    R.xml.kbd_mar2
                )
            )
            -111 -> displayKeyboardView.setKeyboard(
                Keyboard(
                    mTargetActivity,
                    R.xml.kbd_mar1
                )
            )
            KeyEvent.KEYCODE_ENTER -> {
                val eventTime = System.currentTimeMillis()
                // The event is stamped with the current time and flagged as coming from a soft
                // keyboard that keeps touch mode.
                val event = KeyEvent(
                    eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
                // Routed through the activity so the focused view handles it like a hardware Enter
                // press.
                mTargetActivity.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DEL -> {
                displayKeyboardView.handleBackspace(editText)
            }
        }
    }

    /**
     * Example: with text "abcd" and selectionEnd 2, onText("x") sets "abxcd" and puts the cursor
     * at 3; a selected range is not replaced, since only selectionEnd is used.
     */
    override fun onText(text: CharSequence) {
        val editable = editText.text
        var start = editText.selectionEnd
        val editableStringBefore: String
        val editableStringAfter: String
        // When the cursor is at the end (start equals the length), all the text goes before the
        // insertion.
        if (start < editable.length) {
            editableStringBefore = editable.toString().substring(0, start)
            editableStringAfter = editable.toString().substring(start)
        } else {
            editableStringBefore = editable.toString()
            editableStringAfter = ""
        }
        var charToInsert = text
        if (isShifted) {
            charToInsert = text.toString().uppercase()
        }
        val newString = editableStringBefore + charToInsert + editableStringAfter
        // setText replaces the whole content, which moves the cursor, so the selection must be set
        // again below.
        editText.setText(newString)
        // The cursor moves past the whole inserted text.
        start += charToInsert.length
        editText.setSelection(start)
    }

    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeDown() {}
    override fun swipeUp() {}
}
