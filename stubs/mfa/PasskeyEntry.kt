// Stand-in for Firebase Auth's internal passkey info (library piece no job reaches).
package mfa

class PasskeyEntry {
    companion object {
        @JvmStatic
        fun fromJson(json: org.json.JSONObject?): PasskeyEntry? = null
    }
}
