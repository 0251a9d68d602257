// Stand-in for Compose's graphics layer (not in the served Compose 1.4.3; library piece no job reaches).
package layers

class LayerHandle
