package w8

// The bottom sheet's state callback, made for the dialog it belongs to.
class SheetCallback(dialog: BottomSheetDialog)
