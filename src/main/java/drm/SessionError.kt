package drm

import java.io.IOException

// Why a DRM session failed.
class SessionError(cause: Throwable?) : IOException(cause)
