/*
 * Repository function that performs the login and returns its SessionInfo.
 */
package dormevo.iwara.app

import dormevo.iwara.data.IwaraRepository
import dormevo.iwara.model.SessionInfo

class LoginSessionLookup(
    private val email: String,
    private val password: String,
) : (IwaraRepository) -> SessionInfo {
    override fun invoke(repository: IwaraRepository): SessionInfo =
        repository.login(email.trim(), password)
}
