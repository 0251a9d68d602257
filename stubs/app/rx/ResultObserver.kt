// Stand-in for RxJava 2's SingleObserver as SuccessCallback kind 5 uses it (library piece no job reaches).
package app.rx

interface ResultObserver {
    fun onSuccess(value: Any)
    fun onError(e: Throwable)
}
