package app.query

/**
 * The query has no placeholders, so bind leaves the statement untouched.
 */
class RawQuery(@JvmField val query: String, val kind: Int) : QueryBinder {
    override fun getQuery(): String {
       return query
    }

    override fun bind(statement: QueryStatement) {
    }

    // Kind 1 renders the query wrapped in angle brackets
    override fun toString(): String {
        when(kind){
            1 -> return "<$query>"
        }
        return super.toString()
    }
}
