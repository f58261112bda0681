package app.providers

// A subscriber to the app's analytics events.
interface ProviderHandle
