/*
 * Turns an item's content-type function into an index lookup over a fixed item list.
 */
package dormevo.iwara

class DownloadsContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Type of the element at index; a null type is kept.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
