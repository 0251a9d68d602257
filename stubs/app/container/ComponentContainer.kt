// Stand-in for Firebase components' ComponentContainer (library piece no job reaches).
package app.container

import app.components.QualifiedKey

interface ComponentContainer {
    fun get(type: Class<*>): Any?
    fun getProvider(type: Class<*>): Any?
    fun getQualified(key: QualifiedKey): Any?
}
