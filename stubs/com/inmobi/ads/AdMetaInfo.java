// Stand-in for InMobi's AdMetaInfo.
package com.inmobi.ads;

public final class AdMetaInfo {
	public final String creativeID;

	public AdMetaInfo(String creativeID) {
		this.creativeID = creativeID;
	}
}
