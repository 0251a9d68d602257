// Stand-in for a Compose UI internal lock object (library piece no job reaches).
package sync

class LockObject
