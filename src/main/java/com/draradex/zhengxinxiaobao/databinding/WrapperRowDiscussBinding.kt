/*
 * Inflates the post row layout and supplies a DiscussData's name, date and content in RowBinding's
 * order; the post's title is not shown in this row.
 */
package com.draradex.zhengxinxiaobao.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draradex.zhengxinxiaobao.R
import com.draradex.zhengxinxiaobao.model.DiscussData

class WrapperRowDiscussBinding(root: View) : RowBinding<DiscussData>(root, { listOf(it.name, it.date, it.content) }) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WrapperRowDiscussBinding(inflater.inflate(R.layout.wrapper_row_discuss, parent, attachToParent))
    }
}
