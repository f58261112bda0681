package spans

// Marker for the emoji span maker that the emoji callback holds.
interface SpanFactory
