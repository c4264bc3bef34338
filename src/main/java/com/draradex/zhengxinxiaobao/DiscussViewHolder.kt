/*
 * Binds one DiscussData into a discussion row: it sets the binding variable, loads a
 * circle-cropped avatar, and routes taps to the adapter's listener.
 */
package com.draradex.zhengxinxiaobao

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draradex.apparms.utils.Utils
import com.draradex.zhengxinxiaobao.databinding.WrapperRowDiscussBinding
import com.draradex.zhengxinxiaobao.model.DiscussData
import java.io.File

class DiscussViewHolder(val binding: WrapperRowDiscussBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindData(discussData: DiscussData, onItemClickListener: DiscussAdapter.OnItemClickListener?) {
        binding.setData(discussData)
        val avatar = discussData.avatar
        // Any avatar string containing http anywhere is loaded as a URL; otherwise it is treated
        // as a file path, and a path with no existing file falls back to the default drawable.
        if (avatar.contains("http")) {
            Glide.with(Utils.getContext())
                .setDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(avatar)
                .into(binding.avatar)
        } else {
            if (File(avatar).exists()) {
                Glide.with(Utils.getContext())
                    .setDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(avatar)
                    .into(binding.avatar)
            } else {
                binding.avatar.setImageResource(R.drawable.zxxb_ic_avatar_male)
            }
        }
        binding.root.setOnClickListener {
            // With a null listener a tap does nothing.
            onItemClickListener?.onItemClick(discussData)
        }
        // Applies the bound data now rather than on the next frame.
        binding.executePendingBindings()
    }

}
