// Stand-in for Firebase's internal tagged logger (library piece no job reaches).
package logging

class TagLogger(@JvmField val tag: String?)
