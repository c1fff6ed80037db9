/*
 * Emphasis levels; XML integer attributes pick them by declaration order, Low first.
 */
package com.selronix.design.button

enum class Type {
    Low,
    Medium,
    High,
    MediumTopLeftBottomRight,
    HighTopLeftBottomRight
}
