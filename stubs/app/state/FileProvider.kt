// Stand-in for DataStore's internal preferences file producer (library piece no job reaches).
package app.state

abstract class FileProvider : () -> Any?
