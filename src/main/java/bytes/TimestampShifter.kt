package bytes

// Maps stream timestamps to playback time; section readers are handed one when set up.
interface TimestampShifter
