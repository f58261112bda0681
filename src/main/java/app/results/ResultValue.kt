package app.results

// A result handed to a ResultConsumer.
interface ResultValue
