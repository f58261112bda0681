// Stand-in for an obfuscated androidx.work holder whose d field carries its owner.
package androidx.work

class q_2(@JvmField val d: Any?)
