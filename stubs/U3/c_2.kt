// Stand-in for Google Maps' Circle (obfuscated U3.c_2).
package U3

typealias c_2 = com.google.android.gms.maps.model.Circle
