// Stand-in for an unidentified library function interface (library piece no job reaches).
package app.functions

interface Transform {
    fun apply(`object`: Any?): Any?
}
