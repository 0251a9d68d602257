// Stand-in for the one-shot draw listener an AndroidX view helper registers on first attach; a library piece no job reaches.
package ui.listeners

import android.view.ViewTreeObserver

interface DrawListener : ViewTreeObserver.OnDrawListener
