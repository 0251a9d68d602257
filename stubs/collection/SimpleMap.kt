// Stand-in for an unidentified library's map (library piece no job reaches).
package collection

class SimpleMap<K, V>
