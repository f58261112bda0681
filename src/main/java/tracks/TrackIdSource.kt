package tracks

// Hands out track ids; section readers are handed one when set up.
interface TrackIdSource
