/*
 * Full-screen bottom sheet for typing text on an in-app keyboard chosen from the stored preferred
 * language. A caller sets inputText before the view is created to prefill the field, and sets
 * onSaveClickCallback to receive the edited text. Pressing save passes the field's text to the
 * callback and then closes the sheet. A touch listener on the field keeps ancestor views from
 * intercepting its gestures while it is being touched.
 */
package com.nordetra.dekp.tts.bottomsheet

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.nordetra.dekp.tts.R
import com.nordetra.dekp.tts.keyboard.CustomKeyboardView
import com.nordetra.dekp.tts.keyboard.KeyboardType
import com.nordetra.dekp.tts.prefs
import com.selronix.design.bottomsheet.BaseModalSheetDialog
import com.selronix.design.bottomsheet.DialogType
import com.selronix.design.button.ActionButton

class InputTextByLangDialog : BaseModalSheetDialog() {

    /**
     * Read only in onViewCreated, so setting it after the view exists does not change the field.
     */
    var inputText: String? = null

    /**
     * Invoked once per save press with the field's full text, which may be empty.
     */
    var onSaveClickCallback: ((String) -> Unit)? = null

    override fun getModalTitle(): String {
        return getString(R.string.input_text)
    }

    override fun getDialogType(): DialogType {
        return DialogType.DIALOG_BOTTOM_SHEET_FULL_SCREEN
    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.bottom_sheet_input_text_by_lang
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        showPrefLanguageKeyboard()

        if (inputText != null) {
            requireView().findViewById<EditText>(R.id.inputEditText).setText(inputText)
            // Places the cursor after the prefilled text; the ?: 0 only satisfies the nullable
            // type.
            requireView().findViewById<EditText>(R.id.inputEditText).setSelection(inputText?.length ?: 0)
        }
    }

    private fun showPrefLanguageKeyboard() {
        // Each language maps to the KeyboardType of the same name, attached to the input field.
        when(prefs.preferLanguage) {
            LanguageType.MARATHI -> requireView().findViewById<CustomKeyboardView>(R.id.keyboardView).selectKeyboard(KeyboardType.MARATHI, requireView().findViewById<EditText>(R.id.inputEditText), requireActivity())
            LanguageType.ENGLISH -> requireView().findViewById<CustomKeyboardView>(R.id.keyboardView).selectKeyboard(KeyboardType.ENGLISH, requireView().findViewById<EditText>(R.id.inputEditText), requireActivity())
            LanguageType.DEFAULT -> requireView().findViewById<CustomKeyboardView>(R.id.keyboardView).selectKeyboard(KeyboardType.DEFAULT, requireView().findViewById<EditText>(R.id.inputEditText), requireActivity())
            LanguageType.NORDETRA -> requireView().findViewById<CustomKeyboardView>(R.id.keyboardView).selectKeyboard(KeyboardType.NORDETRA, requireView().findViewById<EditText>(R.id.inputEditText), requireActivity())
        }
    }

    private fun initListeners() {
        requireView().findViewById<EditText>(R.id.inputEditText).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (view.id) {
                    R.id.inputEditText -> {
                        // Blocks parent interception from the first touch event until ACTION_UP,
                        // letting the field scroll its own text inside the sheet.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so focus and
                // cursor placement still work.
                return false
            }

        })
        requireView().findViewById<ActionButton>(R.id.saveButton).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onSaveClickCallback?.invoke(requireView().findViewById<EditText>(R.id.inputEditText).text.toString())
                dismiss()
            }
        })
    }

    /**
     * Uses the field's window token, so it can only be called while the sheet's view exists.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(this.requireView().findViewById<EditText>(R.id.inputEditText).windowToken, 0)
    }
}
