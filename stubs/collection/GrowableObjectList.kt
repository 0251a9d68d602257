// Stand-in for Compose collection's MutableObjectList (library piece no job reaches).
package collection

class GrowableObjectList<E> : ObjectListBase<E>()
