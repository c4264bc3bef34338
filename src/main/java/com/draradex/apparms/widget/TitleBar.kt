/*
 * Builds a horizontal bar from two TextViews whose texts come from XML attributes. The title
 * stretches over the spare width and the right view sits at the end. Callers can change the title
 * later and listen for taps on the right view.
 */
package com.draradex.apparms.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A bar with a title (android:title) and a right action (android:text).
 */
class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    init {
        // Indices into the result follow this array: 0 is android:text for the right view, 1 is
        // android:title for the title.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.title))
        rightView.text = a.getText(0)
        titleView.text = a.getText(1)
        a.recycle()
        titleView.textSize = 18f
        // Zero width with weight 1 gives the title all leftover space, which pushes the right view
        // to the far end.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setOnRightViewClickListener(listener: View.OnClickListener) {
        rightView.setOnClickListener(listener)
    }
}
