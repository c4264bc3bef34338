/*
 * Wraps a Dialog whose content view is requested from a controller only when show runs, passing
 * this wrapper so the view can dismiss it. setCustomViewController must be called before show, or
 * reading the lateinit controller throws.
 */
package com.draradex.apparms.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View

/**
 * A dialog whose view comes from a CustomViewController.
 */
class SmartDialog private constructor(activity: Activity) {
    private val dialog = Dialog(activity)
    private lateinit var controller: CustomViewController

    fun setCustomViewController(controller: CustomViewController) = apply { this.controller = controller }

    fun show() = apply {
        dialog.setContentView(controller.createView(this))
        dialog.show()
    }

    /**
     * Shares the one Dialog built in the constructor, so show and dismiss always act on the same
     * window.
     */
    fun dismiss() = dialog.dismiss()

    interface CustomViewController {
        fun createView(dialog: SmartDialog): View
    }

    companion object {
        fun solo(activity: Activity) = SmartDialog(activity)
    }
}
