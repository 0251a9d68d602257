// Stand-in for ZXing core's BitMatrix (zxing core is not on the class path; library piece no job reaches).
package imaging

class BitMatrix(val width: Int, val height: Int) {
    /**
     * Zero sizes pass here; ZXing's constructor throws on sizes below 1.
     */
    private val bits = BooleanArray(width * height)

    fun get(x: Int, y: Int): Boolean = bits[y * width + x]

    fun set(x: Int, y: Int) {
        bits[y * width + x] = true
    }
}
