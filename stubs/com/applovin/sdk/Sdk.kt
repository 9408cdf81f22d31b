// Stand-in for the AppLovin SDK's postback listener, only as a type.
package com.applovin.sdk

/**
 * AppLovin's listener declares onPostbackSuccess and onPostbackFailure; this one declares nothing.
 */
interface AppLovinPostbackListener
