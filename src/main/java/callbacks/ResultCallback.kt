package callbacks

/** The project's callback for a result, passed on to the ad SDK. */
interface ResultCallback
