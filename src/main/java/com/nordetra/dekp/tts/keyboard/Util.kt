package com.nordetra.dekp.tts.keyboard

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build

object Util {
    /**
     * Returns true when drawing the text changes any pixel, which is taken to mean the font has a
     * glyph for it.
     */
    fun isLangSupported(context: Context, text: String): Boolean {
        var ret = false
        val currSDKVersion = Build.VERSION.SDK_INT

        // Draw the text on a bitmap and compare it with a blank copy to detect a missing glyph
        val scale = context.resources.displayMetrics.density
        val bmp = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888)
        // Copied before drawing, so it stays blank as the reference.
        val bmp2 = bmp.copy(Bitmap.Config.ARGB_8888, false)
        val c = Canvas(bmp)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.setARGB(0xff, 0x00, 0x00, 0x00)
        // Text size scales with density: at 2.0 it is 28 px.
        p.textSize = 14 * scale
        val bounds = Rect()
        p.getTextBounds(text, 0, text.length, bounds)
        // Centres the text. A bound 60 px wide gives x = (200 - 60) / 2 = 70.
        val x = (bmp.width - bounds.width()) / 2
        val y = (bmp.height + bounds.height()) / 2
        c.drawText(text, x.toFloat(), y.toFloat(), p)

        // Compare the bitmaps to see if the text was drawn
        if (currSDKVersion < Build.VERSION_CODES.HONEYCOMB) {
            // below SDK 11, just compare the bitmaps
            if (!bmp2.equals(bmp)) {
                ret = true
            }
        } else {
            // from SDK 11 on, compare the pixels
            if (!bmp2.sameAs(bmp)) {
                ret = true
            }
        }
        bmp2.recycle()
        bmp.recycle()
        return ret
    }

    /**
     * The dialog is not cancelable, so only the OK button dismisses it.
     */
    fun displayAlert(activity: Activity?, titleText: String?, messageText: String?) {
        AlertDialog.Builder(activity)
            .setTitle(titleText)
            .setMessage(messageText)
            .setCancelable(false)
            .setPositiveButton(
                "OK"
            ) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }
}
