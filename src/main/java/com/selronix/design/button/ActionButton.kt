/*
 * Styles a Button into one of the Type emphasis levels. The XML actionType attribute picks the
 * level at construction, and changeType can restyle it later. Each level sets the background
 * drawable, text appearance, padding, minimum height and text color. High and Medium share the
 * appearance step and differ only in background and color. The TopLeftBottomRight variants reuse
 * those setups with another drawable, and Low drops the background and uses tighter horizontal
 * padding.
 */
package com.selronix.design.button

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.selronix.design.R

open class ActionButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {

    /**
     * Index into Type.values(); 0, the default when the attribute is absent, means Low.
     */
    private var actionType = 0

    init {
        actionType = context.theme.obtainStyledAttributes(attrs, R.styleable.ActionButton, 0, 0)
            .getInteger(R.styleable.ActionButton_actionType, 0)
        isAllCaps = false
        // actionType must lie in 0..4, one per Type constant; any other value throws
        // ArrayIndexOutOfBoundsException here.
        changeType(Type.values()[actionType])
    }

    fun changeType(type: Type) {
        when (type) {
            Type.High -> setupHighEmphasisButton()
            Type.Medium -> setupMediumEmphasisButton()
            Type.HighTopLeftBottomRight -> setupHighEmphasisButton(R.drawable.high_emphasis_top_left_bottom_right_bg)
            Type.MediumTopLeftBottomRight -> setupMediumEmphasisButton(R.drawable.medium_emphasis_top_left_bottom_right_bg)
            Type.Low -> setupLowEmphasisButton()
        }
    }

    private fun setupHighEmphasisButton(bgRes: Int = R.drawable.high_emphasis_bg) {
        setBackgroundResource(bgRes)
        setHighAndMediumEmphasisAppearance()
        // The text appearance is applied before this call, so the color set here replaces any
        // color the style carries.
        setTextColor(
            ContextCompat.getColorStateList(
                context,
                R.color.interactiveInverseForegroundNormal
            )
        )
    }

    private fun setHighAndMediumEmphasisAppearance() {
        TextViewCompat.setTextAppearance(this, R.style.font_emphasis16)
        setPadding(
            resources.getDimensionPixelSize(R.dimen.spacing3x),
            resources.getDimensionPixelSize(R.dimen.spacing2x),
            resources.getDimensionPixelSize(R.dimen.spacing2x),
            resources.getDimensionPixelSize(R.dimen.spacing2x)
        )
        minHeight = resources.getDimensionPixelSize(R.dimen.min_height)
    }

    private fun setupMediumEmphasisButton(bgRes: Int = R.drawable.medium_emphasis_bg) {
        setBackgroundResource(bgRes)
        setHighAndMediumEmphasisAppearance()
        setTextColor(
            ContextCompat.getColorStateList(context, R.color.action_button_medium_emphasis_label_color)
        )
    }

    private fun setupLowEmphasisButton() {
        // Low has no background at all, so only the label and its padding mark out the button.
        background = null
        setLowEmphasisAppearance()
        setTextColor(
            ContextCompat.getColorStateList(context, R.color.action_button_low_emphasis_label_color)
        )
    }

    private fun setLowEmphasisAppearance() {
        background = null
        TextViewCompat.setTextAppearance(this, R.style.font_essential16)
        setPadding(
            resources.getDimensionPixelSize(R.dimen.spacingHalf),
            resources.getDimensionPixelSize(R.dimen.spacing2x),
            resources.getDimensionPixelSize(R.dimen.spacingHalf),
            resources.getDimensionPixelSize(R.dimen.spacing2x)
        )
        minHeight = resources.getDimensionPixelSize(R.dimen.min_height)
    }
}
