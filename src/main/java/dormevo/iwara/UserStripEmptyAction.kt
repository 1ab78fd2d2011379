/*
 * Callback that does nothing; as an object, one shared instance serves every caller.
 */
package dormevo.iwara

internal object UserStripEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
