// Stand-in for Firebase Auth's phone multi-factor info (library piece no job reaches).
package mfa

class PhoneFactor {
    companion object {
        @JvmStatic
        fun fromJson(json: org.json.JSONObject?): PhoneFactor? = null
    }
}
