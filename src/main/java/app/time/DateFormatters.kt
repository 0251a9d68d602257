/*
 * Built once on first use, so month names keep the default locale of that moment.
 */
package app.time

import java.time.format.DateTimeFormatter
import java.util.Locale

/** Date formats of the list rows. */
object DateFormatters {
    private val DATE = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault())

    @JvmStatic
    fun dateFormatter(): DateTimeFormatter = DATE
}
