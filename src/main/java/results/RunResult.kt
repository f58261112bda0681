/*
 * Holds the errors gathered in one run, in a mutable list.
 */
package results

class RunResult(@JvmField val errors: ArrayList<Throwable>)
