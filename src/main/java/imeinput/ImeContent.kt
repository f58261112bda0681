package imeinput

// IME content info; impl is the ImeContentImpl that wraps the platform's InputContentInfo.
class ImeContent(val impl: Any)
