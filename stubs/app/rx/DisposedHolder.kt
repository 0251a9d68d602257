// Stand-in for RxJava 2's DisposableHelper.DISPOSED marker (library piece no job reaches).
package app.rx

object DisposedHolder {
    @JvmField
    val DISPOSED: Disposable = object : Disposable {
        override fun dispose() {}
    }
}
