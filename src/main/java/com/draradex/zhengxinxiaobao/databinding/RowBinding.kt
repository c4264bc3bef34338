package com.draradex.zhengxinxiaobao.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.draradex.zhengxinxiaobao.R

/** A row of an avatar over name, date and content: setData, then executePendingBindings shows it. */
open class RowBinding<T>(val root: View, private val texts: (T) -> List<String>) {
    val avatar: ImageView = root.findViewById(R.id.avatar)
    private var data: T? = null

    fun setData(data: T) {
        this.data = data
    }

    fun executePendingBindings() {
        val shown = texts(data ?: return)
        for ((i, id) in intArrayOf(R.id.name, R.id.date, R.id.content).withIndex()) {
            root.findViewById<TextView>(id).text = shown[i]
        }
    }
}
