// Stand-in for Firebase components' provider (library piece no job reaches).
package components

interface ComponentProvider
