/*
 * Verdict constants; reordering them changes which ordinals are odd, and so which verdicts count
 * as harmful.
 */
package app.ml

/**
 * A verdict of the URL check (UrlScanner) or of the text classifier (SpamCheckJob). The odd
 * ordinals (1 PHISHING, 3 ML_DATASET_TEXT) are the harmful verdicts that UrlResultHandler logs and
 * notifies. The detector handles SAFE2 and PHISHING2 like SAFE and PHISHING.
 */
enum class UrlCheckResult {
    SAFE,
    PHISHING,
    ML_VALID_TEXT,
    ML_DATASET_TEXT,
    SAFE2,
    PHISHING2,
    SERVER_ERROR
}
