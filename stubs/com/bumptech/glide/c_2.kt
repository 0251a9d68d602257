// Stand-in for Navigation UI's internal destination matcher (matchDestination); a library piece no job reaches.
package com.bumptech.glide

import navigation.Destination

object c_2 {
    @JvmStatic
    fun w(itemId: Int, destination: Destination): Boolean = false
}
