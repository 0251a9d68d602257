// Stand-in for ZXing's ReedSolomonException (library piece no job reaches).
package app.galois

class CorrectionException(message: String?) : Exception(message)
