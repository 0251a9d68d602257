// Stand-in for Google Maps' GoogleMap wrapper (obfuscated y3.i_2, not served).
package y3

typealias i_2 = app.mapclient.BillingCallback
