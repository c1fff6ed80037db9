package com.selronix.design.bottomsheet

/**
 * How tall a BaseModalSheetDialog opens: the whole height or half of it.
 */
enum class DialogType {
    DIALOG_BOTTOM_SHEET_FULL_SCREEN,
    DIALOG_BOTTOM_SHEET_HALF_SCREEN
}
