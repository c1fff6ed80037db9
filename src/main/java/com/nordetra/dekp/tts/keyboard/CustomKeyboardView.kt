/*
 * Shows one of the app's XML keyboard layouts in place of the system soft keyboard for a chosen
 * EditText. selectKeyboard is the entry point: it loads the layout for the type and slides the
 * view in if it was hidden, or for DEFAULT hides the view and asks InputMethodManager for system
 * input. It then attaches a new BasicOnKeyboardActionListener bound to this view and the EditText.
 * For custom types it also takes over touches on the EditText to place the cursor itself. The
 * listener calls handleBackspace back for Delete.
 */
package com.nordetra.dekp.tts.keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.MotionEvent
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.nordetra.dekp.tts.R

class CustomKeyboardView : KeyboardView {
    /**
     * Holds the layout last loaded by selectKeyboard; layout switches made by the listener set the
     * view's keyboard without updating this field.
     */
    private var mKeyboard: Keyboard? = null
    private var keyboardType = KeyboardType.DEFAULT

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The attached listener makes the view visible when the animation ends; selectKeyboard also
     * sets VISIBLE directly after calling this.
     */
    private fun showWithAnimation(animation: Animation) {
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                visibility = VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        this.animation = animation
    }

    /**
     * Every call replaces the action listener and the touch listener on inputEditText. DEFAULT
     * removes the touch listener, so taps reach the EditText and the system keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun selectKeyboard(
        keyboardType: KeyboardType,
        inputEditText: EditText,
        activity: Activity
    ) {
        // Key previews are turned off on every call.
        isPreviewEnabled = false

        this.keyboardType = keyboardType

        when (keyboardType) {
            KeyboardType.MARATHI -> {
                mKeyboard = Keyboard(activity, R.xml.kbd_mar1)
                // Must run before visibility is set to VISIBLE, because the animation is attached
                // only while the view is still GONE.
                showKeyboardWithAnimation()
                visibility = VISIBLE
                keyboard = mKeyboard
            }
            KeyboardType.ENGLISH -> {
                mKeyboard = Keyboard(activity, R.xml.kbd_nordetra)
                showKeyboardWithAnimation()
                visibility = VISIBLE
                keyboard = mKeyboard
            }
            KeyboardType.NORDETRA -> {
                mKeyboard = Keyboard(activity, R.xml.kbd_nordetra)
                showKeyboardWithAnimation()
                visibility = VISIBLE
                keyboard = mKeyboard
            }
            // Only this branch hides the view; the system keyboard is requested for the EditText
            // instead.
            KeyboardType.DEFAULT -> {
                visibility = GONE
                val inputMethodManager = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(inputEditText, 0)
                inputEditText.setOnTouchListener(null)
            }
        }
        // A new listener is built on every call, so its isShifted starts at false again.
        onKeyboardActionListener =
            BasicOnKeyboardActionListener(activity, inputEditText, this)
        // The touch listener returns true for every event, so the EditText's own handling does not
        // run and the system keyboard is not opened; the cursor is moved only on ACTION_UP.
        if (keyboardType != KeyboardType.DEFAULT) inputEditText.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    view as EditText
                    val layout = view.layout
                    val x = event.x
                    val y = event.y
                    // Adding the scroll offsets turns view coordinates into positions in the text
                    // layout.
                    val scrolledXTouchPointInTextView = x + inputEditText.scrollX
                    val scrolledYTouchPointInTextView = y + inputEditText.scrollY
                    val line = layout.getLineForVertical(
                        scrolledYTouchPointInTextView.toInt()
                    )
                    val offset = layout.getOffsetForHorizontal(
                        line, scrolledXTouchPointInTextView
                    )
                    if (offset > 0) {
                        if (scrolledXTouchPointInTextView > layout.getLineMax(0)) {
                            inputEditText.setSelection(offset)
                        } else {
                            inputEditText.setSelection(offset - 1)
                        }
                    }
                    inputEditText.isCursorVisible = true
                }
                return true
            }
        })
    }

    /**
     * Deletes the single character before selectionStart, ignoring any selection range. Example:
     * "abc" with the cursor at 2 becomes "ac". Nothing happens at position 0 or when there is no
     * editable text.
     */
    fun handleBackspace(inputEditText: EditText) {
        val editable = inputEditText.editableText
        val start = inputEditText.selectionStart
        if (editable != null && start > 0) editable.delete(start - 1, start)
    }

    /**
     * An already visible view gets no animation.
     */
    private fun showKeyboardWithAnimation() {
        if (visibility == GONE) {
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
            showWithAnimation(animation)
        }
    }
}
