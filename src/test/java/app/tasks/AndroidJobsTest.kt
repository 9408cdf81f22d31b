/*
 * Runs DispatchTask under Robolectric, on the test thread, for the kinds that touch Android
 * classes. Each test builds one kind's arguments, then checks shadowed system state, the objects
 * passed in, or the shared calls list. The font tests load through a one-thread executor and wait
 * for it to end.
 */
package app.tasks

import android.app.Activity
import android.content.*
import android.content.pm.*
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.fragment.app.*
import androidx.fragment.app.e_2
import billing.ReflectionHelper
import com.applovin.impl.*
import com.applovin.impl.adview.a_2
import com.applovin.impl.mediation.ads.*
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.network.d_2
import com.applovin.mediation.*
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One worker and an unbounded queue: the load must shut the executor down, or awaitTermination
     * waits its full 5 seconds and returns false.
     */
    private val executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
    private var loaded: ByteArray? = null
    private var failure: Throwable? = null
    private val callback = object : ReflectionHelper() {
        override fun onLoaded(data: ByteArray) { loaded = data }
        override fun onFailure(throwable: Throwable) { failure = throwable }
    }

    private fun loadFont() {
        DispatchTask(emoji.BackgroundLoader(app), callback, executor, 4).run()
        // This is true only once the executor is shut down and its tasks have finished, which
        // follows the callback's report.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
    }

    @Test
    fun kind4ReadsTheFontFromTheDeviceProvider() {
        val packages = shadowOf(app.packageManager)
        // A provider with authority fonts and a filter for the action that FontConfigs.create
        // queries, so the lookup finds it.
        packages.addOrUpdateProvider(ProviderInfo().apply { packageName = "fonts"; name = "fonts.P"; authority = "fonts" })
        packages.addIntentFilterForProvider(ComponentName("fonts", "fonts.P"), IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        val font = byteArrayOf(1, 2, 3)
        // The stream is registered under the URI that FontConfigs builds from that authority.
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://fonts/emojicompat-emoji-font"), font.inputStream())
        loadFont()
        assertArrayEquals(font, loaded)
    }

    @Test
    fun kind4FailsWithoutAProvider() {
        loadFont()
        assertEquals("EmojiCompat font provider not available on this device.", failure!!.message)
    }

    @Test
    fun kind5EndsTheTransitionThenCompletesTheEffect() {
        val container = FrameLayout(app)
        val view = View(app)
        container.addView(view)
        // Starting a transition before removeView keeps the view's parent set after removal, so
        // the null parent asserted below shows that kind 5 ended the transition.
        container.startViewTransition(view)
        container.removeView(view)
        val operation = H0_2(Fragment())
        // The effect reaches its operation through EffectInfo, so completion shows up in
        // operation.completed.
        val effect = e_2(EffectInfo(operation))
        DispatchTask(container, view, effect, 5).run()
        assertNull(view.parent)
        assertEquals(setOf(effect), operation.completed)
    }

    @Test
    fun kind6ReadsTheChosenFragmentsEnterCallback() {
        val read = mutableListOf<String>()
        // Each fragment logs its name when its enter-transition callback is read; the Boolean
        // returned is unused.
        fun operation(name: String) = H0_2(object : Fragment() {
            override fun getEnterTransitionCallback() = read.add(name)
        })
        DispatchTask(operation("in"), operation("out"), n_2(true), 6).run()
        DispatchTask(operation("in"), operation("out"), n_2(false), 6).run()
        // n_2(true) reads the out fragment and n_2(false) the in one, giving out then in.
        assertEquals(listOf("out", "in"), read)
    }

    @Test
    fun kinds7To25PassTargetPayloadAndExtraInOrder() {
        // These instances are shared across rows. These classes don't override equals, so a
        // recorded call matches only if it holds these very objects.
        val ad = MaxAd()
        val promise = s4()
        val postback = object : AppLovinPostbackListener {}
        val results = object : callbacks.ResultCallback {}
        val review = object : MaxAdReviewListener {
            override fun onCreativeIdGenerated(id: String, ad: MaxAd) {}
        }
        // Each row gives the kind, the name recorded for the call, then target, payload and extra
        // in the order the called method takes them.
        val cases = listOf(
            listOf(7, "a_2.o", a_2(), "first", "second"),
            listOf(8, "e2_2.a", e2_2(), d2_2(), listOf(1)),
            listOf(9, "f1_2.a", f1_2(), listOf(1), results),
            listOf(10, "f1_2.b", f1_2(), g1_2(), results),
            listOf(11, "f4_2.d", f4_2(), "id", Runnable {}),
            listOf(12, "f4_2.f", f4_2(), View(app), listOf(1)),
            listOf(13, "k7.b", k(), "id", com.applovin.impl.sdk.ad.b_2()),
            listOf(14, "l8.a", l8(), com.applovin.impl.sdk.network.e_2(), postback),
            listOf(15, "MaxAdViewImpl.m", MaxAdViewImpl(), com.applovin.impl.mediation.ads.a_2.a_3(), i_2()),
            listOf(16, "b_2.c", MaxFullscreenAdImpl.b_2(), c3_2(), ad),
            listOf(17, "b_2.b", MaxFullscreenAdImpl.b_2(), "id", MaxError()),
            listOf(18, "o8.b", WebView(app), "script", promise),
            listOf(19, "p5_2.e", p5_2(), d5_2(), c5_2.a_2()),
            listOf(20, "s4.e", promise, Executor { it.run() }, s4.b_2()),
            listOf(21, "b_2.e", com.applovin.impl.sdk.network.b_2(), d_2(), postback),
            listOf(22, "ImageViewUtils.g", k(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), ImageView(app)),
            listOf(23, "t2_2.E", review, "creative", ad),
            listOf(24, "w1_2.f", w1_2(), com.applovin.impl.b_2(), promise),
            listOf(25, "z0_2.b", z0_2(), com.applovin.impl.v0_2(), Activity())
        )
        for ((kind, name, target, payload, extra) in cases) {
            DispatchTask(target, payload, extra, kind as Int).run()
            // calls is shared and never cleared, so only the last entry, the one this run
            // appended, is compared.
            assertEquals("kind $kind", listOf(name, target, payload, extra), calls.last())
        }
        // An Int in a String's place must fail with ClassCastException.
        assertThrows(ClassCastException::class.java) { DispatchTask(a_2(), "first", 2, 7).run() }
    }

    @Test
    fun kind26CompletesWithPlayServices() {
        // A package installed under Play services' name is what makes GoogleApiAvailability report
        // 0.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val taskSource = TaskCompletionSource<Void>()
        DispatchTask(GoogleApiAvailability(), app, taskSource, 26).run()
        assertTrue(taskSource.task.isComplete && taskSource.task.exception == null)
    }
}
