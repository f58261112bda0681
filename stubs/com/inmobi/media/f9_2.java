// Stand-in for an obfuscated InMobi render event.
package com.inmobi.media;

public interface f9_2 {
}
