// Stand-in for a Compose UI renderer type used by AppUtils's abstract members (library piece no job reaches).
package rendering

interface Renderer
