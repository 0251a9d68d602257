/*
 * Adapts one backing object, held in `delegate`, to whichever callback or factory interface the
 * caller needs, so each instance plays one role. Each constructor chooses that role: it sets
 * `kind` and builds or stores the matching backing object. Each overridden method then casts
 * `delegate` to the type its role expects and forwards to it or transforms its data. Calling a
 * method that belongs to another role fails with a ClassCastException, so callers must use an
 * instance only through the interface its constructor prepared. The roles include window-insets
 * handling, GCM string encryption, log routing, Retrofit-to-future bridging and loader or instance
 * factories.
 */
package app.core

import analytics.AnalyticsListener
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.ViewUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.fragment.app.FragmentMenuProvider
import appdelegate.WindowDelegate
import breadcrumbs.EventReceiver
import callbacks.ScheduleCallback
import codec.ByteEncoding
import com.android.billingclient.api.QueryProductDetailsParams
import com.facebook.crypto.cipher.NativeGCMCipher
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import components.ComponentGraph
import components.ComponentStore
import contextkeys.ContextKey
import coroutinectx.ElementFolder
import coroutinectx.ElementLookup
import counting.Counter
import cryptocore.CryptoPair
import cryptostreams.BufferOutputStream
import cryptostreams.DecryptingStream
import cryptostreams.EncryptingStream
import entity.EntityBytes
import factory.InstanceFactory
import inject.LazyProvider
import insets.InitialPadding
import insets.PaddingInsetsListener
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import keychain.LibraryHolder
import keychain.SecureKeyChain
import keys.KeyMaterial
import loaders.DataLoader
import loaders.DataLoaderFactory
import loaders.LoaderRegistry
import loaders.ResourceUriLoader
import loaders.SharedLoaderFactory
import loaders.SourceBackedLoader
import measurement.MeasurementHost
import measurement.NetworkResponseListener
import measurement.UploadController
import androidx.appcompat.view.menu.MenuBuilder
import menu.MenuModelCallback
import nativecrypto.NativeLibrary
import paths.PathNormalizer
import recaptcha.RecaptchaCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rpc.RequestHeaders
import rpcclient.ClientStream
import rpcclient.StreamState
import rpcstream.StreamSink
import sessions.SessionEvent
import settings.SettingsValue
import sources.ValueSource
import storage.StorageEndpoints
import tracing.Tracer
import transport.EventPriority
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource
import transforms.PayloadTransformer
import transportruntime.TransportSourceImpl
import viewcompat.ContentInfoAccess
import viewcompat.InsetsSnapshot
import viewcompat.MenuItemProvider
import viewcompat.ViewCompatState
import widget.ComponentSet
import widget.FitWindowsHelper


/**
 * Multi-role adapter: [kind] selects the role an instance plays and [delegate] holds its backing object.
 */
class ProtocolHandler : StringCipher, zzv, NetworkResponseListener, ContentInfoAccess, Callback<Any?>, Continuation<Any?, Any?>, AnalyticsListener, ObjectConstructor<Any>, Counter, PaddingInsetsListener, OnApplyWindowInsetsListener, StreamSink, MenuModelCallback, InstanceFactory, ElementFolder, DataLoaderFactory {

    /**
     * Only `toString` and `buildLoader` read this. Other methods rely on `delegate` having the
     * right type instead. Values set here include 0 for crypto, 1 for session transport, 2 for
     * storage URIs, 7 for content info, 21 for the counter, 25 for the emoji helper and 28 for the
     * shared loader factory.
     */
    @JvmField
    val kind: Int

    /**
     * This is mutable because `setProductList` replaces it after construction. All other methods
     * only read it and cast it to the type their role needs.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves `delegate` null, so the instance is usable only for a role that assigns `delegate`
     * later, such as `setProductList`.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Builds the crypto role used by `encrypt` and `decrypt`. The native library holder is created
     * once and shared by every instance in the process.
     */
    constructor(context: Context?) {
        kind = 0
        val keyChain = SecureKeyChain(context)
        // Locking on the holder class means two threads constructing at once still create only one
        // `LibraryHolder` instance.
        val holder = synchronized(LibraryHolder::class.java) {
            if (LibraryHolder.instance == null) {
                LibraryHolder.instance = LibraryHolder(0)
            }
            LibraryHolder.instance
        }
        delegate = CryptoPair(keyChain, holder.library as NativeLibrary)
    }

    /**
     * Kind 21 backs `increment`, and kind 28 backs the shared-loader branch of `buildLoader`.
     * Every other kind gets an empty map for `setFlagIfAbsent`.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> delegate = AtomicLong()
            28 -> delegate = SharedLoaderFactory(7)
            else -> delegate = HashMap<String, Int>()
        }
    }

    /**
     * Builds a storage URI under the shared base URI: the base, then a "b" segment, then the
     * authority inserted unencoded.
     */
    constructor(uri: Uri) {
        kind = 2
        val baseUri = StorageEndpoints.baseUri
        val authority = uri.authority
        val builder = baseUri.buildUpon().appendPath("b").appendEncodedPath(authority)
        val path = PathNormalizer.normalize(uri.path)
        // `appendPath` percent-encodes the normalized object path as a single segment, so any
        // slashes inside it become "%2F". An empty path or "/" yields the bucket-level URI without
        // the "o" segment.
        delegate = (if (path.length > 0 && "/" != path) builder.appendPath("o").appendPath(path) else builder).build()
    }

    /**
     * The provider is resolved only when `sendSessionEvent` runs, not at construction.
     */
    constructor(transportFactoryProvider: LazyProvider) {
        kind = 1
        delegate = transportFactoryProvider
    }

    constructor(text: EditText?) {
        kind = 25
        // A null EditText throws here, at construction, rather than later when the helper is used.
        delegate = EmojiEditTextHelper(text!!)
    }

    constructor(info: ContentInfo) {
        kind = 7
        delegate = info
    }

    /** Sets [flag] for [name] and returns true if it was not set before. */
    fun setFlagIfAbsent(flag: Int, name: String): Boolean {
        // Requires the map from the default branch of the `kind`-only constructor. An absent name
        // counts as 0. Example: the name holds 1 and flag is 2, so current is 1, `wasSet` is
        // false, 3 is stored and true is returned. Calling again with flag 1 finds the bit set and
        // returns false. With a multi-bit flag, any bit already present makes the result false.
        val hashMap = delegate as HashMap<String, Int?>
        val current: Int = hashMap[name] ?: 0
        val wasSet = (current and flag) != 0
        hashMap.put(name, Integer.valueOf(flag or current))
        return !wasSet
    }

    /**
     * Keeps the action-mode bar below the status area. It sets the bar's top, left and right
     * margins to the insets fitted by the decor view, sizes a status guard view to that top
     * margin, and may consume the top inset. Then it lets `view` apply the possibly changed insets
     * itself.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var showStatusGuard: Boolean
        var marginsChanged: Boolean
        var result: WindowInsetsCompat = insets
        val statusBarInsertTop = insets.systemWindowInsetTop
        val baseBackBehavior = delegate as WindowDelegate
        // Starts equal to the incoming top inset. It is zeroed only when the guard absorbs the
        // status area, and comparing it with the original at the end decides whether new insets
        // must be built.
        var statusBarInsetBottom = insets.systemWindowInsetTop
        val actionModeView: View? = baseBackBehavior.actionModeView
        // Without a visible action-mode view that has margin params there is nothing to position.
        // The guard is hidden, and the insets pass through unchanged apart from the final
        // dispatch.
        if (actionModeView == null || actionModeView.getLayoutParams() !is ViewGroup.MarginLayoutParams) {
            showStatusGuard = false
            marginsChanged = true
        } else {
            val marginLayoutParams = baseBackBehavior.actionModeView.getLayoutParams() as ViewGroup.MarginLayoutParams
            if (baseBackBehavior.actionModeView.isShown) {
                // Both rects are created together on first use and reused on later passes, so
                // repeated inset passes allocate nothing.
                if (baseBackBehavior.insetsRect == null) {
                    baseBackBehavior.insetsRect = Rect()
                    baseBackBehavior.localInsetsRect = Rect()
                }
                val rect = baseBackBehavior.insetsRect
                val localRect = baseBackBehavior.localInsetsRect
                rect.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                val decorView = baseBackBehavior.subDecor
                // On API 29 and above, the support helper computes the fitted insets. Older
                // versions call the hidden View method through reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    val lookedUp = FitWindowsHelper.methodLookedUp
                    ViewUtils.computeFitSystemWindows(decorView, rect, localRect)
                } else {
                    // The flag is set before the lookup, so a missing method is searched for only
                    // once per process. Later passes skip straight to the null check below.
                    if (!FitWindowsHelper.methodLookedUp) {
                        FitWindowsHelper.methodLookedUp = true
                        try {
                            val clsArr = arrayOf(Rect::class.java, Rect::class.java)
                            val method = View::class.java.getDeclaredMethod("computeFitSystemWindows", *clsArr)
                            FitWindowsHelper.computeMethod = method
                            if (!method.isAccessible) {
                                FitWindowsHelper.computeMethod.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val computeFitMethod = FitWindowsHelper.computeMethod
                    // If the lookup failed, `rect` keeps the raw system insets and the margins are
                    // based on those.
                    if (computeFitMethod != null) {
                        try {
                            computeFitMethod.invoke(decorView, rect, localRect)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val topInset = rect.top
                val leftInset = rect.left
                val rightInset = rect.right
                val rootView = baseBackBehavior.subDecor
                val viewMap = ViewCompatState.viewMap
                val rootWindowInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(rootView)
                val stableInsetLeft = if (rootWindowInsets != null) rootWindowInsets.systemWindowInsetLeft else 0
                val stableInsetRight = if (rootWindowInsets != null) rootWindowInsets.systemWindowInsetRight else 0
                // The layout params are re-applied only when a margin actually changed, which
                // avoids a needless layout request on every insets pass.
                if (marginLayoutParams.topMargin == topInset && marginLayoutParams.leftMargin == leftInset && marginLayoutParams.rightMargin == rightInset) {
                    marginsChanged = false
                } else {
                    marginLayoutParams.topMargin = topInset
                    marginLayoutParams.leftMargin = leftInset
                    marginLayoutParams.rightMargin = rightInset
                    marginsChanged = true
                }
                val context = baseBackBehavior.context
                // A guard is created only when there is a positive top inset and no guard exists
                // yet. Otherwise an existing guard's height and side margins are synced to the new
                // top margin and the root window's left and right insets.
                if (topInset <= 0 || baseBackBehavior.statusGuard != null) {
                    val statusBarForegroundView = baseBackBehavior.statusGuard
                    if (statusBarForegroundView != null) {
                        val guardLayoutParams = statusBarForegroundView.layoutParams as ViewGroup.MarginLayoutParams
                        if (guardLayoutParams.height != marginLayoutParams.topMargin || guardLayoutParams.leftMargin != stableInsetLeft || guardLayoutParams.rightMargin != stableInsetRight) {
                            guardLayoutParams.height = marginLayoutParams.topMargin
                            guardLayoutParams.leftMargin = stableInsetLeft
                            guardLayoutParams.rightMargin = stableInsetRight
                            baseBackBehavior.statusGuard.setLayoutParams(guardLayoutParams)
                        }
                    }
                } else {
                    // Starts as GONE. Its final visibility is set after this block from
                    // `showStatusGuard`.
                    baseBackBehavior.statusGuard = View(context)
                    baseBackBehavior.statusGuard.setVisibility(View.GONE)
                    val frameLayout = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                    frameLayout.leftMargin = stableInsetLeft
                    frameLayout.rightMargin = stableInsetRight
                    baseBackBehavior.subDecor.addView(baseBackBehavior.statusGuard, -1, frameLayout)
                }
                val statusGuard = baseBackBehavior.statusGuard
                val hasStatusGuard = statusGuard != null
                // The background is chosen while the guard is still hidden, just before it is
                // shown. It uses one color when the window requests a light status bar and another
                // otherwise.
                if (hasStatusGuard && statusGuard.getVisibility() != View.VISIBLE) {
                    val guardView = baseBackBehavior.statusGuard
                    val color: Int
                    if ((guardView.getWindowSystemUiVisibility() and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
                        color = ContextCompat.getColor(context, 2131099654)
                    } else {
                        color = ContextCompat.getColor(context, 2131099653)
                    }
                    guardView.setBackgroundColor(color)
                }
                // When the action mode does not overlay content and a guard now fills the status
                // area, the top inset is consumed so content below does not pad for it again.
                if (!baseBackBehavior.overlayActionMode && hasStatusGuard) {
                    statusBarInsetBottom = 0
                }
                showStatusGuard = hasStatusGuard
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
                showStatusGuard = false
                marginsChanged = true
            } else {
                showStatusGuard = false
                marginsChanged = false
            }
            if (marginsChanged) {
                baseBackBehavior.actionModeView.setLayoutParams(marginLayoutParams)
            }
        }
        val statusGuard: View? = baseBackBehavior.statusGuard
        if (statusGuard != null) {
            statusGuard.setVisibility(if (showStatusGuard) View.VISIBLE else View.GONE)
        }
        // Rebuilds the insets only when the top value was consumed, keeping the original left,
        // right and bottom system insets.
        if (statusBarInsertTop != statusBarInsetBottom) {
            val leftNavigation = insets.systemWindowInsetLeft
            val rightNavigation = insets.systemWindowInsetRight
            val bottomNavigation = insets.systemWindowInsetBottom
            // The public Builder picks the SDK-specific implementation itself.
            val builder = WindowInsetsCompat.Builder(insets)
            builder.setSystemWindowInsets(Insets.of(leftNavigation, statusBarInsetBottom, rightNavigation, bottomNavigation))
            result = builder.build()
        }
        val viewMap = ViewCompatState.viewMap
        val windowInsets: WindowInsets? = result.toWindowInsets()
        // Lets `view` apply the insets through its own framework handler. A new wrapper is made
        // only when that handler returned a different object, otherwise `result` is returned as
        // is.
        if (windowInsets != null) {
            val onApplyWindowInsets: WindowInsets = view.onApplyWindowInsets(windowInsets)
            if (onApplyWindowInsets != windowInsets) {
                result = WindowInsetsCompat.toWindowInsetsCompat(onApplyWindowInsets, view)
            }
        }
        return result
    }

    /**
     * Stores the bottom inset unconditionally, but repositions only when the left or right inset
     * changed. `insets` must be non-null whenever any of the three padding flags is on. The insets
     * are returned unchanged.
     */
    override fun onApplyInsetsWithPadding(view: View?, insets: InsetsSnapshot?, padding: InitialPadding?): InsetsSnapshot? {
        val bottomAppBar = delegate as BottomAppBar
        if (bottomAppBar.paddingBottomSystemWindowInsets) {
            bottomAppBar.bottomInset = insets!!.bottom()
        }
        val fitsLeft: Boolean = bottomAppBar.paddingLeftSystemWindowInsets
        var leftChanged: Boolean = false
        if (fitsLeft) {
            val changed = bottomAppBar.leftInset != insets!!.left()
            bottomAppBar.leftInset = insets.left()
            leftChanged = changed
        }
        val fitsRight = bottomAppBar.paddingRightSystemWindowInsets
        var rightChanged: Boolean = false
        if (fitsRight) {
            val changed = bottomAppBar.rightInset != insets!!.right()
            bottomAppBar.rightInset = insets.right()
            rightChanged = changed
        }
        // Running attach or mode animations are cancelled first so they cannot overwrite the
        // recomputed cutout, fab translation and menu position.
        if (leftChanged || rightChanged) {
            val objectAnimator = bottomAppBar.attachAnimator
            if (objectAnimator != null) {
                objectAnimator.cancel()
            }
            val animatorSet = bottomAppBar.modeAnimator
            if (animatorSet != null) {
                animatorSet.cancel()
            }
            bottomAppBar.setCutoutStateAndTranslateFab()
            bottomAppBar.setActionMenuViewPosition()
        }
        return insets
    }

    /**
     * Fragment menu providers get to prepare the menu only while no overflow menu is showing. Any
     * menu-builder callback set on the toolbar is notified in every case.
     */
    override fun onMenuModeChange(menu: MenuBuilder?) {
        val toolbar = delegate as Toolbar
        val presenter = toolbar.menuView.presenter
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            for (provider in toolbar.menuHostHelper.menuProviders as CopyOnWriteArrayList<MenuItemProvider>) {
                (provider as FragmentMenuProvider).fragmentManager.dispatchPrepareOptionsMenu(menu)
            }
        }
        val callback = toolbar.menuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder?, menuItem: MenuItem?): Boolean {
        val callback = (delegate as Toolbar).menuBuilderCallback
        return false
    }

    override fun increment() {
        (delegate as AtomicLong).getAndAdd(1)
    }

    /**
     * Each call resolves the provider again, requests a transport for JSON payloads and schedules
     * the event at default priority. The callback passed to `schedule` receives the outcome, so
     * this method returns before delivery.
     */
    fun sendSessionEvent(sessionEvent: SessionEvent) {
        val source = (delegate as LazyProvider).get() as TransportSource
        val encoding = PayloadEncoding("json")
        val transformer = PayloadTransformer(this, 4)
        (source as TransportSourceImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(sessionEvent, EventPriority.DEFAULT, null), ScheduleCallback(5))
    }

    /**
     * Maps the level's ordinal to a log channel: 0 goes to debug, 1 to an error channel, 4 to a
     * warning channel, 3 to info, and any other value, including 2, to verbose. For errors and
     * warnings, a service source wins over a non-local one, which wins over a local one.
     */
    override fun zza(level: zzs, message: String, list: List<*>, isService: Boolean, isLocal: Boolean) {
        val ordinal = level.ordinal

        val host = delegate as MeasurementHost
        val channel = when (ordinal) {
            0 -> host.zzj().debug
            1 -> if (isService) {
                host.zzj().serviceError
            } else if (!isLocal) {
                host.zzj().remoteError
            } else {
                host.zzj().error
            }
            4 -> if (isService) {
                host.zzj().serviceWarning
            } else if (!isLocal) {
                host.zzj().remoteWarning
            } else {
                host.zzj().warning
            }
            3 -> host.zzj().info
            else -> host.zzj().verbose
        }
        // One to three arguments use the matching formatted call. With zero or more than three,
        // only the message is logged and the arguments are dropped.
        val size = list.size
        if (size == 1) {
            channel.logOneArg(message, list.get(0))
            return
        }
        if (size == 2) {
            channel.logTwoArgs(message, list.get(0), list.get(1))
            return
        }
        if (size == 3) {
            channel.logThreeArgs(message, list.get(0), list.get(1), list.get(2))
        } else {
            channel.log(message)
        }
    }

    /**
     * Encrypts `str2` with AES-GCM, binding the result to `str` as associated data. The output is
     * Base64 of a version byte 1, a cipher id byte 2, a 12-byte random IV and the encrypted
     * stream. `delegate.second` must itself be a pair of native library and key material.
     */
    override fun encrypt(str: String, str2: String): String {
        val charset = EntityBytes.charset
        val inputBytes = str.toByteArray(charset)
        val entity = EntityBytes()
        entity.bytes = inputBytes
        val bytes = str2.toByteArray()
        val outer = delegate as CryptoPair
        // This is only the initial buffer capacity. The two header bytes and the 12-byte IV
        // account for 14 of the 30 extra bytes.
        val output = BufferOutputStream(bytes.size + 30)
        val inner = outer.second as CryptoPair
        // Header: crypto version, cipher id, then the IV
        output.write(1)
        output.write(2)
        val keyMaterial = inner.second as KeyMaterial
        val keyChain = keyMaterial.keyChain as SecureKeyChain
        if (keyChain.mode == 0) {
            throw NullPointerException()
        }
        val iv = ByteArray(12)
        keyChain.random.nextBytes(iv)
        KeyMaterial.checkLength(12, "IV", iv)
        val library = inner.first as NativeLibrary
        val fbNativeCrypto = NativeGCMCipher(library)
        fbNativeCrypto.encryptInit(keyMaterial.deriveKey(), iv)
        output.write(iv)
        val entityBytes = entity.bytes
        // The header bytes and the bytes of `str` are fed as associated data in this exact order.
        // `decrypt` repeats the same order with the same `str`, otherwise authentication fails.
        fbNativeCrypto.updateAad(byteArrayOf(1), 1)
        fbNativeCrypto.updateAad(byteArrayOf(2), 1)
        fbNativeCrypto.updateAad(entityBytes, entityBytes.size)
        val stream = EncryptingStream(output, fbNativeCrypto)
        stream.write(bytes, 0, bytes.size)
        // Closing the stream finishes the cipher and flushes the final bytes into `output`, so the
        // buffer is read only after this.
        stream.close()
        // Base64 flag 2 is NO_WRAP, so the result has no line breaks, and `decrypt` decodes with
        // the same flag.
        val encodeToString = Base64.encodeToString(output.toBytes(), 2)
        return encodeToString
    }

    /**
     * Reverses `encrypt`. It checks the version byte, then the cipher id, reads the 12-byte IV and
     * decrypts the rest, with `str` as the same associated data. An empty input reads -1 as the
     * version, so it fails with "Unexpected crypto version -1".
     */
    override fun decrypt(str: String, str2: String): String {
        val charset = EntityBytes.charset
        val inputBytes = str.toByteArray(charset)
        val entity = EntityBytes()
        entity.bytes = inputBytes
        val decode = Base64.decode(str2, 2)
        val outer = delegate as CryptoPair
        val length = decode.size
        val byteArrayInputStream = ByteArrayInputStream(decode)
        val inner = outer.second as CryptoPair
        val version = byteArrayInputStream.read().toByte()
        val cipherId = byteArrayInputStream.read().toByte()
        val versionOk = version.toInt() == 1
        val sb = StringBuilder("Unexpected crypto version ")
        sb.append(version)
        if (versionOk) {
            val cipherOk = cipherId.toInt() == 2
            val cipherMessage = StringBuilder("Unexpected cipher ID ")
            cipherMessage.append(cipherId)
            if (!cipherOk) {
                throw IOException(cipherMessage.toString())
            }
            val iv = ByteArray(12)
            // `readFully` throws if fewer than 12 bytes remain, so truncated input fails before
            // decryption starts.
            DataInputStream(byteArrayInputStream).readFully(iv)
            val library = inner.first as NativeLibrary
            val fbNativeCrypto = NativeGCMCipher(library)
            val keyMaterial = inner.second as KeyMaterial
            val key = keyMaterial.deriveKey()
            fbNativeCrypto.decryptInit(key, iv)
            val entityBytes = entity.bytes
            fbNativeCrypto.updateAad(byteArrayOf(version), 1)
            fbNativeCrypto.updateAad(byteArrayOf(cipherId), 1)
            fbNativeCrypto.updateAad(entityBytes, entityBytes.size)
            val cipherStream = DecryptingStream(byteArrayInputStream, fbNativeCrypto)
            // The encryption overhead of 30 bytes is subtracted only to size the initial buffer,
            // which can still grow as it is written.
            val outputSize = length - 30
            val output = BufferOutputStream(outputSize)
            val buffer = ByteArray(1024)
            // Reads in 1024-byte chunks until end of stream. Closing the stream at the end is
            // where the cipher finishes, before the plaintext is decoded with the platform default
            // charset, matching `encrypt`.
            while (true) {
                val read = cipherStream.read(buffer, 0, 1024)
                if (read != -1) {
                    output.write(buffer, 0, read)
                } else {
                    cipherStream.close()
                    val result = String(output.toBytes())
                    return result
                }
            }
        } else {
            throw IOException(sb.toString())
        }
    }

    /**
     * On failure, the exception is logged and the call proceeds with the literal "NO_RECAPTCHA"
     * token, so the caller is never blocked by a token failure. On success, the task result must
     * be a String.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val recaptchaCall = delegate as RecaptchaCall
        if (!successful) {
            val exception = task.getException()
            Preconditions.checkNotNull(exception)
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception!!.message + "\n\n Failing open with a fake token.")
            return recaptchaCall.proceedWithToken("NO_RECAPTCHA")
        }
        return recaptchaCall.proceedWithToken(task.getResult() as String)
    }

    /**
     * Only kind 7 wraps the content info in a labelled string. Every other kind uses the default
     * object string.
     */
    override fun toString(): String {
        when (kind) {
            7 -> {
            }
            else -> return super.toString()
        }
        val obj = this.delegate as ContentInfo
        return "ContentInfoCompat{$obj}"
    }

    override fun onNetworkResponse(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?) {
        (delegate as UploadController).onUploadResponse(str, i, iOException, bArr, map)
    }

    /**
     * Counts the keys that the lookup does not contain. Example: with an accumulator of 2 and a
     * missing key, this returns 3, while a found key leaves it at 2. `o2` must be an Int.
     */
    override fun fold(key: ContextKey?, o1: Any?, o2: Any?): Any {
        val intValue = o2 as Int
        return if ((delegate as ElementLookup).find(key) == null) intValue + 1 else intValue
    }

    /**
     * Only message 2 is handled, and it requires a non-null bundle. The "events" string may be
     * null and is forwarded as is.
     */
    override fun onMessageTriggered(i: Int, bundle: Bundle?) {
        if (i == 2) {
            val string = bundle!!.getString("events")
            (delegate as EventReceiver).onEvents(string)
        }
    }

    /**
     * Any HTTP response, including error statuses, completes the future normally. Only transport
     * failures reach `onFailure`.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (delegate as CompletableFuture<Any?>).complete(response)
    }

    override fun onFailure(call: Call<Any?>, th: Throwable) {
        (delegate as CompletableFuture<Any?>).completeExceptionally(th)
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo? {
        return delegate as ContentInfo
    }

    override fun getClip(): ClipData? {
        return (delegate as ContentInfo).clip
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    /**
     * Builds an empty EnumSet for a parameterized type whose first argument is a class. Example:
     * for a set of some enum E, it returns `EnumSet.noneOf(E)`. A raw type or a non-class
     * argument, such as a wildcard, throws.
     */
    override fun construct(): Any {
        val type = delegate as Type
        if (type is ParameterizedType) {
            val elementType = type.getActualTypeArguments()[0]
            if (elementType is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                val enumType = elementType as Class<Nothing>
                return EnumSet.noneOf(enumType)
            }
            throw JsonIOException("Invalid EnumSet type: $type")
        }
        throw JsonIOException("Invalid EnumSet type: $type")
    }

    /**
     * Passes the four sources first and then the two stores and settings, an order that differs
     * from the field order above. Every component must already have the expected type, or a cast
     * fails here.
     */
    override fun create(): Any {
        val components = delegate as ComponentSet
        val firstSource = components.firstSource as ValueSource
        val firstStore = components.firstStore as ComponentStore
        val secondStore = components.secondStore as ComponentStore
        val secondSource = components.secondSource as ValueSource
        val thirdSource = components.thirdSource as ValueSource
        val fourthSource = components.fourthSource as ValueSource
        val settings = components.settings as SettingsValue
        return ComponentGraph(firstSource, secondSource, thirdSource, fourthSource, firstStore, secondStore, settings)
    }

    /**
     * Kind 28 wraps its shared factory. Any other kind needs `Resources` in `delegate`, and the
     * registry supplies the Uri-to-stream loader that resource URIs are rewritten for.
     */
    override fun buildLoader(registry: LoaderRegistry): DataLoader {
        if (kind != 28) {
            val uriLoader = registry.createLoader(Uri::class.java, InputStream::class.java)
            return ResourceUriLoader((delegate as Resources), uriLoader)
        }
        return SourceBackedLoader((delegate as SharedLoaderFactory), 1)
    }

    fun setProductList(list: List<*>?) {
        // A null list and an empty list are rejected alike before any type check.
        if (list == null || list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val set = HashSet<Any?>()
        for (product in list as List<QueryProductDetailsParams.Product>) {
            // Play Pass products are left out of the same-type rule. Example: subs plus
            // "play_pass_subs" passes, but subs plus inapp throws.
            if ("play_pass_subs" != product.productType) {
                set.add(product.productType)
            }
        }
        if (set.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // Stores a copy, so later changes to the caller's list are not seen.
        delegate = list.toList()
    }

    /**
     * Builds the request path from the method's full name. A non-null payload switches the stream
     * to GET and appends the Base64-encoded payload as the query string.
     */
    fun writeHeaders(headers: RequestHeaders?, payload: ByteArray?) {
        Tracer.startTask()
        try {
            var path = "/" + ((delegate as ClientStream).method.fullMethodName as String)
            if (payload != null) {
                (delegate as ClientStream).useGet = true
                path = path + "?" + ByteEncoding.base64.encode(payload)
            }
            // The stream's lock is held while the state is marked ready, so the headers and path
            // are published together to other threads that use the same lock.
            synchronized((delegate as ClientStream).state.lock) {
                StreamState.streamReady((delegate as ClientStream).state, headers, path)
            }
        } catch (e: Throwable) {
            try {
                // ends the traced task
                Tracer.impl.javaClass
            } catch (e1: Throwable) {
                // A failure while ending the traced task is attached as suppressed, so the
                // original exception is what propagates.
                e.addSuppressed(e1)
            }
            throw e
        }
        // ends the traced task
        Tracer.impl.javaClass
    }
}
