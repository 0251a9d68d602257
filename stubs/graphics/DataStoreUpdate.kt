// Stand-in for an unidentified Compose UI outline holder (library piece no job reaches).
package graphics

class DataStoreUpdate(value: Any?)
