/*
 * A TextFragment with the about-us title and a one-line description of the app.
 */
package com.draradex.zhengxinxiaobao

class ZxxbAboutUsFragment : TextFragment("关于我们", "征信小报：查询个人信用报告，与大家讨论征信话题。")
