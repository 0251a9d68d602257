// Stand-in for Firebase Database's internal Index (library piece no job reaches).
package snapshot

interface Index
