/*
 * Content-type function that returns null for any item it is given.
 */
package dormevo.iwara

internal object ProfileVideoNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
