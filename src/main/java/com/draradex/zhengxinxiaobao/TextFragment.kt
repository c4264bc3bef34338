/*
 * Inflates a shared text layout; once the view exists, the constructor's title goes into the
 * TitleBar and its text into the text view. Subclasses pass both strings from a no-argument
 * constructor, which UniqueActivity's fragment factory needs to create them.
 */
package com.draradex.zhengxinxiaobao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draradex.apparms.widget.TitleBar

/** A screen that shows a title and a text. */
abstract class TextFragment(private val title: String, private val text: String) : UniqueActivity.UniFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zxxb_fragment_text, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).setTitle(title)
        requireView().findViewById<TextView>(R.id.text).text = text
    }
}
