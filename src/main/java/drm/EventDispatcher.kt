package drm

// Receives DRM session events; sessions take one when acquired and give it back when released.
interface EventDispatcher
