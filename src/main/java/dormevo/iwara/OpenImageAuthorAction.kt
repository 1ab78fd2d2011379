/*
 * Zero-argument action that sends the image author's username, not the image id, to onOpenProfile.
 */
package dormevo.iwara

import dormevo.iwara.model.ImageSummary

internal class OpenImageAuthorAction(
    private val onOpenProfile: (String) -> Unit,
    private val image: ImageSummary,
) : () -> Unit {
    override fun invoke() {
        onOpenProfile(image.authorUsername)
    }
}
