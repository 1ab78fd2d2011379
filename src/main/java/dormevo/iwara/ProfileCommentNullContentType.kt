package dormevo.iwara

// Content type used for every comment item: none.
internal object ProfileCommentNullContentType : Function1<Any, Nothing?> {
  /**
   * Null for every comment, so all comment items share one type.
   */
  override fun invoke(item: Any): Nothing? = null
}
