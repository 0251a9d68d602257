// Stand-in for Glide's package-private EngineResource (library piece no job reaches).
package cache;

import com.bumptech.glide.load.Key;

public class CachedResource {
    /**
     * Keeps none of its arguments; Glide's EngineResource stores them all.
     */
    public CachedResource(Object data, boolean cacheable, boolean recyclable, Key key, ResourceListener listener) {
    }
}
