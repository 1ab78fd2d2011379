/*
 * Logs out through the controller's repository, and any exception reaches the caller uncaught.
 */
package dormevo.iwara.app

class LogoutAction(
    private val controller: IwaraAppController,
) {
    suspend operator fun invoke() {
        controller.repository.logout()
    }
}
