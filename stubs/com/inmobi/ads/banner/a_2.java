// Stand-in for an obfuscated InMobi banner ad size.
package com.inmobi.ads.banner;

public interface a_2 {
}
