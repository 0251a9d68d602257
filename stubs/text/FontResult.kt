// Stand-in for Compose UI's internal TypefaceResult (library piece no job reaches).
package text

abstract class FontResult {
    abstract val cacheable: Boolean
    abstract val value: Any?
}
