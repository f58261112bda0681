// Stand-in for an obfuscated InMobi viewability event.
package com.inmobi.media;

public interface qd_2 {
}
