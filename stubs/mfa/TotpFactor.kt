// Stand-in for Firebase Auth's TOTP multi-factor info (library piece no job reaches).
package mfa

class TotpFactor {
    companion object {
        @JvmStatic
        fun fromJson(json: org.json.JSONObject?): TotpFactor? = null
    }
}
