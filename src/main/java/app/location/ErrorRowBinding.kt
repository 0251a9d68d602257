/*
 * Holds the three text views of the error row.
 */
package app.location

import android.widget.TextView

/**
 * View binding of res/layout/item_error.xml (the error row), written by hand: [state] is the
 * error text, which the error row's click (retry) is set on.
 */
class ErrorRowBinding(
    @JvmField val tvIsoCode: TextView,
    @JvmField val tvLastUpdate: TextView,
    @JvmField val tvConfirmedCases: TextView,
) {
    /**
     * state is the same view as tvIsoCode, so writing through one changes the other.
     */
    val state: TextView get() = tvIsoCode
}
