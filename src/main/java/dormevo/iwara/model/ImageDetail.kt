/*
 * Bundles an image post's summary, optional description and asset list.
 */
package dormevo.iwara.model

data class ImageDetail(
    val summary: ImageSummary,
    val description: String?,
    val assets: List<ImageAsset>,
)
