// Stand-in for a library-internal result type of DispatchWrapper kind 1 (library piece no job reaches).
package results

class ResultSink
