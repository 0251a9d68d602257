// Stand-in for Firebase Auth's internal provider user info (library piece no job reaches).
package auth

class ProviderInfo {
    companion object {
        @JvmStatic
        fun parse(json: String?): ProviderInfo = ProviderInfo()
    }
}
