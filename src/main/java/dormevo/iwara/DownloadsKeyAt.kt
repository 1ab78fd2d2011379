/*
 * Turns an item's key function into an index lookup over a fixed item list.
 */
package dormevo.iwara

class DownloadsKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Key of the element at index; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
