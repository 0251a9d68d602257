// Stand-in for the list-adapter library's holder manager (renamed; library piece no job reaches).
package app.holders

class HolderManager(val first: Any, val second: Any)
