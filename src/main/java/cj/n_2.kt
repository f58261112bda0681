package cj

class n_2(@JvmField val e: Any?)
