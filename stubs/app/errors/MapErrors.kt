// Stand-in for Google Maps' RuntimeRemoteException under the names CameraZoomAnimator and PhishingMapCallback import.
package app.errors

typealias MapServiceException = mapsupport.RuntimeRemoteException
typealias RemoteCallFailure = mapsupport.RuntimeRemoteException
