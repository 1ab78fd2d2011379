/*
 * Bootstraps a session, always on the Tv site; any failure yields null and the exception is
 * discarded.
 */
package dormevo.iwara.app

import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

fun IwaraAppController.bootstrapSessionResult(): SessionInfo? = runCatching {
    repository.withSite(IwaraSite.Tv) { bootstrapSession() }
}.getOrNull()
