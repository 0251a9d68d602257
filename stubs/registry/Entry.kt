// Stand-in for Glide's ResourceDecoderRegistry.Entry (library piece no job reaches).
package registry

class Entry(@JvmField val dataClass: Class<*>, @JvmField val resourceClass: Class<*>)
