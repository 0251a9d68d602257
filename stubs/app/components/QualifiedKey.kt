// Stand-in for Firebase components' Qualified key (library piece no job reaches).
package app.components

class QualifiedKey
