/*
 * A TextFragment whose title and text say the user has no reports yet.
 */
package com.draradex.zhengxinxiaobao

class MyReportFragment : TextFragment("我的报告", "暂无报告")
