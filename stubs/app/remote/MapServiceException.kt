// Stand-in for Google Maps' RuntimeRemoteException under the name MapReadyStub imports.
package app.remote

typealias MapServiceException = mapsupport.RuntimeRemoteException
