/*
 * Immutable image record holding a string id, a name and originalUrl.
 */
package dormevo.iwara.model

data class ImageAsset(
    val id: String,
    val name: String,
    val originalUrl: String,
)
