// Stand-in for the option picker library (not served by any registry): only what this app calls.
// Cyclic wheels, colours and line spacing are taken and not drawn: the stand-in shows a plain list.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(private val context: Context?, private val listener: OnOptionsSelectListener) {
    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = this

    fun setTextColorCenter(color: Int) = this

    fun setTextColorOut(color: Int) = this

    fun setDividerColor(color: Int) = this

    fun setLineSpacingMultiplier(multiplier: Float) = this

    fun <T> build() = OptionsPickerView<T>(context!!, listener)
}
