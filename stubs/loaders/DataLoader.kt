// Stand-in for Glide's ModelLoader (library piece no job reaches).
package loaders

interface DataLoader
