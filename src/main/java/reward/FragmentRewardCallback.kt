package reward

import ads.FragmentRewardListener
import android.app.Fragment

// The same relay for kinds 14 and 16.
class FragmentRewardCallback(fragment: Fragment, kind: Int) : FragmentRewardListener(fragment, kind)
