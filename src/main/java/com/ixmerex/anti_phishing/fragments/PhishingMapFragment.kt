/*
 * Shows phishing sites as list rows in a bottom sheet and as map markers, with a text box that
 * searches them. onCreateView wires the views, puts a list fragment into the activity's container
 * and subscribes to the confirmed-site source. The sites are turned into rows on an io thread and
 * written to viewModel.items on the main thread. Each items change reaches both the adapter and
 * the map through onListChanged. Any value in viewModel.message swaps the list for an error row
 * and shows a snackbar.
 */
package com.ixmerex.anti_phishing.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixmerex.anti_phishing.R
import app.data.cache.CacheStore
import databinding.FragmentPhishingMapBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import items.LoadingItem
import app.listeners.ClickHandler
import app.listeners.FocusHandler
import model.PhishingSite
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.android.schedulers.AndroidSchedulers as RxAndroidSchedulers
import app.chatbot.BottomSheetCallback
import ui.PhishingAdapter
import ui.PhishingListFragment
import app.chatbot.ScreenTrackingFragment
import app.chatbot.SearchViewModel
import app.chatbot.DialogClickListener
import app.chatbot.LocationMapFragment
import app.chatbot.PhishingMapCallback
import app.chatbot.PhishingMapInit
import app.recycler.ItemAdapter
import app.items.ErrorItem
import app.location.LocationItem
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.TimeUnit

class PhishingMapFragment : ScreenTrackingFragment() {

    /**
     * Assigned in onCreateView, so touching it earlier throws.
     */
    lateinit var binding: FragmentPhishingMapBinding
    private var listFragment: PhishingListFragment? = null
    lateinit var bottomSheetBehaviour: BottomSheetBehavior<*>

    val viewModel: SearchViewModel by viewModel()

    /**
     * Falls back to 0 when the fragment has no arguments; a missing key also reads as 0.
     */
    private val type by lazy {
        arguments?.getInt("type") ?: 0
    }
    private val bottomSheetCallback = BottomSheetCallback(this)
    /**
     * Built on first use, so observers registered in onContentReady can reach it before the view
     * exists.
     */
    private val adapter by lazy {
        PhishingAdapter(PhishingMapInit(this, 1).invoke() as ItemAdapter)
    }

    override fun onContentReady() {
        // These observers are tied to the fragment's own lifecycle, not the view's, unlike the
        // hideKeyboard observer at the end of onCreateView.
        viewModel.isLoading.observe(this, Observer(::loading))
        viewModel.message.observe(this, Observer(::showSnackBarMessage))
        viewModel.items.observe(this, Observer(::onListChanged))
        viewModel.searchResults.observe(this) { adapter.upsert(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhishingMapBinding.inflate(inflater, container, false)
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        binding.let {
            it.recycleView.adapter = adapter
            bottomSheetBehaviour = BottomSheetBehavior.from(it.bottomSheet)
            bottomSheetBehaviour.addBottomSheetCallback(bottomSheetCallback)
            it.etInputText.onFocusChangeListener = FocusHandler(this, 3)
            it.ibSend.setOnClickListener(ClickHandler(it, 5))
        }
        // Search the list once typing pauses
        RxTextView.textChanges(binding.etInputText)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(RxAndroidSchedulers.mainThread())
            .subscribe { query -> PhishingMapCallback(this, 0).invoke(query) }
        // A failure here is only logged, and only when the exception has a message; the rest of
        // the setup still runs.
        try {
            val fragment = PhishingListFragment().apply {
                arguments = Bundle().apply { putInt("type", type) }
            }
            listFragment = fragment
            // It goes into the activity's fragment manager, not the child one. Allowing state loss
            // lets the commit go through even after the activity has saved its state.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.dialogContainer, fragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.message?.let { Log.e(tag, it) }
        }

        val listType = type
        viewModel.type = listType
        // The loading row stays until the source emits a list or fails.
        viewModel.items.value = listOf(LoadingItem())
        val repository = viewModel.repository
        // concatArrayEager subscribes to both sources at once but emits the cached list first.
        // With a cache, the list is therefore set twice: first from the cache, then from the
        // server.
        val source: Observable<List<PhishingSite>> = if (listType == 0) {
            // Cached list first, then the one from the server
            val cached = CacheStore.get("cache_confirmed") as List<PhishingSite>?
            Observable.concatArrayEager(
                if (cached != null) Observable.just(cached) else Observable.empty<List<PhishingSite>>(),
                repository.apiRepository.api.confirmed().flatMap { sites -> Observable.just(sites) }
            )
        } else {
            val api = repository.apiRepository.api
            // Other types take the server list alone, fetched once, with no cache.
            api.confirmed().flatMap { sites -> Observable.just(sites) }
        }
        // The row conversion runs off the main thread. Results and errors both come back on the
        // main thread, so the LiveData values are set there.
        val disposable = source
            .observeOn(Schedulers.io())
            .map { sites -> viewModel.toListItems(sites, listType) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items -> viewModel.items.value = items },
                { error -> viewModel.message.value = error.message }
            )
        viewModel.compositeDisposable.add(disposable)

        // Every list change, including the loading and error rows, closes the keyboard.
        viewModel.items.observe(viewLifecycleOwner) { hideKeyboard() }
        return binding.root
    }

    private fun onListChanged(list: List<Any>) {
        adapter.upsert(list)
        // The same rows become the map's markers.
        PhishingMapCallback(this, 1).invoke(list)
    }

    /** The map page hosted in the layout (mapContainer), once it exists. */
    val mapFragment: LocationMapFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.mapContainer) as LocationMapFragment? else null

    /** A country row moves the map to it. */
    fun onItemClick(item: Any?, view: View) {
        // Clicks on rows of any other type are ignored.
        if (item is LocationItem) {
            mapFragment?.moveCamera(LatLng(item.latitude, item.longitude))
        }
    }

    /** A long press on a country row asks whether to remove it from the list. */
    fun onLongItemClick(item: Any?, view: View) {
        // Rows that are not LocationItem get no dialog.
        val location = item as? LocationItem ?: return
        // Cancel passes no listener, so it only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(location.countryRegion)
            .setPositiveButton(android.R.string.ok, DialogClickListener(this, location, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showSnackBarMessage(message: String?) {
        // A failed load replaces the loading row with the error row.
        viewModel.items.value = listOf(ErrorItem())
        // If the view is gone, the error row is still set but no snackbar is shown.
        val view = view ?: return
        if (message != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        } else {
            // A null message falls back to the generic error text.
            Snackbar.make(view, getString(R.string.an_error_occurred), Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun loading(isLoading: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // Accessing the Toolbar and its icon
        var toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)!!
        val chatBotButton: ImageView = toolbar.findViewById(R.id.chatbotToolbarIcon)

        chatBotButton.setImageDrawable(getResources().getDrawable(R.drawable.r_robot, null))
        ScreenTrackingFragment.logScreenView(javaClass.simpleName)
    }

    fun hideKeyboard() {
        // Hidden, and still resized for the keyboard as onCreateView set.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // Without a focused view, only the soft input mode changes.
        val view = requireActivity().currentFocus
        view?.let {
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
