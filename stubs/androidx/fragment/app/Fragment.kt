// Stand-in for androidx.fragment's special effects, with only what DispatchTask calls.
package androidx.fragment.app

/** A fragment that gives back the enter transition callback it was given. */
open class Fragment(private val enterTransitionCallback: Any? = null) {
    open fun getEnterTransitionCallback() = enterTransitionCallback
}

/** An operation on the fragment [c]; [c] with an effect marks that effect complete. */
class H0_2(val c: Fragment) {
    val completed = mutableSetOf<Any>()

    fun c(effect: Any) {
        completed.add(effect)
    }
}

/** What an effect belongs to: the operation [a]. */
class EffectInfo(val a: H0_2)

/** An animation effect of the operation in [c]. */
class e_2(val c: EffectInfo)

/** A transition effect; [o] chooses the outgoing fragment. */
class n_2(val o: Boolean)
