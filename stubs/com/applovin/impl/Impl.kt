// Stand-in for the AppLovin SDK's internals: each method that DispatchTask calls records its arguments. No ad logic.
package com.applovin.impl

import android.app.Activity
import android.view.View
import android.webkit.WebView
import callbacks.ResultCallback
import java.util.concurrent.Executor

/** Every call that reached the stand-in: the method's name, then its arguments in order. */
val calls = mutableListOf<List<Any?>>()

fun record(vararg call: Any?) {
    calls.add(call.toList())
}

class b_2
class c3_2
class d2_2
class d5_2
class g1_2
class i_2
class v0_2

class c5_2 {
    class a_2
}

class e2_2 {
    companion object {
        fun a(owner: e2_2, item: d2_2, items: List<*>) = record("e2_2.a", owner, item, items)
    }
}

class f1_2 {
    companion object {
        fun a(owner: f1_2, items: List<*>, callback: ResultCallback) = record("f1_2.a", owner, items, callback)
        fun b(owner: f1_2, item: g1_2, callback: ResultCallback) = record("f1_2.b", owner, item, callback)
    }
}

class f4_2 {
    companion object {
        fun d(owner: f4_2, id: String, runnable: Runnable) = record("f4_2.d", owner, id, runnable)
        fun f(owner: f4_2, view: View, items: List<*>) = record("f4_2.f", owner, view, items)
    }
}

class k7 {
    companion object {
        fun b(sdk: com.applovin.impl.sdk.k, id: String, ad: com.applovin.impl.sdk.ad.b_2) = record("k7.b", sdk, id, ad)
    }
}

class l8 {
    companion object {
        fun a(owner: l8, request: com.applovin.impl.sdk.network.e_2, listener: com.applovin.sdk.AppLovinPostbackListener) =
            record("l8.a", owner, request, listener)
    }
}

class o8 {
    companion object {
        fun b(webView: WebView, script: String, promise: s4) = record("o8.b", webView, script, promise)
    }
}

class p5_2 {
    companion object {
        fun e(owner: p5_2, request: d5_2, listener: c5_2.a_2) = record("p5_2.e", owner, request, listener)
    }
}

class s4 {
    class b_2

    companion object {
        fun e(owner: s4, executor: Executor, listener: b_2) = record("s4.e", owner, executor, listener)
    }
}

class t2_2 {
    companion object {
        fun E(listener: com.applovin.mediation.MaxAdReviewListener, id: String, ad: com.applovin.mediation.MaxAd) {
            record("t2_2.E", listener, id, ad)
            listener.onCreativeIdGenerated(id, ad)
        }
    }
}

class w1_2 {
    companion object {
        fun f(owner: w1_2, ad: b_2, promise: s4) = record("w1_2.f", owner, ad, promise)
    }
}

class z0_2 {
    companion object {
        fun b(owner: z0_2, ad: v0_2, activity: Activity) = record("z0_2.b", owner, ad, activity)
    }
}
