// Stand-in for an RxJava 2 internal completable operator (library piece no job reaches).
package operators

class ErrorCompletion
