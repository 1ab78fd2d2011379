/*
 * Looks up the lazy-list key of the feed image at an index.
 */
package dormevo.iwara

class HomeFeedImageKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Key of the element at index, which must lie within items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
