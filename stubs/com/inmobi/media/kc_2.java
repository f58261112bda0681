// Stand-in for an obfuscated InMobi audio state.
package com.inmobi.media;

public interface kc_2 {
}
