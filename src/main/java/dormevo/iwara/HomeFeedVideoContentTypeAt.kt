/*
 * Looks up the content type of the feed video at an index.
 */
package dormevo.iwara

class HomeFeedVideoContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Type of the element at index; a null type passes through.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
