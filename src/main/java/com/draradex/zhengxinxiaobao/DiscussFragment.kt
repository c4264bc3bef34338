/*
 * Lists every discussion post and opens its comments when a row is tapped; the title bar's right
 * action opens the post composer. The listeners and adapter are wired each time the view is
 * created. Each resume reloads all posts, so one just published shows when the user returns.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.apparms.widget.TitleBar
import com.draradex.zhengxinxiaobao.model.DiscussData
import com.draradex.zhengxinxiaobao.model.DiscussDatabase

/** The discussion tab: every post, newest first; a row opens its comments. */
class DiscussFragment : BaseFragment() {
    /**
     * Created with the fragment rather than the view, so a rebuilt view reattaches this same
     * adapter and its listener.
     */
    private val adapter = DiscussAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zxxb_fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = view.findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("讨论区")
        titleBar.setOnRightViewClickListener {
            UniqueActivity.launcher(this, WrapperPublishPost::class.java).execute()
        }
        adapter.setOnItemClickListener(object : DiscussAdapter.OnItemClickListener {
            override fun onItemClick(discussData: DiscussData) {
                // The row's id travels as the "id" extra that CommentsFragment reads. The !!
                // relies on rows coming from the database, where Room has already assigned the id.
                UniqueActivity.launcher(this@DiscussFragment, CommentsFragment::class.java)
                    .putExtra("id", discussData.id!!).execute()
            }
        })
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // A fresh copy of the query result replaces the adapter's data, and the full refresh below
        // redraws every row.
        adapter.setData(ArrayList(DiscussDatabase.getInstanceAllowMain(requireContext()).discussDao.getAll()))
        adapter.notifyDataSetChanged()
    }
}
