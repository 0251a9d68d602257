// Stand-in for Firebase Database's internal DataEvent (library piece no job reaches).
package view

class DataEvent(registration: Any?, snapshot: Any?)
