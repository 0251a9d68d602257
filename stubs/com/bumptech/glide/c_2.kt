// Stand-in for Navigation UI's internal destination matcher (matchDestination); a library piece no job reaches.
package com.bumptech.glide

import E1.Destination

object c_2 {
    @JvmStatic
    fun w(itemId: Int, destination: Destination): Boolean = false
}
