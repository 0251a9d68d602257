// Stand-in for Google Maps' IGoogleMapDelegate proxy under the name CameraZoomAnimator imports.
package app.maps

typealias MapDelegate = app.mapdelegate.MapDelegate
