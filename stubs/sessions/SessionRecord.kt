// Stand-in for Firebase Performance's internal PerfSession (library piece no job reaches).
package sessions

open class SessionRecord
