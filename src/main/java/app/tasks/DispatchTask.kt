/*
 * Defers many unrelated actions to whatever runs Runnables. Each instance holds an integer kind
 * and three untyped slots, and run() picks a branch by kind, casts the slots back to the types
 * that branch expects and calls into the target. Kind 0, which the typed constructor sets up,
 * looks up a transport backend by name, decorates the event and submits it through the scheduler's
 * guard, reporting failures to an optional callback. Kinds 2 and 3 build reflective listener
 * proxies and call a query method found by reflection, sending errors to a crash guard. Most other
 * kinds pass the slots straight to a static method. Nothing is checked when an instance is built,
 * so a wrong slot type only fails when run() casts it.
 */
package app.tasks

import billing.ForwardingHandler
import billing.HistoryClientBridge
import billing.ProductKind
import billing.PurchaseClientBridge
import billing.QueryHandler
import billing.ReflectionHelper

import delivery.DecoratingBackend

import session.SessionCallback
import session.SessionItem

import transport.ScheduleCallback
import transport.SendContext
import transport.TransportEvent

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.H0_2

import com.applovin.impl.c3_2
import com.applovin.impl.c5_2
import com.applovin.impl.d2_2
import com.applovin.impl.d5_2
import com.applovin.impl.e2_2
import com.applovin.impl.f1_2
import com.applovin.impl.f4_2
import com.applovin.impl.g1_2
import com.applovin.impl.k7
import com.applovin.impl.l8
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.o8
import com.applovin.impl.p5_2
import com.applovin.impl.s4
import com.applovin.impl.t2_2
import com.applovin.impl.w1_2
import com.applovin.impl.z0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader

import java.lang.reflect.Proxy
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [payload] and [extra].
 */
class DispatchTask : Runnable {
    /**
     * Selects the branch of run(). Values 0 through 28 each have their own branch, and any other
     * value, including a negative one, falls to the final else branch.
     */
    val kind: Int
    /**
     * Untyped slots whose meaning depends on kind. A value of the wrong type is accepted here and
     * only throws ClassCastException inside run(). For kind 0 that exception is caught and
     * reported. Most other branches have no catch, so it reaches the executing thread.
     */
    val target: Any?
    val payload: Any?
    val extra: Any?
    val callback: ScheduleCallback?

    constructor(scheduler: EventScheduler, context: SendContext, callback: ScheduleCallback, event: TransportEvent) {
        // Kind 0 stores the scheduler, context and event in the same slots that the kind 0 branch
        // of run() casts back. The callback is told when scheduling fails.
        this.kind = 0
        this.target = scheduler
        this.payload = context
        this.extra = event
        this.callback = callback
    }

    /**
     * General constructor for every kind. It leaves callback null, so a kind 0 task built here
     * logs its failures but tells no one.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.extra = extra
        this.callback = null
    }

    /**
     * Every branch ends with an explicit return, so exactly one branch runs per call.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val context = this.payload as SendContext
                val backendName = context.backendName
                val event = this.extra as TransportEvent
                val scheduler = this.target as EventScheduler
                // Lookup, decoration and guarded submission all sit inside this try. A failure in
                // any of them is logged and told to the callback, so run() still returns normally
                // on the executing thread.
                try {
                    // The registry is looked up on each run, not at construction, so a backend
                    // registered after the task was created is still found.
                    val backend = scheduler.backendRegistry.getBackend(backendName)
                    if (backend == null) {
                        // An unknown name does not throw. It is logged and passed to the callback
                        // as an IllegalArgumentException, and the catch below is skipped.
                        val message = "Transport backend '$backendName' is not registered"
                        EventScheduler.LOGGER.warning(message)
                        this.callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // A registered backend that is not a DecoratingBackend throws
                        // ClassCastException here. The catch below logs and reports it.
                        val decorated = (backend as DecoratingBackend).decorate(event)
                        // The decorated event replaces the original. The guarded work is built
                        // with the scheduler and context so it has what it needs once the guard
                        // runs it.
                        val work = GuardedWork(scheduler, context, decorated, 0)
                        scheduler.guard.runGuarded(work)
                    }
                } catch (e: Exception) {
                    // Any Exception from lookup, decorating or the guard call ends here, for
                    // example a ClassCastException from a backend of another type. Errors that are
                    // not Exceptions are not caught.
                    EventScheduler.LOGGER.warning("Error scheduling event ${e.message}")
                    this.callback?.onSchedule(e)
                }
                return
            }
            1 -> {
                // The payload string overwrites the holder record's name before the item's result
                // is read.
                val name = this.payload as String
                val record = (this.target as SessionCallback).holder.value
                record.name = name
                val event = this.extra as SessionItem
                val result = event.result()
                val state = record.state
                // A null result leaves the cache and the changed flag alone. A non-null result is
                // stored under the item's key, replacing any earlier entry with the same key.
                if (result != null) {
                    state.owner.cache.entries.put(event.key(), result)
                    state.changed = true
                }
                // refresh runs whether or not anything was cached, so a pass with a null result
                // still triggers it.
                state.refresh()
                return
            }
            2 -> {
                val owner = this.target as PurchaseClientBridge
                val productKind = this.payload as ProductKind
                val runnable = this.extra as Runnable
                // When the class-level guard reports a crash, the branch returns without building
                // a listener or calling the query.
                if (shield.CrashGuard.isCrashing(PurchaseClientBridge::class.java)) return
                try {
                    val listenerClass = owner.listenerClass
                    // The listener is a dynamic proxy for the class named by the owner. Its calls
                    // go to a QueryHandler that carries the owner, product kind and runnable.
                    val listener = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        QueryHandler(owner, productKind, runnable)
                    )
                    // The client comes back null if the owner is already marked as crashing or if
                    // reading it throws. That throw is handed to the guard for this owner, and the
                    // query below is still invoked with the null client.
                    val client = if (shield.CrashGuard.isCrashing(owner)) null
                    else try {
                        owner.client
                    } catch (e: Throwable) {
                        shield.CrashGuard.handle(owner, e)
                        null
                    }
                    // The query is called by reflection with the client as receiver, and the
                    // product kind's value and the proxy listener as arguments.
                    ReflectionHelper.invoke(owner.clientClass, owner.queryMethod, client, productKind.value, listener)
                    return
                } catch (e: Throwable) {
                    // Failures outside the per-owner reads, such as building the proxy or the
                    // reflective call, are recorded against the class, not the owner.
                    shield.CrashGuard.handle(PurchaseClientBridge::class.java, e)
                    return
                }
            }
            3 -> {
                val owner = this.target as HistoryClientBridge
                val productKind = this.payload as ProductKind
                val runnable = this.extra as Runnable
                // Mirrors kind 2 for the history bridge, but it also builds a parameters object
                // before querying.
                if (shield.CrashGuard.isCrashing(HistoryClientBridge::class.java)) return
                try {
                    val listenerClass = owner.listenerClass
                    // ForwardingHandler gets the product kind and runnable as an array together
                    // with the number 1, instead of the QueryHandler used in kind 2.
                    val listener = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        ForwardingHandler(owner, arrayOf<Any>(productKind, runnable), 1)
                    )
                    val client = if (shield.CrashGuard.isCrashing(owner)) null
                    else try {
                        owner.client
                    } catch (e: Throwable) {
                        shield.CrashGuard.handle(owner, e)
                        null
                    }
                    val builderClass = owner.paramsBuilderClass
                    // The parameters are built in three reflective steps: a static new-builder
                    // call with a null receiver, a set-type call with the product kind's value,
                    // and a build call on the typed builder. A failure in any step gives null
                    // parameters and is handed to the owner's guard.
                    val params = if (shield.CrashGuard.isCrashing(owner)) null
                    else try {
                        val newBuilder = ReflectionHelper.invoke(owner.paramsClass, owner.newBuilderMethod, null)
                        val typedBuilder = ReflectionHelper.invoke(builderClass, owner.setTypeMethod, newBuilder, productKind.value)
                        ReflectionHelper.invoke(builderClass, owner.buildMethod, typedBuilder)
                    } catch (e: Throwable) {
                        shield.CrashGuard.handle(owner, e)
                        null
                    }
                    // The query runs even when client or params is null, so it receives whatever
                    // the steps above produced.
                    ReflectionHelper.invoke(owner.clientClass, owner.queryMethod, client, params, listener)
                    return
                } catch (e: Throwable) {
                    shield.CrashGuard.handle(HistoryClientBridge::class.java, e)
                    return
                }
            }
            4 -> {
                val owner = this.target as emoji.BackgroundLoader
                val callback = this.payload as ReflectionHelper
                val executor = this.extra as ThreadPoolExecutor
                try {
                    // A null config is turned into an exception so the catch below reports it the
                    // same way as any other failure.
                    val config = fonts.FontConfigs.create(owner.context)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = config.metadataLoader
                    // The executor is assigned while holding the loader's lock, before load
                    // starts, so the loader sees it when loading begins.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    config.metadataLoader.load(emojicompat.LoaderCallbackAdapter(callback, executor))
                    return
                } catch (e: Throwable) {
                    // On any failure the callback is told first and then the executor is shut
                    // down, so this task does not leave its threads running.
                    callback.onFailure(e)
                    executor.shutdown()
                    return
                }
            }
            5 -> {
                val effect = this.extra as androidx.fragment.app.e_2
                (this.target as ViewGroup).endViewTransition(this.payload as View)
                effect.c.a.c(effect)
                return
            }
            6 -> {
                val effect = this.extra as androidx.fragment.app.n_2
                val inFragment = (this.target as H0_2).c
                val outFragment = (this.payload as H0_2).c
                // The flag o picks which fragment's enter-transition callback is read: the
                // payload's when set, otherwise the target's. The value returned is not used.
                if (effect.o) {
                    outFragment.getEnterTransitionCallback()
                    return
                }
                inFragment.getEnterTransitionCallback()
                return
            }
            7 -> {
                // Kinds 7 through 25 only cast the three slots and pass them, in target, payload,
                // extra order, to a static method on the target's type.
                com.applovin.impl.adview.a_2.o(
                    this.target as com.applovin.impl.adview.a_2,
                    this.payload as String,
                    this.extra as String
                )
                return
            }
            8 -> {
                // The extra slot must hold a List, and it is passed on without checking its
                // element type.
                e2_2.a(this.target as e2_2, this.payload as d2_2, this.extra as List<*>)
                return
            }
            9 -> {
                val items = this.payload as List<*>
                val callback = this.extra as callbacks.ResultCallback
                // Kinds 9 and 10 share the same target type and the same result callback type, and
                // they differ in what the payload slot holds.
                f1_2.a(this.target as f1_2, items, callback)
                return
            }
            10 -> {
                f1_2.b(this.target as f1_2, this.payload as g1_2, this.extra as callbacks.ResultCallback)
                return
            }
            11 -> {
                f4_2.d(this.target as f4_2, this.payload as String, this.extra as Runnable)
                return
            }
            12 -> {
                f4_2.f(this.target as f4_2, this.payload as View, this.extra as List<*>)
                return
            }
            13 -> {
                val ad = this.extra as com.applovin.impl.sdk.ad.b_2
                // Here the payload is a String and the extra slot holds the object passed as the
                // third argument.
                k7.b(
                    this.target as com.applovin.impl.sdk.k,
                    this.payload as String,
                    ad
                )
                return
            }
            14 -> {
                l8.a(
                    this.target as l8,
                    this.payload as com.applovin.impl.sdk.network.e_2,
                    this.extra as com.applovin.sdk.AppLovinPostbackListener
                )
                return
            }
            15 -> {
                // Nested types are cast by their full names because the imports cover only the
                // outer classes.
                MaxAdViewImpl.m(
                    this.target as MaxAdViewImpl,
                    this.payload as com.applovin.impl.mediation.ads.a_2.a_3,
                    this.extra as com.applovin.impl.i_2
                )
                return
            }
            16 -> {
                MaxFullscreenAdImpl.b_2.c(
                    this.target as MaxFullscreenAdImpl.b_2,
                    this.payload as c3_2,
                    this.extra as com.applovin.mediation.MaxAd
                )
                return
            }
            17 -> {
                MaxFullscreenAdImpl.b_2.b(
                    this.target as MaxFullscreenAdImpl.b_2,
                    this.payload as String,
                    this.extra as com.applovin.mediation.MaxError
                )
                return
            }
            18 -> {
                val promise = this.extra as s4
                // The target slot must hold a WebView, with a String payload and the promise
                // object in extra.
                o8.b(
                    this.target as android.webkit.WebView,
                    this.payload as String,
                    promise
                )
                return
            }
            19 -> {
                val request = this.payload as d5_2
                p5_2.e(this.target as p5_2, request, this.extra as c5_2.a_2)
                return
            }
            20 -> {
                // The payload must be an Executor, passed together with the target and a nested
                // type from the same class.
                s4.e(this.target as s4, this.payload as java.util.concurrent.Executor, this.extra as s4.b_2)
                return
            }
            21 -> {
                val request = this.payload as com.applovin.impl.sdk.network.d_2
                com.applovin.impl.sdk.network.b_2.e(
                    this.target as com.applovin.impl.sdk.network.b_2,
                    request,
                    this.extra as com.applovin.sdk.AppLovinPostbackListener
                )
                return
            }
            22 -> {
                val imageView = this.extra as android.widget.ImageView
                // The target is the SDK object, the payload a Bitmap and the extra the ImageView
                // that receives it.
                com.applovin.impl.sdk.utils.ImageViewUtils.g(
                    this.target as com.applovin.impl.sdk.k,
                    this.payload as android.graphics.Bitmap,
                    imageView
                )
                return
            }
            23 -> {
                t2_2.E(
                    this.target as com.applovin.mediation.MaxAdReviewListener,
                    this.payload as String,
                    this.extra as com.applovin.mediation.MaxAd
                )
                return
            }
            24 -> {
                val adObject = this.payload as com.applovin.impl.b_2
                val promise = this.extra as s4
                w1_2.f(this.target as w1_2, adObject, promise)
                return
            }
            25 -> {
                z0_2.b(
                    this.target as z0_2,
                    this.payload as com.applovin.impl.v0_2,
                    this.extra as android.app.Activity
                )
                return
            }
            26 -> {
                // The unchecked cast to TaskCompletionSource of Void succeeds for any
                // TaskCompletionSource because generic types are erased at run time.
                val taskSource = this.extra as TaskCompletionSource<Void>
                com.google.firebase.appcheck.safetynet.internal.SafetyNetAppCheckProvider.c(
                    this.target as com.google.android.gms.common.GoogleApiAvailability,
                    this.payload as android.content.Context,
                    taskSource
                )
                return
            }
            27 -> {
                // The payload is passed uncast, so any value, including null, reaches the listener
                // along with the exception.
                com.google.firebase.firestore.core.AsyncEventListener.a(
                    this.target as com.google.firebase.firestore.core.AsyncEventListener<*>,
                    this.payload,
                    this.extra as com.google.firebase.firestore.FirebaseFirestoreException
                )
                return
            }
            28 -> {
                val bundleReader = this.payload as BundleReader
                // Loads a bundle through the client. The reader and the task it reports to are
                // both supplied by whoever built this instance.
                com.google.firebase.firestore.core.FirestoreClient.c(
                    this.target as com.google.firebase.firestore.core.FirestoreClient,
                    bundleReader,
                    this.extra as LoadBundleTask
                )
                return
            }
            else -> {
                // Any kind outside 0 to 28 lands here and is treated as a client call with a list
                // payload. An unexpected kind therefore fails with a ClassCastException instead of
                // being ignored.
                val taskSource = this.extra as TaskCompletionSource<Void>
                com.google.firebase.firestore.core.FirestoreClient.e(
                    this.target as com.google.firebase.firestore.core.FirestoreClient,
                    this.payload as List<*>,
                    taskSource
                )
                return
            }
        }
    }
}
