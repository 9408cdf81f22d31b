// Stand-in for the AppLovin SDK's ad object, only as a type.
package com.applovin.impl.sdk.ad

class b_2
