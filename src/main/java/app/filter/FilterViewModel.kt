/*
 * Groups state for a filter screen: a log tag, a Realtime Database handle and an observable list
 * of filters.
 */
package app.filter

import androidx.lifecycle.MutableLiveData
import app.bridge.BridgeHolder
import com.google.firebase.database.FirebaseDatabase
import com.ixmerex.anti_phishing.engine.entity.Filter

class FilterViewModel {
    @JvmField
    val tag: String = FilterViewModel::class.java.simpleName
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BridgeHolder
    @JvmField
    val settings: FirebaseDatabase = FirebaseDatabase.getInstance()
    @JvmField
    val filters = MutableLiveData<MutableList<Filter>>()
}
