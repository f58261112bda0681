// Stand-in for Google Mobile Ads' MediationAdConfiguration.
package com.google.android.gms.ads.mediation

class MediationAdConfiguration(val watermark: String?)
