package com.draradex.zhengxinxiaobao

/**
 * A TextFragment for the tools screen, saying that more tools are coming.
 */
class ZxxbToolsFragment : TextFragment("工具", "更多征信工具即将上线")
