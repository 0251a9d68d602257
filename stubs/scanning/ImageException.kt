// Stand-in for ZXing core's NotFoundException (zxing core is not on the class path; library piece no job reaches).
package scanning

class ImageException private constructor() : Exception() {
    companion object {
        @JvmField
        val INSTANCE = ImageException()
    }
}
