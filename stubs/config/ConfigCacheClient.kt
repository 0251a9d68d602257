// Stand-in for Firebase Remote Config's internal ConfigCacheClient (library piece no job reaches).
package config

open class ConfigCacheClient {
    open fun current(): ConfigContainer? = null
}
