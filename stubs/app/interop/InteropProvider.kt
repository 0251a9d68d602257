// Stand-in for Firebase's heartbeat-controller provider (library piece no job reaches).
package app.interop

open class InteropProvider
