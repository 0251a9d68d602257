// Stand-in for a kotlinx.coroutines flow operator's handler (library piece no job reaches).
package flowsupport

interface EmissionHandler
