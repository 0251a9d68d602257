package dispatch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.ixmerex.anti_phishing.services.FloatingViewService

/**
 * Moves the overlay window with the finger. The window sits at BOTTOM|END, so its offsets grow towards the
 * top-left: a move right or down shrinks them.
 */
class DragTouchListener(
    private val service: FloatingViewService,
    private val params: WindowManager.LayoutParams,
) : View.OnTouchListener {
    private var startX = 0
    private var startY = 0
    private var touchX = 0f
    private var touchY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = params.x
                startY = params.y
                touchX = event.rawX
                touchY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                params.x = startX - (event.rawX - touchX).toInt()
                params.y = startY - (event.rawY - touchY).toInt()
                service.windowManager.updateViewLayout(service.floatingView, params)
            }
        }
        return true
    }
}
