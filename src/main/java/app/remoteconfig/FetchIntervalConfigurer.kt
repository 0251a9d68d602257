/*
 * Sets the minimum remote config fetch interval on a settings builder; RemoteConfigHelper passes
 * it to remoteConfigSettings before its fetch.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder as RemoteConfigSettingsBuilder

object FetchIntervalConfigurer : (RemoteConfigSettingsBuilder) -> Unit {
    override fun invoke(settings: RemoteConfigSettingsBuilder) {
        // 43200 seconds is 12 hours between allowed fetches.
        settings.minimumFetchIntervalInSeconds = 43200L
    }
}
