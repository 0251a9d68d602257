// Stand-in for Firebase Remote Config's FirebaseRemoteConfigClientException (library piece no job reaches).
package remoteconfig

class ConfigException(message: String, cause: Throwable?) : Exception(message, cause)
