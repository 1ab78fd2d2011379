/*
 * Looks up the content type of the feed image at an index.
 */
package dormevo.iwara

class HomeFeedImageContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Type of the element at index; null results are returned unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
