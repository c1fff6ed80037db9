package com.nordetra.dekp.tts

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.nordetra.dekp.tts.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives MainActivity as a user does: start it, wait out the splash, tap the toolbar. */
object AppDriver {
    /** Starts MainActivity; the controller can pause and resume it. */
    fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun launch(): MainActivity = start().get()

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Launches MainActivity and waits out the splash, so the converter is on screen. */
    fun launchConverter(): MainActivity = launch().also { idle(2) }

    fun toolbar(activity: MainActivity): Toolbar = activity.findViewById(R.id.screenTitle)

    fun currentScreen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** The sheet (a DialogFragment) that the current screen shows under tag, if any. */
    fun sheet(activity: MainActivity, tag: String): Fragment? =
        currentScreen(activity).parentFragmentManager.findFragmentByTag(tag)

    fun selectMenuItem(activity: MainActivity, itemId: Int) {
        toolbar(activity).menu.performIdentifierAction(itemId, 0)
        idle(1)
    }

    fun clickUpArrow(activity: MainActivity) {
        val toolbar = toolbar(activity)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle(1)
    }

    fun click(view: View) {
        view.performClick()
        idle(1)
    }
}
