/*
 * Stateless helpers for button states, the service state and lists. The three button calls change
 * only the button's text and its start drawable: animate clears the drawables and keeps the text,
 * animateButton sets both, and setButtonText brings back plain text. paginate drops the first page
 * items, so paginate(2, [a, b, c, d]) gives [c, d], a page past the end gives an empty list, and a
 * negative page makes drop throw IllegalArgumentException.
 */
package app.map

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.ui.common.AnimationOptions
import state.ServiceState
import status.ServiceStatus
import kotlin.reflect.KClass

/**
 * Static helpers of several screens: the button progress/drawable states (progressbutton's
 * showProgress/showDrawable/hideDrawable), the monitor service's recorded state, list paging and
 * a class's qualified name.
 */
object AnimationHelper {

    /** The monitor service's last recorded state (STOPPED if it never ran). */
    @JvmStatic
    fun getMonitorServiceState(context: Context): ServiceState = ServiceStatus.current(context)

    /**
     * Puts the button into its busy state (progressbutton's showProgress). The spinner itself is
     * not drawn here: the button keeps its text until setButtonText or animateButton replaces it.
     */
    @JvmStatic
    fun animate(button: View, progress: Any?) {
        (button as? TextView)?.setCompoundDrawablesRelative(null, null, null, null)
    }

    /**
     * Shows [drawable] at the start of the button with the options' text (progressbutton's
     * showDrawable); an animated drawable is started.
     */
    @JvmStatic
    fun animateButton(button: TextView, drawable: Drawable, options: AnimationOptions) {
        // A literal buttonText wins over the resource id; with neither set, the button's text
        // becomes empty.
        val text = options.buttonText ?: options.buttonTextRes?.let { button.context.getString(it) }
        button.text = text ?: ""
        // The WithIntrinsicBounds variant sizes the drawable itself, while
        // setCompoundDrawablesRelative would show nothing for a drawable with no bounds set.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        if (drawable is Animatable) drawable.start()
    }

    /** Removes the drawable and shows [text] again (progressbutton's hideDrawable). */
    @JvmStatic
    fun setButtonText(button: TextView, text: String) {
        button.setCompoundDrawablesRelative(null, null, null, null)
        button.text = text
    }

    /** The items from position [page] on; page 0 keeps the whole list. */
    @JvmStatic
    fun <T> paginate(page: Int, results: List<T>): List<T> = results.drop(page)

    /** The class's qualified name, or null for local and anonymous classes. */
    @JvmStatic
    fun qualifiedNameOf(reference: KClass<*>): String? = reference.qualifiedName
}
