// Stand-in for Firebase Auth's internal reCAPTCHA client cache (library piece no job reaches).
package sitekeys

class ClientCache {
    @JvmField var factory: Any? = null
    @JvmField var app: Any? = null
    @JvmField val lock = Any()
    @JvmField var lastConfig: Any? = null
    @JvmField var clients: Any? = HashMap<String?, Any?>()
}
