// Stand-in for Firebase App Check's token result (library piece no job reaches).
package app.appcheck

class TokenResult(@JvmField val token: String?, @JvmField val error: Exception?)
