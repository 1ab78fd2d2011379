/*
 * Key function that ignores its argument and always returns null.
 */
package dormevo.iwara

internal object SiteSearchItemsNullKey : (Any?) -> Nothing? {

    override fun invoke(o: Any?): Nothing? = null
}
