/*
 * Opens a URL in a Custom Tab, resolving the colour resource to a colour value first, because the
 * scheme builder takes a colour and not a resource id.
 */
package com.selronix.design.extension

import android.content.Context
import android.net.Uri

import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

/**
 * Opens url in a Custom Tab whose toolbar has the colour toolbarColorRes.
 */
fun Context.showCustomTab(url: String, @ColorRes toolbarColorRes: Int) {
    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(ContextCompat.getColor(this, toolbarColorRes))
        .build()
    // Only the default scheme is set, so the same toolbar colour applies in both light and dark
    // themes.
    CustomTabsIntent.Builder()
        .setDefaultColorSchemeParams(colorSchemeParams)
        .build()
        .launchUrl(this, Uri.parse(url))
}
