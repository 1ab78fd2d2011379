/*
 * A content-type function giving every download row the same null type.
 */
package dormevo.iwara

/**
 * Like NullContentType, every argument, including null, yields null.
 */
object DownloadsNullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
