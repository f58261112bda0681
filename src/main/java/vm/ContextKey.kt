package vm

// The key of a context element.
interface ContextKey
