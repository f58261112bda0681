package w8

// The bottom sheet's state callback; it keeps the dialog it belongs to.
class b_2(@JvmField val dialog: d_2)
