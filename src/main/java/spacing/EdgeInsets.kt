/*
 * Four inset values whose only use here is a readable toString.
 */
package spacing

class EdgeInsets(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) {
    override fun toString(): String = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"
}
