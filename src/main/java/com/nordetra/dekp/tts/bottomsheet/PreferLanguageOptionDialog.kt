/*
 * Half-screen bottom sheet offering two language buttons; a click reports the matching
 * LanguageType through onLanguageOptionCallback and closes the sheet. The class stores nothing
 * itself, so persisting the choice is up to the caller.
 */
package com.nordetra.dekp.tts.bottomsheet

import android.os.Bundle
import android.view.View
import com.nordetra.dekp.tts.R
import com.selronix.design.bottomsheet.BaseModalSheetDialog
import com.selronix.design.bottomsheet.DialogType
import com.selronix.design.button.ActionButton

class PreferLanguageOptionDialog : BaseModalSheetDialog() {

    /**
     * Nullable; if unset, a button click only dismisses the sheet.
     */
    var onLanguageOptionCallback: ((LanguageType) -> Unit)? = null

    override fun getModalTitle(): String {
        return getString(R.string.prefer_language)
    }

    override fun getDialogType(): DialogType {
        return DialogType.DIALOG_BOTTOM_SHEET_HALF_SCREEN
    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.bottom_sheet_language_options
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    private fun initListeners() {
        // Only NORDETRA and ENGLISH can be chosen here; this sheet never produces MARATHI or
        // DEFAULT.
        requireView().findViewById<ActionButton>(R.id.indiaLangButton).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // The India language button reports NORDETRA, not MARATHI.
                onLanguageOptionCallback?.invoke(LanguageType.NORDETRA)
                dismiss()
            }
        })
        requireView().findViewById<ActionButton>(R.id.englishLangButton).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // The callback runs before dismiss, so the choice is delivered while the sheet is
                // still attached.
                onLanguageOptionCallback?.invoke(LanguageType.ENGLISH)
                dismiss()
            }
        })
    }
}
