// Stand-in for the AppLovin SDK's mediation types: an ad, an error and the review listener.
package com.applovin.mediation

/**
 * AppLovin's SDK declares MaxAd and MaxError as interfaces with getters; here they are empty
 * classes.
 */
class MaxAd
class MaxError

interface MaxAdReviewListener {
    fun onCreativeIdGenerated(id: String, ad: MaxAd)
}
