/*
 * Height buckets that pick layout sizes, such as the vehicle image height.
 */
package headerview

/**
 * Window size class of ProvideWindowSizeClass: under 480 dp tall Compact, under 900 dp Medium,
 * else Expanded.
 */
enum class WindowHeightSizeClass {
    Compact,
    Medium,
    Expanded,
}
