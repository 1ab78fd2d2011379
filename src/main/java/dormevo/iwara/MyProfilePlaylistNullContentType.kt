package dormevo.iwara

// Content type used for every list item: none.
internal object MyProfilePlaylistNullContentType : Function1<Any, Nothing?> {
  /**
   * Returning null puts every item in one shared content-type group.
   */
  override fun invoke(item: Any): Nothing? = null
}
