// Stand-in for Firebase Remote Config's internal ConfigContainer (library piece no job reaches).
package config

import org.json.JSONArray
import org.json.JSONObject

class ConfigContainer(
    @JvmField val configs: JSONObject,
    @JvmField val rolloutMetadata: JSONArray,
    @JvmField val templateVersion: Long
)
