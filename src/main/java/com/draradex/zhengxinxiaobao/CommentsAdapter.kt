/*
 * Feeds CommitData rows to a RecyclerView. Each row is a CommentHolder over
 * WrapperRowCommitBinding, bound with its item and the context passed in at construction.
 */
package com.draradex.zhengxinxiaobao

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.zhengxinxiaobao.databinding.WrapperRowCommitBinding
import com.draradex.zhengxinxiaobao.model.CommitData

class CommentsAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list: ArrayList<CommitData> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WrapperRowCommitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentHolder(binding)
    }

    /**
     * Clears and then copies, so the adapter keeps the same list object and later changes to l do
     * not reach it.
     */
    fun setList(l: ArrayList<CommitData>) {
        list.clear()
        list.addAll(l)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentHolder) {
            holder.bindData(list[position], context)
        }
    }
}
