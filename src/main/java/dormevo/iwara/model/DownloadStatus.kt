/*
 * Fixed set of seven download states, from Pending through Unknown.
 */
package dormevo.iwara.model

enum class DownloadStatus {
    Pending,
    Running,
    Paused,
    Successful,
    Failed,
    Interrupted,
    Unknown,
}
