/*
 * Shows one discussion post above its comments, with the title bar's right action opening the
 * comment composer for that post. The post id is read from the launch arguments in onCreate. The
 * post row and adapter are built once the view exists. Each resume reloads the comments, so one
 * just written in the composer appears on return.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.apparms.widget.TitleBar
import com.draradex.zhengxinxiaobao.databinding.WrapperRowDiscussBinding
import com.draradex.zhengxinxiaobao.model.CommitDatabase
import com.draradex.zhengxinxiaobao.model.DiscussDatabase

/** The post whose id arrives in the "id" extra, over its comments. */
class CommentsFragment : UniqueActivity.UniFragment() {
    private var discussId = 0
    private lateinit var adapter: CommentsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zxxb_fragment_list, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        // The !! throws if the fragment was started without arguments; an absent "id" key reads as
        // 0.
        discussId = extras!!.getInt("id")
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        val root = requireView() as ViewGroup
        val titleBar = root.findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("评论")
        titleBar.setOnRightViewClickListener {
            // The same post id is forwarded, so the composer knows which post the comment belongs
            // to.
            UniqueActivity.launcher(this, WrapperPublishCommit::class.java).putExtra("id", discussId).execute()
        }
        // Inflated against root only for its layout params and not attached yet, because it must
        // be inserted at a chosen index below.
        val post = WrapperRowDiscussBinding.inflate(layoutInflater, root, false)
        DiscussDatabase.getInstanceAllowMain(requireContext()).discussDao.getById(discussId)
            ?.let { DiscussViewHolder(post).bindData(it, null) }
        // Index 1 places the post directly after the layout's first child and ahead of the list.
        root.addView(post.root, 1)
        adapter = CommentsAdapter(requireContext())
        root.findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The list arrives ordered by ascending id, so the earliest comment is at the top; a copy
        // is handed to the adapter.
        adapter.setList(ArrayList(CommitDatabase.getInstanceAllowMain(requireContext()).commitDao.getByDiscussId(discussId)))
        adapter.notifyDataSetChanged()
    }
}
