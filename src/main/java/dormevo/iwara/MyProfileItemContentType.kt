package dormevo.iwara

// Maps a list index to the content type of the item at that index.
internal class MyProfileItemContentType(
  private val contentType: Function1<Any, Any?>,
  private val items: List<Any>,
) : Function1<Int, Any?> {
  /**
   * Same rule as the key mapper: index must lie within items.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
