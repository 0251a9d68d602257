// Stand-in for ZXing core's PerspectiveTransform coefficients (zxing core is not on the class path; library piece no job reaches).
package imaging

class PerspectiveTransform {
    @JvmField var a11 = 1f
    @JvmField var a12 = 0f
    @JvmField var a13 = 0f
    @JvmField var a21 = 0f
    @JvmField var a22 = 1f
    @JvmField var a23 = 0f
    @JvmField var a31 = 0f
    @JvmField var a32 = 0f
    @JvmField var a33 = 1f
}
