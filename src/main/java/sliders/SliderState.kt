/*
 * Holds a slider's value; as a data class it compares by value.
 */
package sliders

data class SliderState(@JvmField val value: Float)
