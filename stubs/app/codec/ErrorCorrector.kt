// Stand-in for ZXing's ReedSolomonDecoder (zxing core is not on the compile class path; library piece no job reaches).
package app.codec

import app.galois.CorrectionException
import app.galois.GaloisField

class ErrorCorrector(@JvmField val field: GaloisField, @JvmField val size: Int) {
    @Throws(CorrectionException::class)
    fun decode(received: IntArray, twoS: Int) {
    }
}
