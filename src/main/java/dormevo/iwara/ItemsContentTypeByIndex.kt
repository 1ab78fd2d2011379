/*
 * Maps a list index to a content type by applying the item function to that element; an index
 * outside the list throws.
 */
package dormevo.iwara

class ItemsContentTypeByIndex<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
