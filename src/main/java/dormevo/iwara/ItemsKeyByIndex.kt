/*
 * Maps a list index to a key by applying the key function to that element.
 */
package dormevo.iwara

class ItemsKeyByIndex<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
