package ui.navigation

import navigation.Destination
import navigation.FloatingDestination
import navigation.NavController

import android.view.Menu
import android.view.MenuItem

import navigation.DestinationMatcher

import java.lang.ref.WeakReference

import com.google.android.material.navigation.NavigationBarView

/**
 * Listens for navigation changes and checks the menu item matching the current destination.
 */
class NavMenuListener(
    val viewRef: WeakReference<NavigationBarView>,
    val navController: NavController
) {

    fun updateMenuSelection(controller: NavController, destination: Destination) {
        val view = viewRef.get()
        // The weak reference keeps this listener from holding the view alive. Once it is cleared,
        // the listener unregisters itself and does nothing more.
        if (view == null) {
            // The view is gone, so stop listening for destination changes
            navController.destinationListeners.remove(this)
            return
        }

        // Floating destinations leave the current menu check as it is.
        if (destination is FloatingDestination) return

        val menu: Menu = view.menu
        val count = menu.size()
        // Matching items are only set checked. No item is ever unchecked here.
        for (i in 0 until count) {
            val item: MenuItem = menu.getItem(i)
            if (DestinationMatcher.matchDestination(item.itemId, destination)) {
                item.isChecked = true
            }
        }
    }
}
