/*
 * Main screen: inflates activity_main, installs its toolbar as the action bar through
 * BaseActivity, then starts AppRemoteConfig initialization on each creation.
 */
package com.nordetra.dekp.tts.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.nordetra.dekp.tts.R
import com.nordetra.dekp.tts.remoteconfig.AppRemoteConfig

class MainActivity : BaseActivity(){

    override fun getLayoutInflaterId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupScreenTitle(findViewById<Toolbar>(R.id.screenTitle))
        AppRemoteConfig.init()
    }
}
