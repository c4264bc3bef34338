/*
 * Shows a short toast on the context Utils holds, so Utils.init must run first.
 */
package com.draradex.apparms.utils

import android.widget.Toast

object ToastUtil {
    fun showToast(text: String) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
