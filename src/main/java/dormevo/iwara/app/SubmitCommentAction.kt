/*
 * Drives one comment submission in three steps. It first marks the target's screen as submitting,
 * then posts through SubmitCommentResult on the IO dispatcher, and finally clears the flag with or
 * without an error. All state lives in controller._state, and each change copies only the player,
 * imageViewer or profile branch that the target type selects. The Result is either success or
 * failure, so exactly one of the two closing blocks runs.
 */
package dormevo.iwara.app

import dormevo.iwara.R
import dormevo.iwara.model.CommentTargetType
import dormevo.iwara.model.IwaraSite
import dormevo.iwara.model.SessionInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Sets commentSubmitting and commentError on the screen that owns the target. Other target types are still
 * posted but change no state.
 */
internal class SubmitCommentAction(
    private val targetType: CommentTargetType,
    private val controller: IwaraAppController,
    private val site: IwaraSite,
    private val targetId: String,
    private val normalized: String,
    private val session: SessionInfo,
    private val onSuccess: () -> Unit,
) {
    /**
     * Every screen update also writes site, so the screen records the site the comment was posted
     * to.
     */
    suspend operator fun invoke() {
        // Mark the comment target as submitting and clear any previous error.
        when (targetType) {
            CommentTargetType.Video -> controller._state.update { current ->
                current.copy(player = current.player.copy(site = site, commentSubmitting = true, commentError = null))
            }

            CommentTargetType.Image -> controller._state.update { current ->
                current.copy(imageViewer = current.imageViewer.copy(site = site, commentSubmitting = true, commentError = null))
            }

            CommentTargetType.Profile -> controller._state.update { current ->
                current.copy(profile = current.profile.copy(site = site, commentSubmitting = true, commentError = null))
            }

            else -> {}
        }
        // The post runs on Dispatchers.IO so the non-suspending repository call runs off the
        // caller's dispatcher, while the state updates around it run in the caller's context.
        val result = withContext(Dispatchers.IO) {
            SubmitCommentResult(controller, site, targetType, targetId, normalized, session)()
        }
        // Success clears both fields for the target's screen, so a Video post that ends well
        // leaves player.commentSubmitting false and player.commentError null.
        if (result.isSuccess) {
            when (targetType) {
                CommentTargetType.Video -> controller._state.update { current ->
                    current.copy(player = current.player.copy(site = site, commentSubmitting = false, commentError = null))
                }

                CommentTargetType.Image -> controller._state.update { current ->
                    current.copy(imageViewer = current.imageViewer.copy(site = site, commentSubmitting = false, commentError = null))
                }

                CommentTargetType.Profile -> controller._state.update { current ->
                    current.copy(profile = current.profile.copy(site = site, commentSubmitting = false, commentError = null))
                }

                else -> {}
            }
            // This runs after posting is cleared, so a callback that reads state sees commentSubmitting
            // false.
            onSuccess()
        }
        // Only a failed Result has an exception, so this block and the success block never both
        // run.
        result.exceptionOrNull()?.let { error ->
            val message = error.message
                ?: controller.appContext.getString(R.string.error_post_comment)
            // A failure whose exception has a null message still shows text, because commentError
            // falls back to the localized error_post_comment string.
            when (targetType) {
                CommentTargetType.Video -> controller._state.update { current ->
                    current.copy(player = current.player.copy(site = site, commentSubmitting = false, commentError = message))
                }

                CommentTargetType.Image -> controller._state.update { current ->
                    current.copy(imageViewer = current.imageViewer.copy(site = site, commentSubmitting = false, commentError = message))
                }

                CommentTargetType.Profile -> controller._state.update { current ->
                    current.copy(profile = current.profile.copy(site = site, commentSubmitting = false, commentError = message))
                }

                else -> {}
            }
        }
    }
}
