/*
 * Mutable fields with defaults and the implicit no-argument constructor let Firebase's object
 * mapping create an instance and fill it, with each confidence's getter and setter bound to one
 * stored key.
 */
package app.spam

import com.google.firebase.database.PropertyName

/**
 * One malicious-text record under `ml_text_malicious_detection` in the Realtime Database. It is
 * stored with the keys "text", "res" (hamConfidence) and "con" (spamConfidence), and read back from
 * them (DispatchWrapper.onDataChange), so a record keeps one type both ways.
 */
class SpamResult {
    var text: String = ""

    @get:PropertyName("res")
    @set:PropertyName("res")
    var hamConfidence: Double = 0.0

    @get:PropertyName("con")
    @set:PropertyName("con")
    var spamConfidence: Double = 0.0
}
