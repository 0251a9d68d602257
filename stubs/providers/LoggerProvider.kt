// Stand-in for Firebase's internal component Provider (library piece no job reaches).
package providers

interface LoggerProvider {
    fun get(): Any?
}
