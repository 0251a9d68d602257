/*
 * Mutable LiveData with a send method that works from any thread.
 */
package app.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** LiveData of one-shot events (messages, results); [send] delivers a value from any thread. */
class SingleEvent<T> : MutableLiveData<T>() {
    fun send(value: T?) {
        // On the main thread the value is set at once; elsewhere each value gets its own post,
        // whereas postValue would keep only the latest pending one.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value)
        else Handler(Looper.getMainLooper()).post { setValue(value) }
    }
}
