package app.ui

// --- DATA CLASS ---
data class SubscriptionItem(
    val name: String,
    val formattedPrice: String,
    val currencyCode: String,
    val productId: String
)
