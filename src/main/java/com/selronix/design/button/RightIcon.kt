/*
 * Draws the circular background behind an icon image, chosen by Type from the circleType attribute
 * or by a later changeType call. High levels load their drawable, copy it with mutate and tint it
 * with bgTintColor. Medium levels use their drawable untinted, and Low removes the background.
 * Every level gets the same padding on all four sides.
 */
package com.selronix.design.button

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.selronix.design.R

open class RightIcon(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var circleType = 0
    /**
     * The color read in init is kept for later changeType calls, so a container that restyles this
     * view keeps the tint given in XML.
     */
    private var bgTintColor = ContextCompat.getColor(context, R.color.interactiveForegroundNormal)

    init {
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.RightIcon, 0, 0)
        circleType = styledAttributes.getInteger(R.styleable.RightIcon_circleType, 0)
        bgTintColor = styledAttributes.getColor(
            R.styleable.RightIcon_bgTintColor,
            ContextCompat.getColor(context, R.color.interactiveForegroundNormal)
        )
        // circleType defaults to 0, which is Low and leaves no background; a value outside 0..4
        // throws.
        changeType(Type.values()[circleType])
    }

    fun changeType(type: Type) {
        setPadding(
            resources.getDimensionPixelSize(R.dimen.spacing1nHalf),
            resources.getDimensionPixelSize(R.dimen.spacing1nHalf),
            resources.getDimensionPixelSize(R.dimen.spacing1nHalf),
            resources.getDimensionPixelSize(R.dimen.spacing1nHalf)
        )

        when (type) {
            Type.High -> setupHighEmphasisButton()
            Type.Medium -> setupMediumEmphasisButton()
            Type.HighTopLeftBottomRight -> setupHighEmphasisButton(
                R.drawable.high_emphasis_top_left_bottom_right_bg
            )
            Type.MediumTopLeftBottomRight -> setupMediumEmphasisButton(
                R.drawable.medium_emphasis_top_left_bottom_right_bg
            )
            Type.Low -> setupLowEmphasisButton()
        }
    }

    private fun setupHighEmphasisButton(bgRes: Int = R.drawable.circle_high_emphasis_bg) {
        // The !! throws if bgRes does not resolve to a drawable. mutate keeps the tint off the
        // state that other views loading bgRes share.
        val wrappedDrawable = ContextCompat.getDrawable(context, bgRes)!!.mutate()
        DrawableCompat.setTint(wrappedDrawable, bgTintColor)
        background = wrappedDrawable
    }

    private fun setupMediumEmphasisButton(bgRes: Int = R.drawable.circle_medium_emphasis_bg) {
        // There is no mutate or tint here, so bgTintColor has no effect on Medium levels.
        background = ContextCompat.getDrawable(context, bgRes)
    }

    private fun setupLowEmphasisButton() {
        background = null
    }
}
