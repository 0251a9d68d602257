// Stand-in for an unidentified library resolver interface (library piece no job reaches).
package app.resolve

import app.scope.Scope

interface Resolver {
    fun resolve(scope: Scope?, flag: Any?, value: Any?): Any?
}
