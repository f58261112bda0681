package app.holder

import home.HomeAdapter

// The same relay under dispatcher kind 2.
class RewardListener(adapter: HomeAdapter) : RewardCallback(adapter, 2)
