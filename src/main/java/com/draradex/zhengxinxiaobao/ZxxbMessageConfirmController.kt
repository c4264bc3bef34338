/*
 * Creates the content frame and both buttons up front, so the setters can run before any dialog
 * exists. createView then wires the clicks to the given dialog and stacks the content, cancel and
 * confirm buttons vertically. Cancel always dismisses the dialog. Confirm only calls the listener
 * with the dialog, so the listener must dismiss it if that is wanted.
 */
package com.draradex.zhengxinxiaobao

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.draradex.apparms.widget.dialog.SmartDialog

/**
 * SmartDialog's confirm view: a content area over a cancel and a confirm button.
 */
class ZxxbMessageConfirmController(private val context: Context) : SmartDialog.CustomViewController {
    private val content = FrameLayout(context)
    private val positive = Button(context)
    private val negative = Button(context)
    /**
     * Stays null until setPositive runs; until then, tapping confirm does nothing.
     */
    private var onConfirmClickListener: OnConfirmClickListener? = null

    /** May be set after the dialog shows: it replaces what the content area holds. */
    var contentView: View? = null
        set(value) {
            field = value
            // Clearing first keeps at most one child in the frame; setting null leaves the area
            // empty.
            content.removeAllViews()
            value?.let { content.addView(it) }
        }

    fun setPositive(text: String, listener: OnConfirmClickListener) = apply {
        positive.text = text
        onConfirmClickListener = listener
    }

    fun setNegative(text: String) = apply { negative.text = text }

    /**
     * GONE rather than INVISIBLE, so a hidden cancel button takes no space in the column.
     */
    fun cancelVisible(visible: Boolean) = apply { negative.visibility = if (visible) View.VISIBLE else View.GONE }

    override fun createView(dialog: SmartDialog): View {
        // Click listeners are attached here, not in the setters, because only now is the dialog
        // known that they must act on.
        positive.setOnClickListener { onConfirmClickListener?.onConfirm(dialog) }
        negative.setOnClickListener { dialog.dismiss() }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(content)
        root.addView(negative)
        root.addView(positive)
        return root
    }

    interface OnConfirmClickListener {
        fun onConfirm(dialog: SmartDialog)
    }
}
