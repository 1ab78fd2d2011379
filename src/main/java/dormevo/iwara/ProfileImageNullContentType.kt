/*
 * Content-type function that gives null for every item, whatever it is.
 */
package dormevo.iwara

internal object ProfileImageNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
