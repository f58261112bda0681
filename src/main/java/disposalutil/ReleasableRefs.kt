/*
 * Makes ReleasableRefs another name for app.rxhelpers.CancelHelper, so both names denote the same
 * type.
 */
package disposalutil

typealias ReleasableRefs = app.rxhelpers.CancelHelper
