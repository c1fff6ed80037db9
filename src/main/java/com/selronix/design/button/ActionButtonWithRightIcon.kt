/*
 * Builds a compound button from an inflated layout that holds an ActionButton label and a
 * RightIcon, and styles the two as one control. The viewType attribute selects a Type, and
 * changeType maps it to contrasting levels for the two children, so a High label gets a Medium
 * icon and the reverse. The label text and icon come from attributes at construction. The children
 * give up clickability so that the container receives the taps.
 */
package com.selronix.design.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.selronix.design.R

class ActionButtonWithRightIcon(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var viewType = 1
    private lateinit var leftButton: ActionButton
    private lateinit var rightIconImage: RightIcon

    init {
        // The layout must contain leftButton and rightCircleImage of these view types; otherwise
        // the lookups below throw.
        View.inflate(context, R.layout.action_button_with_right_circle_image, this)
        leftButton = findViewById(R.id.leftButton)
        rightIconImage = findViewById(R.id.rightCircleImage)

        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ActionButtonWithRightIcon, 0, 0)
        viewType = styledAttributes.getInteger(R.styleable.ActionButtonWithRightIcon_viewType, 0)
        setButtonText(styledAttributes.getString(R.styleable.ActionButtonWithRightIcon_buttonText))
        setRightIcon(styledAttributes.getDrawable(R.styleable.ActionButtonWithRightIcon_rightIcon))

        // Clicks are handled by the container only
        leftButton.isClickable = false
        rightIconImage.isClickable = false
        isClickable = true

        // Runs after the children are found and overrides whatever type each child took from its
        // own attributes; viewType defaults to 0, which is Low.
        changeType(Type.values()[viewType])
    }

    private fun changeType(type: Type) {
        when (type) {
            Type.High -> {
                leftButton.changeType(Type.High)
                rightIconImage.changeType(Type.Medium)
            }
            Type.Medium -> {
                leftButton.changeType(Type.Medium)
                rightIconImage.changeType(Type.High)
            }
            Type.HighTopLeftBottomRight -> {
                leftButton.changeType(Type.HighTopLeftBottomRight)
                rightIconImage.changeType(Type.MediumTopLeftBottomRight)
            }
            Type.MediumTopLeftBottomRight -> {
                leftButton.changeType(Type.MediumTopLeftBottomRight)
                rightIconImage.changeType(Type.HighTopLeftBottomRight)
            }
            else -> {
                leftButton.changeType(Type.Medium)
                rightIconImage.changeType(Type.High)
            }
        }
    }

    fun getButtonText(): String? {
        return leftButton.text.toString()
    }

    fun setButtonText(text: String?) {
        leftButton.text = text
    }

    private fun getRightIcon(): Drawable? {
        return rightIconImage.drawable
    }

    private fun setRightIcon(resource: Drawable?) {
        rightIconImage.setImageDrawable(resource)
    }
}
