// Stand-in for the AppLovin SDK's mediated ads: records what DispatchTask passes. No ad logic.
package com.applovin.impl.mediation.ads

import com.applovin.impl.i_2
import com.applovin.impl.c3_2
import com.applovin.impl.record
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

class a_2 {
    class a_3
}

class MaxAdViewImpl {
    companion object {
        fun m(owner: MaxAdViewImpl, ad: a_2.a_3, listener: i_2) = record("MaxAdViewImpl.m", owner, ad, listener)
    }
}

class MaxFullscreenAdImpl {
    class b_2 {
        companion object {
            fun c(owner: b_2, state: c3_2, ad: MaxAd) = record("b_2.c", owner, state, ad)
            fun b(owner: b_2, id: String, error: MaxError) = record("b_2.b", owner, id, error)
        }
    }
}
