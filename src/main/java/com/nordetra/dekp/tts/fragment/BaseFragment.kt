/*
 * Gives screen fragments a shared lifecycle: onCreateView inflates the layout a subclass names,
 * and onViewCreated then opens the Firebase database root and sets the activity title. Subclasses
 * override getLayoutInflaterId and, if they want a title, getScreenTitle. They must call
 * super.onViewCreated before touching databaseReference. Two navigation helpers wrap the
 * Navigation component with the same slide animations, and one of them also clears the back stack.
 */
package com.nordetra.dekp.tts.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.nordetra.dekp.tts.R
import com.nordetra.dekp.tts.activity.BaseActivity
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

abstract class BaseFragment : Fragment() {
    /**
     * Assigned only in onViewCreated, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var databaseReference: DatabaseReference

    @LayoutRes
    abstract fun getLayoutInflaterId(): Int
    /**
     * Zero means no title, and setScreenTitle then sets an empty title instead of leaving the
     * previous screen's title in place.
     */
    open fun getScreenTitle(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutInflaterId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        databaseReference = FirebaseDatabase.getInstance().reference
        databaseReference.keepSynced(true)

        setScreenTitle(getScreenTitle())
    }

    private fun setScreenTitle(screenTitleRes: Int) {
        activity?.let {
            it.setTitle(if (screenTitleRes != 0) getString(screenTitleRes) else "")
        }
    }

    /**
     * Requires the host activity to be a BaseActivity, because the cast fails with
     * ClassCastException for any other host.
     */
    fun showOrHideProgress(isShow: Boolean) {
        (activity as BaseActivity).showOrHideProgress(isShow)
    }

    fun navigateWithClearStack(navigateToRes: Int, args: Bundle? = null) {
        // Popping up to nav_graph inclusive empties the back stack, so pressing Back at the
        // destination leaves the graph instead of returning here.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_graph, true)
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()

        NavHostFragment.findNavController(this).navigate(navigateToRes, args, navOptions)
    }

    fun navigateWithAnim(navigateToRes: Int, args: Bundle? = null) {
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()

        NavHostFragment.findNavController(this).navigate(navigateToRes, args, navOptions)
    }
}
