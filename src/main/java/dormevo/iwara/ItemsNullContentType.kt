/*
 * PlayerScreen passes this as the content-type selector of its comments list.
 */
package dormevo.iwara

/**
 * Returns null for every item, so all items share one content type.
 */
object ItemsNullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
