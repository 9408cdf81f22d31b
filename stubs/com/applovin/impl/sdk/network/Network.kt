// Stand-in for the AppLovin SDK's postback requests: records what DispatchTask passes. No network.
package com.applovin.impl.sdk.network

import com.applovin.impl.record
import com.applovin.sdk.AppLovinPostbackListener

class d_2
class e_2

class b_2 {
    companion object {
        fun e(owner: b_2, request: d_2, listener: AppLovinPostbackListener) = record("b_2.e", owner, request, listener)
    }
}
