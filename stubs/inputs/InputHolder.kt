// Stand-in for Compose UI's internal text input service holder (library piece no job reaches).
package inputs

abstract class InputHolder {
    abstract val view: Any?
}
