package drm

import java.io.IOException

// Why a DRM session failed, with the player's error code for it.
class SessionError(cause: Throwable?, @JvmField val errorCode: Int) : IOException(cause)
