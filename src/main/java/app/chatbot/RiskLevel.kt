/*
 * Three levels in ascending order; applyRiskLevel reads the ordinals 0 to 2, so reordering the
 * constants changes the screen's colours.
 */
package app.chatbot

/**
 * Protection level of the activation screen. SecurityStatusViewModel.applyRiskLevel keys on the
 * ordinal: LOW (nothing granted or not subscribed) shows the error colour, HIGH (all granted) the
 * primary colour.
 */
enum class RiskLevel {
    LOW,
    MEDIUM,
    HIGH
}
