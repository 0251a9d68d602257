// Stand-in for an unidentified Glide loader factory (library piece no job reaches).
package loaders

class SharedLoaderFactory(kind: Int)
