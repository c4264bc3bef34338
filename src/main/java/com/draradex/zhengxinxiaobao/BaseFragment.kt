/*
 * A plain Fragment base that DiscussFragment extends; it adds no behaviour of its own.
 */
package com.draradex.zhengxinxiaobao

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
