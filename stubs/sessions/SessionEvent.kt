// Stand-in for Firebase Sessions' SessionEvent (library piece no job reaches).
package sessions

class SessionEvent
