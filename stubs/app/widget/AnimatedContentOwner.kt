// Stand-in for an unidentified library animator owner whose content is invalidated each frame (library piece no job reaches; not the app's billing callback).
package app.billing

open class BillingCallback(val content: Any?)
