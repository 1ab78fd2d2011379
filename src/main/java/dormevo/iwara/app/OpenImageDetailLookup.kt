/*
 * Repository function that fetches one image's detail along with the controller's session.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.ImageDetail

class OpenImageDetailLookup(
    private val imageId: String,
    private val controller: IwaraAppController,
) : (IwaraRepository) -> ImageDetail {
    override fun invoke(repository: IwaraRepository): ImageDetail =
        repository.fetchImageDetail(imageId, controller._state.value.session)
}
