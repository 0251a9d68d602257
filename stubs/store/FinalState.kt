// Stand-in for DataStore's internal Final state (library piece no job reaches).
package store

class FinalState(@JvmField val finalException: Throwable)
