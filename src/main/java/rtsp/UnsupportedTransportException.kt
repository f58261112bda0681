package rtsp

import errors.SessionException

// The server refused a SETUP over UDP, so the session must switch to TCP.
class UnsupportedTransportException(message: String) : SessionException(message)
