// Stand-in for an obfuscated InMobi asset download result.
package com.inmobi.media;

public interface d5_2 {
}
