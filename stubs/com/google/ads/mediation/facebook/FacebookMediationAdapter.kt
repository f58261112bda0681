// Stand-in for the Facebook (Meta) mediation adapter class (used only as a network-extras key).
package com.google.ads.mediation.facebook

class FacebookMediationAdapter
