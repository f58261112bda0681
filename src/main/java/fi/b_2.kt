package fi

// Kind 9 gives the annotations of enum entry b declared in class a.
class b_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : () -> Any? {
    override fun invoke(): Any? = if (kind == 9) (b as po.t_2).annotations else emptyList<Any?>()
}
