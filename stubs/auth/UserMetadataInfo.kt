// Stand-in for Firebase Auth's internal user metadata (library piece no job reaches).
package auth

class UserMetadataInfo {
    companion object {
        @JvmStatic
        fun fromJson(json: org.json.JSONObject?): UserMetadataInfo? = null
    }
}
