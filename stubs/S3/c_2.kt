// Stand-in for Google Maps' OnMapReadyCallback (obfuscated S3.c_2).
package S3

typealias c_2 = com.google.android.gms.maps.OnMapReadyCallback
