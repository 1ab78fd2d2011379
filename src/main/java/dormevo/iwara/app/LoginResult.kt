/*
 * Logs in with the given credentials, always against IwaraSite.Tv, and turns any thrown exception
 * into a failed Result.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

class LoginResult(
    private val controller: IwaraAppController,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke(): Result<SessionInfo> =
        runCatching { controller.repository.withSite(IwaraSite.Tv, LoginSessionLookup(email, password)) }
}
