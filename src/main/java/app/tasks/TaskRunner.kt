/*
 * Runs one deferred task for each instance: the constructor fixes three untyped slots and an
 * integer kind, and run() casts the slots to the types that kind expects and carries out that
 * task. The cases dispatch message builders to a ChannelHandler, log personalization assignments
 * once per arm key, animate a button, deliver HTTP callback results, finish fragment transition
 * effects, hand an intent to a service while completing a TaskCompletionSource, and start an emoji
 * font load. The remaining cases forward their slots to static helpers. A kind that does not match
 * the slot contents fails with ClassCastException at the first cast, before any work is done.
 */
package app.tasks

import messages.Message
import messages.MessageAttachment
import messages.MessageCallback
import messages.MessageEvent
import messages.MessageMetadata
import personalization.PersonalizationHandler
import configs.PersonalizationResult
import analytics.AnalyticsLogger
import app.ui.common.AnimationOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.fragment.app.TransitionImpl
import androidx.fragment.app.EffectsOperation
import androidx.fragment.app.SpecialEffectsAnimationInfo
import androidx.fragment.app.TransitionInfo
import androidx.fragment.app.TransitionSupport
import app.chatbot.ButtonTextResetter
import app.chatbot.TextViewUpdater
import app.core.DispatchWrapper
import app.map.AnimationHelper
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.appsflyer.internal.AFa1zSDK
import com.appsflyer.internal.AFi1iSDK
import com.appsflyer.internal.AFj1zSDK
import com.bumptech.glide.LoaderCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.SessionManager
import providers.LoggerProvider
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import emoji.DefaultEmojiCompatConfig
import emoji.EmojiFontProvider
import emoji.EmojiInitializer
import emoji.EmojiLoadCallback
import sessions.SessionRecord

/**
 * Runs one of several deferred tasks; [kind] selects which one and how
 * [target], [payload] and [extra] are interpreted.
 */
class TaskRunner(
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {
    /**
     * kind values 0 to 10 and 12 to 14 select a case. Any other value runs the session branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The cast pattern per case is fixed: a caller building a TaskRunner must put objects of
        // exactly these types in target, payload and extra for the chosen kind.
        when (kind) {
            // Kinds 0, 1 and 2 differ only in which field is set on the fresh builder; target must
            // be a ChannelHandler and extra a MessageCallback in each case.
            0 -> {
                val channelHandler = target as ChannelHandler
                val builder = Message.newBuilder()
                // copyOnWrite runs first because the static setter below writes straight into
                // builder.instance rather than going through a builder method.
                builder.copyOnWrite()
                Message.setMetadata(builder.instance as Message, payload as MessageMetadata)
                channelHandler.dispatch(builder, extra as MessageCallback)
            }

            1 -> {
                val channelHandler = target as ChannelHandler
                val builder = Message.newBuilder()
                builder.copyOnWrite()
                Message.setEvent(builder.instance as Message, payload as MessageEvent)
                channelHandler.dispatch(builder, extra as MessageCallback)
            }

            2 -> {
                val channelHandler = target as ChannelHandler
                val builder = Message.newBuilder()
                builder.copyOnWrite()
                Message.setAttachment(builder.instance as Message, payload as MessageAttachment)
                channelHandler.dispatch(builder, extra as MessageCallback)
            }

            3 -> {
                val personalizationHandler = target as PersonalizationHandler
                // The arm key is used both to look up the choice and as the key in the shared
                // assignment map.
                val armKey = payload as String
                val personalizationResult = extra as PersonalizationResult?
                val dispatcher = personalizationHandler.dispatcher
                val analyticsLogger =
                    (dispatcher.primary as LoggerProvider).get() as AnalyticsLogger?
                if (analyticsLogger != null) {
                    // The !! throws if extra is null while a logger is available; with no logger
                    // the result is never touched.
                    val choices = personalizationResult!!.choices
                    // Nothing is logged unless both the choices and the arms collections are
                    // non-empty and the arm key has a choice object.
                    if (choices.length() >= 1) {
                        val arms = personalizationResult.arms
                        if (arms.length() >= 1) {
                            val choice = choices.optJSONObject(armKey)
                            if (choice != null) {
                                val choiceId = choice.optString("choiceId")
                                if (choiceId.isNotEmpty()) {
                                    val assignments = dispatcher.secondary as MutableMap<Any?, Any?>
                                    // The map is shared through the dispatcher, so the check and
                                    // update happen under its lock. Example: a first call for key
                                    // x with choiceId c1 stores c1 and logs, a repeat with c1
                                    // returns, and a later c2 overwrites and logs again.
                                    synchronized(assignments) {
                                        if (choiceId != assignments.get(armKey)) {
                                            assignments.put(armKey, choiceId)
                                        } else {
                                            // This return leaves run() entirely, so neither event
                                            // is logged for an unchanged assignment.
                                            return
                                        }
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", armKey)
                                    bundle.putString("arm_value", arms.optString(armKey))
                                    bundle.putString(
                                        "personalization_id",
                                        choice.optString("personalizationId")
                                    )
                                    // armIndex falls back to -1 when the choice has no usable
                                    // value.
                                    bundle.putInt("arm_index", choice.optInt("armIndex", -1))
                                    bundle.putString("group", choice.optString("group"))
                                    analyticsLogger.logEvent(
                                        "fp",
                                        "personalization_assignment",
                                        bundle
                                    )
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    // A second event carries only the choice id, and it is sent
                                    // after the assignment event.
                                    analyticsLogger.logEvent("fp", "_fpc", choiceBundle)
                                }
                            }
                        }
                    }
                }
            }

            4 -> {
                val button = target as Button
                val drawable = payload as Drawable
                val textView = extra as TextView

                // The button is re-enabled before the animation starts.
                button.setEnabled(true)
                val textViewUpdater = TextViewUpdater(textView, 1)
                val options = AnimationOptions()
                // TextViewUpdater fills the options with the text view before they reach the
                // animation helper.
                textViewUpdater.invoke(options)
                AnimationHelper.animateButton(button, drawable, options)
                // The reset runs on the main thread 1000 ms later, whichever thread ran this task.
                Handler(Looper.getMainLooper()).postDelayed(ButtonTextResetter(button, 0), 1000L)
            }

            5 -> {
                val request = (target as DispatchWrapper).secondary as Call<Any?>
                val httpCallback = payload as Callback<Any?>
                // A cancelled call is reported as a failure with an IOException even though a
                // response was supplied in extra.
                if (request.isCanceled) {
                    httpCallback.onFailure(request, IOException("Canceled"))
                } else {
                    httpCallback.onResponse(request, extra as Response<Any?>)
                }
            }

            6 -> {
                val request = (target as DispatchWrapper).secondary as Call<Any?>
                val httpCallback = payload as Callback<Any?>
                // extra must be a Throwable here and is passed through unchanged.
                httpCallback.onFailure(request, extra as Throwable)
            }

            7 -> {
                val viewGroup = target as ViewGroup
                val fragment = extra as SpecialEffectsAnimationInfo
                // The view transition is ended before the effect is marked complete, so completion
                // is only signalled once the view has left the transition state.
                viewGroup.endViewTransition(payload as View)
                fragment.operation.effects.completeSpecialEffect(fragment)
            }

            8 -> {
                val transitionInfo = extra as TransitionInfo
                val inFragment = (target as EffectsOperation).fragment
                val outFragment = (payload as EffectsOperation).fragment
                val useOutFragment = transitionInfo.useOutFragment
                val sharedElements = transitionInfo.sharedElements
                val transitionImpl = TransitionSupport.impl
                // useOutFragment decides whether the outgoing or incoming operation's fragment
                // supplies the enter transition callback.
                if (useOutFragment) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }

            9 -> {
                target as TransitionImpl
                val rect = extra as Rect
                // rect is filled in place with the payload view's on-screen bounds.
                TransitionImpl.getBoundsOnScreen(payload as View, rect)
            }

            10 -> {
                val intent = extra as Intent
                // The target, context and intent are passed to the static helper in that order.
                AFa1zSDK.b(target as AFa1zSDK, payload as Context, intent)
            }

            12 -> {
                val runnable = extra as Runnable
                // The runnable is passed along with both helper objects, and it is not run
                // directly here.
                AFj1zSDK.c(target as AFj1zSDK, payload as AFi1iSDK, runnable)
            }

            13 -> {
                val intent = payload as Intent
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                val intentService = target as com.google.firebase.messaging.EnhancedIntentService
                // handleIntent may throw; the exception still leaves run(), but only after the
                // finally block.
                try {
                    intentService.handleIntent(intent)
                } finally {
                    // The task is always completed with a null result, so anything waiting on it
                    // is released whether or not the intent was handled.
                    taskCompletionSource.setResult(null)
                }
            }

            14 -> {
                val emojiInitializer = target as EmojiInitializer
                val loadCallback = payload as LoaderCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    val config = DefaultEmojiCompatConfig.create(emojiInitializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontProvider = config.fontProvider as EmojiFontProvider
                    // The executor is assigned under the provider's own lock because the provider
                    // may read it from another thread.
                    synchronized(fontProvider.lock) {
                        fontProvider.executor = executor
                    }
                    // On success the executor stays running and is handed to the load callback.
                    config.fontProvider.load(EmojiLoadCallback(loadCallback, executor))
                } catch (error: Throwable) {
                    // Any failure, including a failed cast of the font provider, reports the error
                    // and then shuts the executor down.
                    loadCallback.onFailed(error)
                    executor.shutdown()
                }
            }

            else -> {
                val sessionRecord = extra as SessionRecord
                // Kind 11 and every value not listed above end up here, with target, context and
                // session record passed to SessionManager.b.
                SessionManager.b(target as SessionManager, payload as Context, sessionRecord)
            }
        }
    }
}
