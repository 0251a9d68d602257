/*
 * Keeps a stack of reusable instances in an array. count is the number of filled slots from index
 * 0 upward. acquire pops the top slot and returns null when the pool is empty. release pushes an
 * item and grows the array when it is full. putIfRoom and tryRelease push only while there is
 * room, and tryRelease first rejects an instance already stored.
 */
package app.pool

class ObjectPool<T : Any> {
    var count: Int = 0
    var items: Array<Any?>? = null

    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxSize)
    }

    constructor() {
        items = arrayOfNulls(256)
    }

    // Leaves the backing array unset; release() allocates it on first use
    constructor(size: Int, kind: Int)

    fun acquire(): T? {
        if (count > 0) {
            var i: Int = this.count - 1
            val array: Array<Any?> = this.items!!
            // The slot at count - 1 is the last one stored, so items come back last in, first out.
            val instance: T = array[i] as T
            array[i] = null
            this.count--
            return instance
        }
        return null
    }

    fun release(item: T?) {
        var array: Array<Any?>? = this.items
        var count: Int
        // A pool built without an array gets 16 slots here. count is still 0, so the item lands in
        // slot 0.
        if (array == null) {
            array = arrayOfNulls<Any>(16)
            this.items = array
        } else {
            count = this.count
            if (count == array.size) {
                // Grows by a quarter of the current count, at least one, so 16 full slots become 20
                // and 2 become 3.
                val grown: Array<Any?> = arrayOfNulls<Any>(this.count + maxOf(1, this.count shr 2))
                System.arraycopy(array, 0, grown, 0, this.count)
                this.items = grown
                array = grown
            }
        }
        count = this.count
        this.count = count + 1
        array[count] = item
    }

    fun putIfRoom(item: T) {
        // When every slot is filled, the item is dropped without any signal.
        val items = this.items!!
        if (this.count < items.size) {
            items[this.count] = item
            count++
        }
    }

    fun tryRelease(instance: T): Boolean {
        val pooled = this.items!!
        // The check compares by identity, so an equal but distinct instance is still accepted.
        for(i in  this.count -1 downTo 0) {
            if(pooled[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if(this.count < pooled.size) {
                    pooled[this.count] = instance;
                    this.count++;
                    return true;
                }
                return false;
    }
}
