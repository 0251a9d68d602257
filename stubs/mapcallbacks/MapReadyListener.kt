// Stand-in for the Maps SDK's internal zzat (OnMapReadyCallback binder interface) (library piece no job reaches).
package mapcallbacks

interface MapReadyListener
