package app.holder2

// Reads the serialized IR annotation into the class header visitor it holds.
class SerializedIrVisitor(visitor: oo.ClassHeaderVisitor, kind: Int) : MultiTypeHolder(visitor, kind)
