package messagemodel

// An in-app message whose trigger fired, with its campaign.
class TriggeredMessage(val message: Any, val campaignId: String)
