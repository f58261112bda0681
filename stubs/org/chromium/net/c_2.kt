// Stand-in for Cronet's file channel provider of upload data.
package org.chromium.net

import java.io.IOException
import java.nio.channels.FileChannel

interface c_2 {
    @Throws(IOException::class)
    fun openChannel(): FileChannel
}
