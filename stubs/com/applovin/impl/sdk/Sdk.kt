// Stand-in for the AppLovin SDK's core object, only as a type.
package com.applovin.impl.sdk

class k
