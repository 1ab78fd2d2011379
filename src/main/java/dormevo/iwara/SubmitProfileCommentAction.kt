/*
 * Passes the comment text unchanged to the controller's profile comment submission.
 */
package dormevo.iwara

import dormevo.iwara.app.IwaraAppController

internal class SubmitProfileCommentAction(
    private val controller: IwaraAppController
) : (String) -> Unit {
    override fun invoke(comment: String) = controller.submitProfileComment(comment)
}
