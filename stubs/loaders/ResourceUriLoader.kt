// Stand-in for Glide's ResourceLoader (library piece no job reaches).
package loaders

import android.content.res.Resources

class ResourceUriLoader(resources: Resources, uriLoader: DataLoader) : DataLoader
