/*
 * Looks up the lazy-list key of the feed video at an index.
 */
package dormevo.iwara

class HomeFeedVideoKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or List.get throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
