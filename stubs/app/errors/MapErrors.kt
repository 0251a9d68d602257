// Stand-in for Google Maps' RuntimeRemoteException under the names CameraZoomAnimator and PhishingMapCallback import.
package app.errors

typealias MapServiceException = H4.v_2
typealias RemoteCallFailure = H4.v_2
