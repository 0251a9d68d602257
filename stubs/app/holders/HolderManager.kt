// Stand-in for the list-adapter library's holder manager (renamed): a pair that ItemAdapter reads.
package app.holders

class HolderManager(val first: Any, val second: Any)
