/*
 * Binds one comment row by handing the data to the row binding and choosing the avatar source. It
 * then applies the texts.
 */
package com.draradex.zhengxinxiaobao

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draradex.zhengxinxiaobao.databinding.WrapperRowCommitBinding
import com.draradex.zhengxinxiaobao.model.CommitData

class CommentHolder(val binding: WrapperRowCommitBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindData(commitData: CommitData, context: Context) {
        binding.setData(commitData)
        // An empty avatar string shows the bundled default picture; any other value is loaded by
        // Glide as a URL or path.
        if (commitData.avatar.isEmpty()) {
            binding.avatar.setImageResource(R.drawable.zxxb_ic_avatar_male)
        } else {
            Glide.with(context).load(commitData.avatar).into(binding.avatar)
        }
        // setData only stores the comment; the name, date and content appear on screen only once
        // this runs.
        binding.executePendingBindings()
    }
}
