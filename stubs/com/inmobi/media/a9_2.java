// Stand-in for an obfuscated InMobi click event.
package com.inmobi.media;

public interface a9_2 {
}
