// Stand-in for Okio's ZipFileSystem, whose constructor is internal (library piece no job reaches).
package zipfs

class ZipFileSystem
