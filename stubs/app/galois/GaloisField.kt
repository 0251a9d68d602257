// Stand-in for ZXing's GenericGF (library piece no job reaches).
package app.galois

class GaloisField {
    companion object {
        @JvmField
        val CODE_FIELD = GaloisField()
    }
}
