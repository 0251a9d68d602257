/*
 * Two service commands; renaming a constant changes the intent action string it sends.
 */
package app.actions

/**
 * What an intent to the monitor service asks it to do; the name is sent as the intent action.
 */
enum class ServiceAction {
    START,
    STOP
}
