package com.draradex.apparms.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A row of an icon (android:drawableStart) and its text. */
class IconTextRow(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
