/*
 * Exposes a read-only flag that starts true and becomes false once a coroutine launched at
 * creation finishes its delay.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class FlagViewModel : ViewModel() {

    private val _activeFlow: MutableStateFlow<Boolean?> = MutableStateFlow(true)
    val activeFlow = _activeFlow.asStateFlow()

    init {
        // The flag turns false three seconds after creation
        viewModelScope.launch {
            // If the view model is cleared before this delay ends, the coroutine is cancelled and
            // the flag stays true.
            delay(3000)
            _activeFlow.value = false
        }
    }
}
