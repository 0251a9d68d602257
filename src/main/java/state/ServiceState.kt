/*
 * ServiceStatus stores these constant names, so renaming one makes saved values read back as
 * STOPPED.
 */
package state

/**
 * The monitor service's last recorded run state (see status.ServiceStatus).
 */
enum class ServiceState {
    STARTED,
    STOPPED
}
