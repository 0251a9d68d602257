/*
 * Wraps a fixed SQL string as a SupportSQLiteQuery with no bind arguments, so every value must
 * already be written into the string itself.
 */
package app.query

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RawQuery(@JvmField val query: String, val kind: Int) : SupportSQLiteQuery {
    override val sql: String
        get() = query

    override val argCount: Int
        get() = 0

    override fun bindTo(statement: SupportSQLiteProgram) {
    }

    // Kind 1 renders the query wrapped in angle brackets
    override fun toString(): String {
        when(kind){
            1 -> return "<$query>"
        }
        return super.toString()
    }
}
