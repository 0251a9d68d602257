// Stand-in for the list-adapter library's default factory (renamed; library piece no job reaches).
package app.factories

class DefaultFactory(val kind: Int)
