package ij

// The selected tab id.
class g_2 {
    @JvmField var k: Long = 0
}
