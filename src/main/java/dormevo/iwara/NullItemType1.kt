package dormevo.iwara

/**
 * Ignores its argument and always returns null, for every item.
 */
object NullItemType1 : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
