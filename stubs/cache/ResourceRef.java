// Stand-in for Glide's package-private ActiveResources.ResourceWeakReference (library piece no job reaches).
package cache;

import com.bumptech.glide.load.Key;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ResourceRef extends WeakReference<Object> {
    public final Key key;
    public boolean cacheable;
    public Object resource;

    public ResourceRef(Key key, CachedResource resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        // Unlike Glide, cacheable and resource stay unset.
        this.key = key;
    }
}
