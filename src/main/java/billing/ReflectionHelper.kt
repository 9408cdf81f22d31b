/*
 * Declares a byte load's two outcomes and a reflective call helper.
 */
package billing

/** Told when loading ends: [onLoaded] with what was read, or [onFailure] with why not. */
abstract class ReflectionHelper {
    abstract fun onLoaded(data: ByteArray)

    abstract fun onFailure(throwable: Throwable)

    /**
     * invoke ignores parameter types: among overloads with the same argument count, whichever
     * Class.methods lists first is called, and no match makes first throw NoSuchElementException.
     */
    companion object {
        /** Calls [method], the public method of [clazz] with that name taking [args], on [receiver]. */
        fun invoke(clazz: Class<*>, method: String, receiver: Any?, vararg args: Any?): Any? =
            clazz.methods.first { it.name == method && it.parameterCount == args.size }.invoke(receiver, *args)
    }
}
