// Stand-in for Firebase Database's internal Clock (library piece no job reaches).
package time

interface Clock {
    fun millis(): Long
}
