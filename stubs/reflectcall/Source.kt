// Stand-in for a library-internal input type of DispatchWrapper kind 1 (library piece no job reaches).
package reflectcall

class Source
