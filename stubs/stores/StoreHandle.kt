// Stand-in for a DataStore internal handle (library piece no job reaches).
package stores

abstract class StoreHandle
