// Stand-in for an unidentified Firebase component store (library piece no job reaches).
package components

interface ComponentStore
