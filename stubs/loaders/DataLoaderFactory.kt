// Stand-in for Glide's ModelLoaderFactory (library piece no job reaches).
package loaders

interface DataLoaderFactory {
    fun buildLoader(registry: LoaderRegistry): DataLoader
}
