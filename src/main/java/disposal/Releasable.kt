/*
 * Makes Releasable another name for app.rx.Cancellable, so both names denote the same type.
 */
package disposal

typealias Releasable = app.rx.Cancellable
