// Stand-in for the list-adapter library's default factory (renamed; PhishingMapInit builds it and nothing reads it).
package app.factories

class DefaultFactory(val kind: Int)
