/*
 * Repository function that loads a user's profile, with separate page numbers for its video and
 * image lists.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.ProfileDetail

class OpenProfileLookup(
    private val username: String,
    private val controller: IwaraAppController,
    private val resolvedVideoPage: Int,
    private val resolvedImagePage: Int,
) : (IwaraRepository) -> ProfileDetail {
    override fun invoke(repository: IwaraRepository): ProfileDetail =
        repository.fetchProfile(
            username,
            controller._state.value.session,
            resolvedVideoPage,
            resolvedImagePage,
        )
}
