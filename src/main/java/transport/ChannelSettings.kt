/*
 * Settings of a channel, fixed at construction, that hold only a security mode.
 */
package transport

class ChannelSettings(@JvmField val securityMode: SecurityMode) {
    enum class SecurityMode { TLS, PLAINTEXT, PLAINTEXT_UPGRADE }
}
