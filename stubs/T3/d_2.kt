// Stand-in for Google Maps' IGoogleMapDelegate proxy (obfuscated T3.d_2, not served).
package T3

typealias d_2 = app.mapdelegate.MapDelegate
