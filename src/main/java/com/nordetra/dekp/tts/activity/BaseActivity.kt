/*
 * Base for activities that take their content layout from a subclass-supplied id, install a
 * toolbar as the action bar with a back arrow, and toggle a shared progress overlay.
 */
package com.nordetra.dekp.tts.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.nordetra.dekp.tts.R

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Layout resource passed to setContentView in onCreate, so subclasses must return it before
     * any of their own findViewById calls run.
     */
    abstract fun getLayoutInflaterId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutInflaterId())
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Treats the toolbar's home/up button as a back press, then still lets the superclass
        // handle the same item.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupScreenTitle(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Hides the up arrow only for a non-null empty title; a null or non-empty title shows it.
        supportActionBar?.setDisplayHomeAsUpEnabled(!(title != null && title.isEmpty()))
    }

    fun showOrHideProgress(isShow: Boolean) {
        // The current layout must contain a FrameLayout with id progressLayout for this to work.
        val progressLayout = findViewById<FrameLayout>(R.id.progressLayout)
        progressLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
