// Stand-in for RxJava 2's package-private SingleCreate.Emitter (library piece no job reaches).
package app.rx

import java.util.concurrent.atomic.AtomicReference

open class EmitterHolder : AtomicReference<Disposable?>() {
    @JvmField
    var downstream: Any? = null

    open fun finish() {}
}
