/*
 * Function and property implementations, each made from a container and a descriptor; every
 * mutable property class extends the read-only class of the same arity.
 */
package reflect

import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor

open class ContainerImpl

class FunctionImpl(container: ContainerImpl, descriptor: FunctionDescriptor)

// The arity counts the receivers; the Mutable kinds are for var properties.
open class Property0Impl(container: ContainerImpl, descriptor: PropertyDescriptor)

/**
 * The higher arities extend Property0Impl, so it is the common base of every property kind.
 */
open class Property1Impl(container: ContainerImpl, descriptor: PropertyDescriptor) : Property0Impl(container, descriptor)
open class Property2Impl(container: ContainerImpl, descriptor: PropertyDescriptor) : Property0Impl(container, descriptor)
class MutableProperty0Impl(container: ContainerImpl, descriptor: PropertyDescriptor) : Property0Impl(container, descriptor)
class MutableProperty1Impl(container: ContainerImpl, descriptor: PropertyDescriptor) : Property1Impl(container, descriptor)
class MutableProperty2Impl(container: ContainerImpl, descriptor: PropertyDescriptor) : Property2Impl(container, descriptor)
