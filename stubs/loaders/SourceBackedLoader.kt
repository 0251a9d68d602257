// Stand-in for an unidentified Glide model loader built from a factory (library piece no job reaches).
package loaders

class SourceBackedLoader(factory: SharedLoaderFactory, kind: Int) : DataLoader
