/*
 * One callback class serves two roles, chosen by kind. With kind 0 it receives search text: it
 * shows the clear icon only when the text is non-empty and passes the text to the view model's
 * search. With any other kind it receives a new item list: it clears the map and the stored marker
 * list, then adds a pin marker for each LocationItem. Each marker is titled with the item's
 * country region and location name, and each added marker is kept in the fragment's list.
 */
package app.chatbot

import android.os.RemoteException
import android.view.View
import app.descriptors.DescriptorFactoryHolder
import mapsupport.RuntimeRemoteException
import app.icons.MarkerIcon
import app.location.LocationItem
import app.mapdelegate.MapDelegate
import app.markers.MarkerSpec
import com.google.android.gms.maps.model.LatLng
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.fragments.PhishingMapFragment

class PhishingMapCallback(
    private val fragment: PhishingMapFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // A null query throws at query!!. An empty one hides the clear icon and still runs
                // a search with an empty string.
                val query = param as CharSequence?
                val binding = fragment.binding
                val visibility = if (query!!.length > 0) View.VISIBLE else View.GONE
                binding.clearIcon.visibility = visibility
                fragment.viewModel.search(query.toString())
            }
            else -> {
                // A parameter that is not a List throws ClassCastException here.
                val newItems = param as List<*>
                val size = newItems.size
                println(size)

                // With no map fragment nothing changes. With a fragment but no map, the stored
                // markers are still cleared but no new ones are added.
                val mapFragment: LocationMapFragment? = fragment.mapFragment
                if (mapFragment != null) {
                    val map = mapFragment.map
                    if (map != null) {
                        // Clears everything drawn on the map
                        try {
                            val delegate = map.delegate as MapDelegate
                            delegate.zzc(14, delegate.zza())
                        } catch (e: RemoteException) {
                            // The RemoteException is rethrown wrapped in RuntimeRemoteException.
                            throw RuntimeRemoteException(1, e)
                        }
                    }
                    val markers = mapFragment.markers
                    markers.clear()

                    // Entries of any other type in the list are skipped.
                    val locationItems = newItems.filterIsInstance<LocationItem>()
                    for (locationItem in locationItems) {
                        val map = mapFragment.map
                        val marker = if (map != null) {
                            val opt = MarkerSpec()
                            opt.position = LatLng(locationItem.latitude, locationItem.longitude)
                            opt.anchorU = 0.5f
                            opt.anchorV = 0.5f
                            opt.title = mapFragment.requireContext().getString(
                                R.string.future_attacks_by_country,
                                locationItem.countryRegion,
                                locationItem.locationName
                            )
                            // The descriptor factory must be set up before this runs, or
                            // checkNotNull fails with the given message. A RemoteException is
                            // wrapped in the same way as the one raised when clearing the map.
                            val icon = try {
                                val factory = DescriptorFactoryHolder.factory
                                com.google.android.gms.common.internal.Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
                                MarkerIcon(factory.zzk(R.drawable.pin))
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(1, e)
                            }
                            opt.icon = icon
                            map.addMarker(opt)
                        } else null

                        // Only markers the map returned are kept, so the list holds just the
                        // markers added in this pass.
                        if (marker != null) {
                            markers.add(marker)
                        }
                    }
                }
            }
        }
    }
}
