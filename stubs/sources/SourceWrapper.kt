// Stand-in for a library-internal input wrapper of DispatchWrapper kind 1 (library piece no job reaches).
package sources

class SourceWrapper(input: Any?, kind: Int)
