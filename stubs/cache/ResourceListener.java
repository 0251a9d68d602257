// Stand-in for Glide's package-private EngineResource.ResourceListener (library piece no job reaches).
package cache;

import com.bumptech.glide.load.Key;

public interface ResourceListener {
    void onReleased(Key key, CachedResource resource);
}
