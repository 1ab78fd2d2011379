/*
 * Content-type function for video feed rows, returning null for every item.
 */
package dormevo.iwara

/**
 * Every item gets the same null content type, so any item's composition can be reused for another.
 */
internal object HomeFeedVideoNullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
