// Stand-in for the AppLovin SDK's ad view internals: records what DispatchTask passes. No ad logic.
package com.applovin.impl.adview

import com.applovin.impl.record

class a_2 {
    companion object {
        fun o(owner: a_2, first: String, second: String) = record("a_2.o", owner, first, second)
    }
}
