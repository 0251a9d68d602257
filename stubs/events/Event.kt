// Stand-in for an unidentified library event type the mixed com.bumptech.glide.LoaderCallback names (library piece no job reaches).
package events

open class Event
