/*
 * Feeds DiscussData rows to a RecyclerView through DiscussViewHolder, passing the click listener
 * held here to each bound row so that a tap reports that row's item. setData refills the adapter's
 * own list, which getItemCount and binding both read.
 */
package com.draradex.zhengxinxiaobao

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.zhengxinxiaobao.databinding.WrapperRowDiscussBinding
import com.draradex.zhengxinxiaobao.model.DiscussData

class DiscussAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    val list: ArrayList<DiscussData> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WrapperRowDiscussBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscussViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DiscussViewHolder) {
            // The listener is read at bind time, so rows bound before setOnItemClickListener keep
            // a null listener until they are bound again.
            holder.bindData(list[position], onItemClickListener)
        }
    }

    fun setData(list: ArrayList<DiscussData>) {
        this.list.clear()
        this.list.addAll(list)
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        onItemClickListener = l
    }

    interface OnItemClickListener {
        fun onItemClick(discussData: DiscussData)
    }

}
