package images

// Handle of a started load, returned to the caller.
interface LoadReference
