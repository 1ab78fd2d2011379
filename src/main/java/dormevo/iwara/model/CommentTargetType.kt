/*
 * Maps each kind of thing a comment can belong to onto its API string value.
 */
package dormevo.iwara.model

enum class CommentTargetType(val apiValue: String) {
    Video("video"),
    Image("image"),
    Profile("profile"),
}
