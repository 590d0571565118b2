package unnamed

/**
 * How the content being read was reached, as Chartbeat is told.
 */
enum class ChartbeatType {
    PUSH,
    INTERNAL,
}
