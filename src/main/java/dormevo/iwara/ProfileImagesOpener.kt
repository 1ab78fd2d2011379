/*
 * Page callback that reopens the profile on the given image page and shows its images. It passes
 * the detail's current video page along unchanged, so the video position is kept.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ContentType
import dormevo.iwara.model.ProfileDetail

internal class ProfileImagesOpener(
    private val controller: IwaraAppController,
    private val detail: ProfileDetail
) : (Int) -> Unit {
    override fun invoke(page: Int) = controller.openProfile(
        detail.user.username,
        detail.videoPage,
        page,
        ContentType.Images
    )
}
