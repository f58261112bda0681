// Stand-in for an obfuscated InMobi network response.
package com.inmobi.media;

public interface kb_2 {
}
