/*
 * Stateless singleton function that can be shared by any list needing a null content type.
 */
package dormevo.iwara

/**
 * Ignores its argument and always returns null, for every item.
 */
object NullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
