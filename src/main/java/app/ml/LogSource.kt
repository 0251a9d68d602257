/*
 * Two log origins; the constant's name is the stored value, so renaming one changes what is
 * written.
 */
package app.ml

/**
 * Where a logs_tb entry came from; stored by name ("SMS" / "APP") in the source column.
 */
enum class LogSource {
    SMS,
    APP
}
