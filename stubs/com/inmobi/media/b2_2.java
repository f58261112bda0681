// Stand-in for an obfuscated InMobi asset batch.
package com.inmobi.media;

public interface b2_2 {
}
