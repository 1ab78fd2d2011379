package dormevo.iwara

/**
 * Returns null for every item, so lazy lists get no explicit key.
 */
object ItemsDefaultKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
