/*
 * Shows the about screen: the base class inflates fragment_about_us and sets its title, then
 * onViewCreated writes a fixed version label into the currentAppVersion text view.
 */
package com.nordetra.dekp.tts.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.nordetra.dekp.tts.R

class AboutUsFragment : BaseFragment() {
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.currentAppVersion).apply {
            text = "1.0"
        }
    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.fragment_about_us
    }

    override fun getScreenTitle(): Int {
        return R.string.title_about_us
    }
}
