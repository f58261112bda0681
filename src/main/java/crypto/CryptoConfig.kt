package crypto

// The configuration a decoder needs to decrypt samples.
interface CryptoConfig
