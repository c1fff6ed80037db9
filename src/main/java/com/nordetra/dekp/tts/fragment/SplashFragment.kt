package com.nordetra.dekp.tts.fragment

import android.os.Handler

import com.nordetra.dekp.tts.R

class SplashFragment: BaseFragment() {
    private val handler = Handler()

    override fun onResume() {
        super.onResume()
        // The delayed navigation is posted on every resume and cancelled on pause, so it never
        // fires after the fragment has left the screen.
        handler.postDelayed({
            navigateWithClearStack(R.id.converterFragment)
        }, 2000)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.fragment_splash
    }
}
