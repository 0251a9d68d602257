package app.location

import app.chatbot.BaseViewItem

/**
 * A class used to represent Location compiled information.
 *
 * [LocationItem] represents compiled information
 * such as region (country/province or state), confirmed positive cases, etc.
 *
 * It also stores a Boolean value to indicate whether the user
 * has pinned this item.
 *
 * @param lat geographical latitude coordinate
 * @param long geographical longitude coordinate
 * @param isPinned Boolean to represent if this item has been pinned by the user
 */
class LocationItem(
    val confirmed: Int,
    val riskSeverity: String,
    val locationName: String,
    val lastUpdate: Long,
    val lat: Double,
    val long: Double,
    val countryRegion: String,
    val provinceState: String?,
    val caseType: Int,
    val isPinned: Boolean
) : BaseViewItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationItem) return false

        if (confirmed != other.confirmed) return false
        if (riskSeverity != other.riskSeverity) return false
        if (locationName != other.locationName) return false
        if (lastUpdate != other.lastUpdate) return false
        // compareTo rather than == gives a total order, so NaN equals NaN and 0.0 differs from
        // -0.0, matching Double.hashCode below.
        if (lat.compareTo(other.lat) != 0) return false
        if (long.compareTo(other.long) != 0) return false
        if (countryRegion != other.countryRegion) return false
        if (provinceState != other.provinceState) return false
        if (caseType != other.caseType) return false
        // isPinned is part of equality, so a pinned copy is never equal to its unpinned source.
        if (isPinned != other.isPinned) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from confirmed and folds in each field with factor 31; every field compared in
        // equals must also feed in here so equal items hash equally.
        var result = confirmed
        result = 31 * result + riskSeverity.hashCode()
        result = 31 * result + locationName.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + long.hashCode()
        result = 31 * result + countryRegion.hashCode()
        // A null provinceState contributes 0, matching equals treating two nulls as equal.
        result = 31 * result + (provinceState?.hashCode() ?: 0)
        result = 31 * result + caseType
        result = 31 * result + isPinned.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationItem(" +
            "confirmed=$confirmed, " +
            "riskSeverity=$riskSeverity, " +
            "locationName=$locationName, " +
            "lastUpdate=$lastUpdate, " +
            "lat=$lat, " +
            "long=$long, " +
            "countryRegion=$countryRegion, " +
            "provinceState=$provinceState, " +
            "caseType=$caseType, " +
            "isPinned=$isPinned)"
    }

    companion object {
        /**
         * Convenience function.
         * @return a new item but with isPinned set to true
         */
        fun pin(current: LocationItem): LocationItem {
            // Copies every field but isPinned; a field added to the constructor must be added here
            // too. Pinning an item that is already pinned returns an equal item.
            val newLocationItem = LocationItem(
                current.confirmed,
                current.riskSeverity,
                current.locationName,
                current.lastUpdate,
                current.lat,
                current.long,
                current.countryRegion,
                current.provinceState,
                current.caseType,
                true
            )

            return newLocationItem
        }
    }

    fun fullRegion(): String = "$countryRegion$provinceState"

    /** The coordinates under the names the map code reads. */
    val latitude: Double get() = lat
    val longitude: Double get() = long
}
