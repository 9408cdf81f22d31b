/*
 * Runs DispatchTask's kinds that need no Android runtime: event scheduling, session updates,
 * reflective billing queries, and Firestore listener, bundle and write paths. Each test gets a
 * fresh instance, so fields start clean, but CrashGuard's marks last for the whole run. kind3
 * comes after the crash test yet uses HistoryClientBridge, a different class.
 */
package app.tasks

import billing.*
import com.android.billingclient.api.BillingClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.*
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.*
import delivery.*
import org.junit.Assert.*
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import session.*
import storage.EventStore
import transport.*

/** Kind 2's crash test runs after its query: the class stays marked. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class JvmJobsTest {
    private val store = EventStore()
    // cct adds sdk 35 to each event; plain is a bare Any, so it is no DecoratingBackend.
    private val backends = BackendRegistry(mapOf("cct" to DecoratingBackend(mapOf("sdk" to "35")), "plain" to Any()))
    private val record = SessionRecord("old", SessionState(SessionOwner()))
    private val client = BillingClient()
    private var ran = 0
    private val runnable = Runnable { ran++ }
    private val firestore = FirestoreClient()
    private val errors = mutableListOf<Exception>()

    // Each send uses a new scheduler over the same store and registry, so events accumulate in
    // store within one test.
    private fun send(name: String, payload: String) =
        DispatchTask(EventScheduler(backends, store), SendContext(name), ScheduleCallback { errors += it }, TransportEvent(payload)).run()

    // Prefixes the element with its byte count, the framing BundleReader reads: {"n":1} is 7 bytes
    // and becomes 7{"n":1}.
    private fun bundle(element: String) = BundleReader("${element.toByteArray().size}$element".byteInputStream())

    @Test
    fun kind0StoresDecoratedEventsUnderTheBackend() {
        send("cct", "a")
        send("cct", "b")
        // Both events are kept in send order, each a copy with sdk 35 added.
        assertEquals(mapOf("cct" to listOf("a", "b").map { TransportEvent(it, mapOf("sdk" to "35")) }), store.events)
    }

    @Test
    fun kind0StoresNothingAndReportsUnknownOrUndecoratingBackend() {
        send("unknown", "a")
        send("plain", "a")
        assertEquals(emptyMap<String, Any>(), store.events)
        // Errors come in send order: IllegalArgumentException for the unknown name,
        // ClassCastException for the plain backend.
        assertEquals(listOf(IllegalArgumentException::class, ClassCastException::class), errors.map { it::class })
    }

    @Test
    fun kind1CachesResultsRenamesAndRefreshes() {
        DispatchTask(SessionCallback(record), "first", SessionItem("k1", 1), 1).run()
        DispatchTask(SessionCallback(record), "second", SessionItem("k2", 2), 1).run()
        assertEquals("second", record.name)
        // The later rename wins, and view holds both results with changed cleared, so a refresh
        // ran after the second caching.
        assertEquals(mapOf("k1" to 1, "k2" to 2), record.state.view)
        assertFalse(record.state.changed)
    }

    @Test
    fun kind1WithoutResultOnlyRenames() {
        DispatchTask(SessionCallback(record), "new", SessionItem("k", null), 1).run()
        assertEquals("new", record.name)
        assertEquals(emptyMap<String, Any>(), record.state.owner.cache.entries + record.state.view)
    }

    @Test
    fun kind2KeepsThePurchasesOfTheKindAsked() {
        // The client answers from this map, keyed by product type; inapp is INAPP's value.
        client.purchases["inapp"] = listOf("gold", "gems")
        val bridge = PurchaseClientBridge(client)
        DispatchTask(bridge, ProductKind.INAPP, runnable, 2).run()
        assertEquals(1, ran)
        assertEquals(listOf("gold", "gems"), bridge.purchases[ProductKind.INAPP])
    }

    @Test
    fun kind2WithAFailingClientMarksTheBridgeClassAndLaterRunsAreSkipped() {
        // Any() is no BillingClient, so the query on it fails, and the failure is expected to mark
        // the bridge's class.
        DispatchTask(PurchaseClientBridge(Any()), ProductKind.INAPP, runnable, 2).run()
        assertTrue(shield.CrashGuard.isCrashing(PurchaseClientBridge::class.java))
        // A working client is still skipped, since the mark is on the class, not the instance; ran
        // stays 0.
        DispatchTask(PurchaseClientBridge(client), ProductKind.INAPP, runnable, 2).run()
        assertEquals(0, ran)
    }

    @Test
    fun kind3KeepsTheHistoryOfTheKindAsked() {
        client.purchases["subs"] = listOf("monthly")
        val bridge = HistoryClientBridge(client)
        DispatchTask(bridge, ProductKind.SUBS, runnable, 3).run()
        assertEquals(1, ran)
        assertEquals(listOf("monthly"), bridge.history[ProductKind.SUBS])
    }

    @Test
    fun kind27HandsTheEventToTheListener() {
        val events = mutableListOf<Any?>()
        val listener = AsyncEventListener<String> { value, error -> events.addAll(listOf(value, error)) }
        val error = FirebaseFirestoreException("denied")
        DispatchTask(listener, "snapshot", error, 27).run()
        assertEquals(listOf("snapshot", error), events)
    }

    @Test
    fun kind28LoadsTheBundlesDocuments() {
        val task = LoadBundleTask()
        DispatchTask(firestore, bundle("""{"document":{"name":"a","fields":{"n":1}}}"""), task, 28).run()
        assertTrue(task.isComplete)
        // Fields are stored as JSONObject, so they are compared by their JSON text.
        assertEquals(mapOf("a" to """{"n":1}"""), firestore.localStore.mapValues { "${it.value}" })
    }

    @Test
    fun otherKindsApplyTheWritesAndComplete() {
        val taskSource = TaskCompletionSource<Void>()
        DispatchTask(firestore, listOf("a" to 1, "b" to 2), taskSource, 99).run()
        assertEquals(mapOf("a" to 1, "b" to 2), firestore.localStore)
        assertTrue(taskSource.task.isComplete)
    }
}
