// Stand-in for ZXing's ChecksumException (library piece no job reaches).
package app.barcode

class ChecksumError : Exception() {
    companion object {
        @JvmStatic
        fun getInstance(): ChecksumError = ChecksumError()
    }
}
