package app.holder2

// Reads the serialized IR annotation into the class header visitor it holds.
class d2_2(visitor: oo.f_2, kind: Int) : MultiTypeHolder(visitor, kind)
