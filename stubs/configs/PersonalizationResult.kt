// Stand-in for Firebase Remote Config's internal ConfigContainer personalization data (library piece no job reaches).
package configs

import org.json.JSONObject

class PersonalizationResult(@JvmField val choices: JSONObject, @JvmField val arms: JSONObject)
