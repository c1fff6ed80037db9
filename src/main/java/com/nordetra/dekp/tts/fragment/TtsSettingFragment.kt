/*
 * Shows the TTS settings screen: one button opens the system text-to-speech settings, and the
 * other opens a bottom sheet for choosing a preferred language. The chosen LanguageType is stored
 * in prefs.preferLanguage. getFormattedLanguageName rebuilds the button label from that stored
 * value, both when the view is created and after each choice.
 */
package com.nordetra.dekp.tts.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.nordetra.dekp.tts.prefs
import com.nordetra.dekp.tts.R
import com.nordetra.dekp.tts.bottomsheet.LanguageType
import com.nordetra.dekp.tts.bottomsheet.PreferLanguageOptionDialog
import com.selronix.design.button.ActionButtonWithRightIcon

class TtsSettingFragment: BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initClickListener()
    }

    private fun initView() {
        requireView().findViewById<ActionButtonWithRightIcon>(R.id.preferLanguageButton).apply {
            setButtonText(getFormattedLanguageName())
        }

    }

    private fun initClickListener() {
        requireView().findViewById<ActionButtonWithRightIcon>(R.id.ttsSettingButton).setOnClickListener {
            // Launches the system TTS settings through its action string, in a new task.
            startActivity(Intent().setAction("com.android.settings.TTS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        requireView().findViewById<ActionButtonWithRightIcon>(R.id.preferLanguageButton).setOnClickListener {
            val preferOption = PreferLanguageOptionDialog()
            // The preference is saved first so that the label below reads the new value back from
            // prefs rather than from the callback argument.
            preferOption.onLanguageOptionCallback = {
                prefs.preferLanguage = it
                requireView().findViewById<ActionButtonWithRightIcon>(R.id.preferLanguageButton).apply {
                    setButtonText(getFormattedLanguageName())
                }
            }
            preferOption.show(fragmentManager!!, "PreferLanguageOptionDialog")
        }
    }

    fun getFormattedLanguageName(): String {
        // NORDETRA and MARATHI share the "INDIAN" label, so the button cannot tell those two
        // choices apart.
        return when(prefs.preferLanguage) {
            LanguageType.ENGLISH -> "ENGLISH"
            LanguageType.NORDETRA -> "INDIAN"
            LanguageType.MARATHI -> "INDIAN"
            // DEFAULT falls back to the localised prompt string, so an unset preference shows a
            // prompt to choose.
            LanguageType.DEFAULT -> getString(R.string.prefer_language)
        }
    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.fragment_tts_setting
    }

    override fun getScreenTitle(): Int {
        return R.string.title_tts_setting
    }
}
