// Stand-in for a Compose UI internal view host (library piece no job reaches).
package platform

abstract class ViewHost
