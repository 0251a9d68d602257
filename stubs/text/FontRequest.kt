// Stand-in for Compose UI's internal TypefaceRequest (library piece no job reaches).
package text

class FontRequest(
    @JvmField val fontFamily: Any?,
    @JvmField val weight: Any?,
    @JvmField val style: Any?,
    @JvmField val synthesis: Any?,
    @JvmField val cacheKey: Any?,
)
