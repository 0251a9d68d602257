// Stand-in for an unidentified library scope type (library piece no job reaches).
package app.scope

interface Scope
