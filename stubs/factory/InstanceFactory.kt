// Stand-in for an unidentified Dagger/Firebase instance factory (library piece no job reaches).
package factory

interface InstanceFactory {
    fun create(): Any
}
