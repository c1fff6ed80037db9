/*
 * Runs the converter screen: text entered through a keyboard bottom sheet is lower-cased with the
 * default locale, turned into Devanagari by EkaToMarathi.ipaToDevnagari, shown in a second text
 * view, and can be spoken through TTSManager. The conversion runs on every text change and again
 * when the convert or play button is pressed, so the output tracks the input. The speech engine
 * lives between onResume and onPause. The options menu links to help, TTS settings and the about
 * screen, and both the source and converted text can be shared as plain text.
 */
package com.nordetra.dekp.tts.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.nordetra.dekp.tts.R
import com.nordetra.dekp.tts.bottomsheet.InputTextByLangDialog
import com.nordetra.dekp.tts.ekamarathi.EkaToMarathi
import com.nordetra.dekp.tts.manager.TTSManager
import com.nordetra.dekp.tts.remoteconfig.AppRemoteConfig
import com.selronix.design.button.ActionButton
import com.selronix.design.button.RightIcon
import com.selronix.design.extension.showCustomTab

import java.util.Locale

class ConverterFragment : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call the menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)
        initView()
        initClickListener()
    }

    /**
     * The engine is set up in onResume and released in onPause, so it is re-initialised on every
     * return to this screen.
     */
    override fun onResume() {
        super.onResume()
        TTSManager.initTTS(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.help -> {
                // The help link is read from remote config under main_page_help and opened in a
                // custom tab tinted with the primary colour.
                requireContext().showCustomTab(
                    AppRemoteConfig.getStringValue("main_page_help"),
                    R.color.colorPrimary
                )
            }
            R.id.ttsSetting -> {
                navigateWithAnim(R.id.ttsSettingFragment)
            }
            R.id.aboutUs -> {
                navigateWithAnim(R.id.aboutUsFragment)
            }
        }
        // Handled items do not consume the event, so the result always comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun initClickListener() {
        requireView().findViewById<EditText>(R.id.nordetraTextView).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each change rebuilds the whole converted text from the full input, not only the
            // changed span, and null input becomes an empty string. For example, input "ABC"
            // reaches the converter as "abc".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.convertedTextView).apply {
                    text = EkaToMarathi().ipaToDevnagari(s?.toString()?.lowercase(Locale.getDefault()).orEmpty())
                }
            }
        })

        // The field takes no focus: a tap opens the keyboard sheet, and Save puts the text back,
        // which the watcher above converts.
        requireView().findViewById<EditText>(R.id.nordetraTextView).setOnClickListener {
            val nordetraTextView = it as EditText
            val inputDialog = InputTextByLangDialog()
            // The sheet is seeded with the current text, so editing continues from it instead of
            // starting blank.
            inputDialog.inputText = nordetraTextView.text.toString()
            inputDialog.onSaveClickCallback = { text -> nordetraTextView.setText(text) }
            inputDialog.show(parentFragmentManager, "InputTextByLangDialog")
        }

        // Repeats the watcher's conversion on demand with the same lower-casing, so both paths
        // give the same result.
        requireView().findViewById<RightIcon>(R.id.convertButton).setOnClickListener {
            requireView().findViewById<TextView>(R.id.convertedTextView).apply {
                text =
                    EkaToMarathi().ipaToDevnagari(
                        requireView().findViewById<EditText>(R.id.nordetraTextView).text.toString()
                            .lowercase(Locale.getDefault())
                    )
            }


        }

        requireView().findViewById<RightIcon>(R.id.keyboardChangeButton).setOnClickListener {
            //change keyboard
            val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // Opens the system input method picker so the user can switch keyboards, and nothing
            // is stored here.
            inputMethodManager.showInputMethodPicker()
        }

        requireView().findViewById<RightIcon>(R.id.shareNordetraText).setOnClickListener {
            val ekaliText : EditText = requireView().findViewById(R.id.nordetraTextView)
            shareText(ekaliText.text.toString())
        }

        requireView().findViewById<RightIcon>(R.id.shareConvertedText).setOnClickListener {
            val convertedTextView : TextView = requireView().findViewById(R.id.convertedTextView)
            shareText(convertedTextView.text.toString())
        }

        // Converts again before speaking so playback uses the current input, then speaks whatever
        // the converted view holds.
        requireView().findViewById<ActionButton>(R.id.playNowButton).setOnClickListener {
            requireView().findViewById<TextView>(R.id.convertedTextView).apply {
                text =
                    EkaToMarathi().ipaToDevnagari(
                        requireView().findViewById<EditText>(R.id.nordetraTextView).text.toString()
                            .lowercase(Locale.getDefault())
                    )
            }

            TTSManager.playNow(requireView().findViewById<TextView>(R.id.convertedTextView).text.toString())
        }
    }

    /**
     * Sends an ACTION_SEND plain-text intent directly, without wrapping it in a chooser.
     */
    private fun shareText(text : String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        startActivity(intent)
    }

    /**
     * Closing here stops speech when the screen loses focus; onResume brings it back.
     */
    override fun onPause() {
        super.onPause()
        TTSManager.close()
    }

    private fun initView() {

    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.fragment_converter
    }

    override fun getScreenTitle(): Int {
        return R.string.title_converter
    }
}
