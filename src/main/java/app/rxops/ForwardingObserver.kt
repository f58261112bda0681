package app.rxops

import app.rx.Cancellable
import app.rxcore.ResultObserver
import java.util.concurrent.atomic.AtomicReference

// Holds the upstream's cancellable and the observer that events go on to.
class ForwardingObserver(@JvmField val downstream: ResultObserver) : AtomicReference<Cancellable?>()
