// Stand-in for Firebase Remote Config's internal Personalization (library piece no job reaches).
package personalization

import app.core.DispatchWrapper

class PersonalizationHandler(@JvmField val dispatcher: DispatchWrapper)
