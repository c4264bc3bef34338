/*
 * Inflates the comment row layout and supplies a CommitData's name, date and content in that
 * order, which is the order in which RowBinding fills the name, date and content views.
 */
package com.draradex.zhengxinxiaobao.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draradex.zhengxinxiaobao.R
import com.draradex.zhengxinxiaobao.model.CommitData

class WrapperRowCommitBinding(root: View) : RowBinding<CommitData>(root, { listOf(it.name, it.date, it.content) }) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            WrapperRowCommitBinding(inflater.inflate(R.layout.wrapper_row_commit, parent, attachToParent))
    }
}
