// Stand-in for InMobi's AdMetaInfo.
package com.inmobi.ads;

public interface AdMetaInfo {
}
