package dormevo.iwara

/**
 * Same behaviour as HomeFeedNullContentType: every item gets a null content type.
 */
internal object HomeFeedNullContentTypeB : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
