package w8

// The bottom sheet's state callback, made for the dialog it belongs to.
class b_2(dialog: d_2)
