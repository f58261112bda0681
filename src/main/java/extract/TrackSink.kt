package extract

// Where an extractor's tracks are declared; section readers are handed one when set up.
interface TrackSink
