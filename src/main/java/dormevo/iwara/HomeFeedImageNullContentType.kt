/*
 * Content-type function for image feed rows; it ignores its argument.
 */
package dormevo.iwara

/**
 * Same behaviour as HomeFeedVideoNullContentType: every item gets a null content type.
 */
internal object HomeFeedImageNullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
