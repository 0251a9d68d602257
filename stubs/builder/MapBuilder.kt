// Stand-in for an unidentified library's map builder (library piece no job reaches).
package builder

class MapBuilder(@JvmField val entries: Any?)
