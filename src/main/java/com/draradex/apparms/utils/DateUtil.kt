/*
 * Formats an epoch-millisecond time with the given pattern in the device's default locale.
 */
package com.draradex.apparms.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    fun format(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
