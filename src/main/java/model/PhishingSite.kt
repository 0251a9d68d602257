package model

/**
 * One country's entry of GET api/attack (read by Gson): where the attacks come from, how many were
 * confirmed, their risk and when the entry was last updated (epoch milliseconds).
 */
data class PhishingSite(
    val country: String = "",
    val iso: String = "",
    val province: String? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val confirmed: Int = 0,
    val risk: String = "",
    val lastUpdate: Long = 0L,
) {
    /** Country and province joined as LocationItem.fullRegion() joins them (the key a pinned country is kept under). */
    fun region(): String = "$country$province"
}
