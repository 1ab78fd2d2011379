/*
 * Repository function that fetches a video's detail with the controller's session as it stands
 * when invoke runs.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.VideoDetail

class OpenVideoDetailLookup(
    private val videoId: String,
    private val controller: IwaraAppController,
) : (IwaraRepository) -> VideoDetail {
    override fun invoke(repository: IwaraRepository): VideoDetail =
        repository.fetchVideoDetail(videoId, controller._state.value.session)
}
