package com.nordetra.dekp.tts.fragment

import android.os.Handler

import com.nordetra.dekp.tts.R

class SplashFragment: BaseFragment() {
    override fun onResume() {
        super.onResume()
        // The delayed navigation is posted on every resume and never cancelled, so it can fire
        // after the fragment has left the screen.
        Handler().postDelayed({
            navigateWithClearStack(R.id.converterFragment)
        }, 2000)
    }

    override fun getLayoutInflaterId(): Int {
        return R.layout.fragment_splash
    }
}
