package dormevo.iwara

/**
 * Like NullItemType1, every argument, including null, yields null.
 */
object NullItemType2 : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
