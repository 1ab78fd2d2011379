package dormevo.iwara.model

/**
 * One quality of a video; url is null while the site has not made the file ready.
 */
data class VideoVariant(
    val name: String,
    val url: String?,
)
