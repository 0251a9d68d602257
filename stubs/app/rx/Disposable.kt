// Stand-in for RxJava 2's Disposable as SuccessCallback kind 5 uses it (library piece no job reaches).
package app.rx

interface Disposable {
    fun dispose()
}
