// Stand-in for Compose collection's MutableScatterMap (library piece no job reaches).
package collection

class MutableHashMap<K, V> : java.util.HashMap<K, V>()
