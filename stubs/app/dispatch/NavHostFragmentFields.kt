// Stand-in for NavHostFragment's private graphId field (library piece no job reaches).
package app.dispatch

import androidx.navigation.fragment.NavHostFragment
import java.util.WeakHashMap

private val graphIds = WeakHashMap<NavHostFragment, Int>()

var NavHostFragment.graphId: Int
    get() = graphIds[this] ?: 0
    set(value) { graphIds[this] = value }
