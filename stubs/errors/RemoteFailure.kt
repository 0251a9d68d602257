// Stand-in for the Maps SDK's RuntimeRemoteException (library piece no job reaches).
package errors

class RemoteFailure(kind: Int, cause: Throwable?) : RuntimeException(cause)
