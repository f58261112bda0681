package synthetic

import descriptors.DeclarationDescriptor
import names.Name

// A function made by the compiler rather than declared.
class GeneratedFunction(owner: DeclarationDescriptor, name: Name) :
    descriptors.FunctionDescriptor(owner, name, annotations.Annotations.EMPTY, sources.SourceElement.NO_SOURCE, 4)
