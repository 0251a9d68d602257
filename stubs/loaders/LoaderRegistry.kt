// Stand-in for Glide's MultiModelLoaderFactory (library piece no job reaches).
package loaders

interface LoaderRegistry {
    fun createLoader(model: Class<*>, data: Class<*>): DataLoader
}
