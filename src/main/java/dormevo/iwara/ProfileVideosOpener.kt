/*
 * Page callback that reopens the profile on the given video page and shows its videos. It passes
 * the detail's current image page along unchanged; ProfileImagesOpener does the reverse.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.ContentType
import dormevo.iwara.model.ProfileDetail

internal class ProfileVideosOpener(
    private val controller: IwaraAppController,
    private val detail: ProfileDetail
) : (Int) -> Unit {
    override fun invoke(page: Int) = controller.openProfile(
        detail.user.username,
        page,
        detail.imagePage,
        ContentType.Videos
    )
}
