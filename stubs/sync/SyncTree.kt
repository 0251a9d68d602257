// Stand-in for Firebase Database's internal SyncTree (library piece no job reaches).
package sync

class SyncTree
