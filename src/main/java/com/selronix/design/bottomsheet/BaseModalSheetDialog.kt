/*
 * Builds every bottom sheet from one shared frame. onCreateView inflates the frame, sets its title
 * from the subclass and inflates the subclass layout into the content slot. onViewCreated then
 * sets a minimum height from the screen height and forces the sheet expanded, so it opens at that
 * size rather than at the collapsed peek height.
 */
package com.selronix.design.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.selronix.design.R

/**
 * A modal bottom sheet that shows getModalTitle() above the content inflated from
 * getLayoutInflaterId(), opened expanded to the height that getDialogType() asks for.
 */
abstract class BaseModalSheetDialog : BottomSheetDialogFragment() {

    abstract fun getModalTitle(): String

    abstract fun getDialogType(): DialogType

    @LayoutRes
    abstract fun getLayoutInflaterId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.base_modal_sheet_dialog, container, false)
        view.findViewById<TextView>(R.id.modalTitle).text = getModalTitle()
        // With attachToRoot true, the subclass layout is added straight into modalContent, so the
        // returned view is not needed.
        inflater.inflate(getLayoutInflaterId(), view.findViewById<FrameLayout>(R.id.modalContent), true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenHeight = resources.displayMetrics.heightPixels
        // Example: a 2000-pixel-tall screen gives a minimum of 2000 for full screen and 1000 for
        // half screen.
        view.minimumHeight = when (getDialogType()) {
            DialogType.DIALOG_BOTTOM_SHEET_FULL_SCREEN -> screenHeight
            DialogType.DIALOG_BOTTOM_SHEET_HALF_SCREEN -> screenHeight / 2
        }
        (requireDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
