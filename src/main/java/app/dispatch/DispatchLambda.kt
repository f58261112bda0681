/*
 * Wraps thirty unrelated one-argument bodies in one function object: the constructor fixes
 * caseIndex, and each invoke call runs the matching body on p1, using captured as the receiver or
 * state for that body. Indices 0 to 28 each have their own branch, and any other index falls to
 * the array-type lookup at the end. The bodies cover a wide range: propagating variable changes,
 * rendering type projections, building an error overlay, resolving and erasing types, describing
 * serial elements, reading runtime annotations by reflection and querying stored JSON rows. Each
 * branch casts p1 and captured to the types it expects. If a caseIndex is paired with the wrong
 * captured value, the call fails with a ClassCastException when invoked, not when constructed.
 */
package app.dispatch

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.x_2
import androidx.mediarouter.app.c_2
import androidx.recyclerview.widget.RecyclerView
import binary.LoadedAnnotations
import binary.MemberSignature
import bounds.UpperBounds
import builtins.ArrayKind
import builtins.PrimitiveKind
import com.adcolony.sdk.t3_2
import com.android.billingclient.api.t_2
import com.televizyo.app.R
import context.ResolutionContext
import core.DataTagPair
import core.QualifierWalker
import core.Subscription
import descriptorimpl.LazyPackageView
import descriptorimpl.ModuleImpl
import descriptorimpl.ValueParameterNode
import descriptors.CallableMember
import descriptors.ClassNode
import descriptors.ModuleNode
import descriptors.TypeParameterNode
import erasure.BoundEraser
import errors.ErrorDetailsView
import errors.ErrorModel
import errors.ErrorViewAction
import errors.ErrorViewController
import expressions.VariableRegistry
import expressions.VariableSource
import javatypes.ErasureOptions
import javatypes.RawTypeNode
import json.JsonNode
import jsonio.TreeEncoder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.e0_2
import loading.IdCounter
import loading.MemberVisitor
import lookup.DescriptorPaths
import naming.Identifier
import naming.QualifiedName
import naming.ReservedNames
import observers.ObserverIterator
import platform.PlatformClassMap
import projection.ProjectionComputer
import qualifiers.QualifiedType
import ranges.FloatBounds
import reflection.Projection
import reflection.TypeOps
import refinement.Refiner
import resolution.ResolverComponents
import runtime.RuntimeAnnotationSource
import runtime.RuntimeClassHandle
import serial.DescriptorBuilder
import serial.DescriptorData
import serializers.GeneratedDescriptor
import serializers.TripleCodec
import signatures.Signatures
import sliders.SliderState
import storage.StateReader
import support.AnnotationArguments
import types.ErasureRequest
import types.MapSubstitution
import types.ProjectionNode
import types.RefinableType
import types.StarProjections
import types.Substitutor
import types.Supertypes
import types.TypeConstructorBase
import types.TypeDebug
import types.TypeNode
import units.Dimensions
import utils.CompactSet
import variables.Variable
import widgets.CounterFrame

/**
 * A one-argument function whose body is chosen by [caseIndex];
 * [captured] holds the value the function closes over.
 */
class DispatchLambda(@JvmField val captured: Any?, @JvmField val caseIndex: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Keeps no state of its own besides captured and caseIndex. Branches that only cause side
     * effects return Unit, and the rest return the computed value, which may be null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Reacts to a changed variable by looking up the names that depend on its name,
                // clearing each one's cached entry and then running each observer registered for
                // it.
                val variable = p1 as Variable
                val subscriptions = captured as VariableSubscriptions
                // toList makes a fresh list, so observers that change the dependents map while
                // they run cannot disturb this loop. If the variable has no dependents, nothing
                // happens.
                val names = subscriptions.dependents[variable.name()]?.toList()
                if (names != null) {
                    for (name in names) {
                        // The cached entry is dropped before any observer runs, so an observer
                        // that reads the name during this pass does not see the old cached value.
                        subscriptions.cache.remove(name)
                        val list = subscriptions.observers[name]
                        if (list != null) {
                            val iterator = ObserverIterator(list)
                            // Each observer is called with no arguments, and its return value is
                            // ignored.
                            while (iterator.hasNext()) {
                                (iterator.next() as () -> Any?).invoke()
                            }
                        }
                    }
                }
                Unit
            }
            1 -> {
                // Renders a type projection as text. A null variance yields "*". Otherwise the
                // type text gets a prefix chosen by the variance ordinal: 0 adds nothing, 1 gives
                // "in ", 2 gives "out ". For example, ordinal 2 on a type printing as String gives
                // "out String".
                val projection = p1 as Projection
                val variance = projection.variance
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // For a type of class e0_2, the result of a(true) is used when it is non-null.
                    // Any other type, or a null from a(true), falls back to toString.
                    var text = (if (type is e0_2) type.a(true) else null) ?: type.toString()
                    val ordinal = variance.ordinal
                    if (ordinal != 0) {
                        text = when (ordinal) {
                            1 -> "in ".plus(text)
                            2 -> "out ".plus(text)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    text
                }
            }
            2 -> {
                // Brings the error overlay in line with the given model. An expanded model shows a
                // full-size details view. A collapsed one shows a small counter badge.
                val model = p1 as ErrorModel
                val controller = captured as ErrorViewController
                val previous = controller.lastModel
                val expanded = model.expanded
                val root = controller.root
                // On the first call, or whenever expanded flips, both views are removed and their
                // fields cleared. Without this, the view for the previous mode would stay attached
                // next to the new one.
                if (previous == null || previous.expanded != expanded) {
                    val counter = controller.counterView
                    if (counter != null) {
                        root.removeView(counter)
                    }
                    controller.counterView = null
                    val details = controller.detailsView
                    if (details != null) {
                        root.removeView(details)
                    }
                    controller.detailsView = null
                }
                val warningCount = model.warningCount
                val errorCount = model.errorCount
                if (expanded) {
                    // The details view is created only once per expanded period. Later calls with
                    // the same expanded value reuse it and only refresh its text.
                    if (controller.detailsView == null) {
                        val details = ErrorDetailsView(root.context, ErrorViewAction(controller, 0), ErrorViewAction(controller, 1))
                        root.addView(details, android.view.ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                        controller.detailsView = details
                    }
                    val details = controller.detailsView
                    if (details != null) {
                        var text = model.warningText
                        val errorText = model.errorText
                        // Message composition: with errors 2 and warnings 1, the text is the error
                        // text, a blank line, then the warning text. With no warnings, it is the
                        // error text alone, even when errors is also 0. With warnings but no
                        // errors, it is the warning text alone.
                        if (errorCount > 0 && warningCount > 0) {
                            text = errorText + "\n\n" + text
                        } else if (warningCount <= 0) {
                            text = errorText
                        }
                        details.messageView.setText(text)
                    }
                } else {
                    var background = R.drawable.error_counter_background
                    // The badge exists only while the model's counter text is non-empty. An empty
                    // text removes any badge already present.
                    if (model.counterText().length > 0) {
                        // A new badge is 24 dp square with 8 dp margins on every side. It sits
                        // inside a CounterFrame that is added to root at full size, and
                        // counterView holds the frame, not the text view.
                        if (controller.counterView == null) {
                            val counterText = AppCompatTextView(root.context, null)
                            counterText.setBackgroundResource(R.drawable.error_counter_background)
                            counterText.textSize = 12.0f
                            counterText.setTextColor(Color.BLACK)
                            counterText.gravity = Gravity.CENTER
                            // The elevation comes from a dimension resource, so the badge's shadow
                            // follows that resource rather than a fixed number.
                            counterText.elevation = counterText.resources.getDimension(R.dimen.div_shadow_elevation)
                            counterText.setOnClickListener(c_2(controller, 15))
                            val metrics = root.context.resources.displayMetrics
                            val size = Dimensions.dpToPx(24, metrics)
                            val params = android.view.ViewGroup.MarginLayoutParams(size, size)
                            val margin = Dimensions.dpToPx(8, metrics)
                            params.topMargin = margin
                            params.leftMargin = margin
                            params.rightMargin = margin
                            params.bottomMargin = margin
                            val container = CounterFrame(root.context, null, 0)
                            container.addView(counterText, params)
                            root.addView(container, MATCH_PARENT, MATCH_PARENT)
                            controller.counterView = container
                        }
                    } else {
                        val counter = controller.counterView
                        if (counter != null) {
                            root.removeView(counter)
                        }
                        controller.counterView = null
                    }
                    val container: android.view.ViewGroup? = controller.counterView
                    // The badge text is found again as the frame's first child. When no frame
                    // exists, or that child is not an AppCompatTextView, the text and background
                    // are left alone.
                    val child = container?.getChildAt(0)
                    val counterText = child as? AppCompatTextView
                    if (counterText != null) {
                        counterText.text = model.counterText()
                        // Background choice: warnings and errors both above 0 give the combined
                        // background, warnings only give the warning background, and every other
                        // case keeps the error background set above.
                        if (warningCount > 0 && errorCount > 0) {
                            background = R.drawable.warning_error_counter_background
                        } else if (warningCount > 0) {
                            background = R.drawable.warning_counter_background
                        }
                        counterText.setBackgroundResource(background)
                    }
                }
                // Stored last, so the next call compares expanded against the model shown now.
                controller.lastModel = model
                Unit
            }
            3 -> {
                // Rebinds to the collector for the given tag and data tag. Whatever is held in f
                // is closed first, and a new Subscription is stored in f at the end.
                val key = p1 as DataTagPair
                val binder = (captured as t3_2).c as com.google.android.material.datepicker.d_2
                val current = binder.f
                current?.close()
                val collector = binder.a.b(key.tag, key.dataTag)
                val observer = binder.g
                // The observer is registered before refresh, and then called once with the current
                // errors and warnings. This gives it the present state straight away instead of
                // only on the next change.
                collector.observers.add(observer)
                collector.refresh()
                observer.invoke(collector.errors, collector.warnings)
                binder.f = Subscription(1, collector, observer)
                Unit
            }
            4 -> {
                // Resolves the supertypes of captured. loopChecker runs before anything is read
                // from supertypes.
                val supertypes = p1 as Supertypes
                val typeConstructor = captured as TypeConstructorBase
                typeConstructor.loopChecker()
                var declared: Collection<*> = supertypes.declared
                // When nothing is declared, the default supertype becomes the only entry. If that
                // default is also null, an empty list is processed.
                if (declared.isEmpty()) {
                    val defaultSupertype = typeConstructor.defaultSupertype()
                    declared = if (defaultSupertype != null) listOf(defaultSupertype) else emptyList<Any?>()
                }
                // An existing List is passed as is. Other collections are copied to a list first.
                val list = declared as? List<*> ?: declared.toList()
                supertypes.resolved = typeConstructor.processSupertypes(list)
                Unit
            }
            // Refines captured with the given refiner and returns the result of compute on the
            // refined value.
            5 -> (captured as RefinableType).refine(p1 as Refiner).compute()
            // Applies the captured function to a TypeNode and returns the result as a string.
            6 -> (captured as (Any?) -> Any?).invoke(p1 as TypeNode).toString()
            7 -> {
                // Erases a type parameter to a single type. The visited set in the options tracks
                // the parameters already being erased on the current path.
                val request = p1 as ErasureRequest
                val parameter = request.parameter
                val eraser = captured as BoundEraser
                val options = request.options
                val visited = options.visited
                val type: TypeNode
                // If the parameter's original is already in visited, an error type is returned at
                // once. For example, with visited holding T, erasing T again yields
                // eraser.errorType(options) instead of recursing through its bounds again.
                if (visited != null && visited.contains(parameter.original())) {
                    type = eraser.errorType(options)
                } else {
                    val defaultType = parameter.defaultType()
                    val collected = LinkedHashSet<TypeParameterNode>()
                    // Gathers into collected every type parameter reachable from the default
                    // type's bounds, keeping first-seen order.
                    UpperBounds.collect(defaultType, defaultType, collected, visited)
                    val substitution = collected.associate { typeParameter ->
                        val projection: ProjectionNode = if (visited != null && visited.contains(typeParameter)) {
                            // A parameter that is already being erased on this path maps to a star
                            // projection, so a cycle ends there.
                            StarProjections.starProjection(typeParameter, options)
                        } else {
                            val outerVisited = options.visited
                            // Any other parameter is erased recursively, using a copy of the
                            // options whose visited set also contains the current parameter. For
                            // example, erasing T whose bound mentions U erases U with visited
                            // holding T.
                            val erased = eraser.erase(
                                typeParameter,
                                ErasureOptions.copyDefault(
                                    options, 0, false,
                                    if (outerVisited != null) outerVisited + parameter else setOf(parameter),
                                    null, 47
                                )
                            )
                            ProjectionComputer.compute(typeParameter, options, eraser, erased)
                        }
                        // The substitution is keyed by each parameter's type constructor and
                        // points to the projection computed for it.
                        typeParameter.typeConstructor() to projection
                    }
                    val substitutor = Substitutor.create(MapSubstitution(substitution, false))
                    val upperBounds = parameter.upperBounds
                    // The declared upper bounds are rewritten through the substitution. An empty
                    // result becomes the error type.
                    val bounds = eraser.substituteBounds(substitutor, upperBounds, options)
                    if (!bounds.isEmpty()) {
                        // More than one bound left after substitution violates the rule that
                        // erasure here yields a single type, and require throws
                        // IllegalArgumentException.
                        require(bounds.size == 1) { "Should only be one computed upper bound if no need to intersect all bounds" }
                        type = bounds.single()
                    } else {
                        type = eraser.errorType(options)
                    }
                }
                type
            }
            8 -> {
                // Describes element p1 of captured as "name: serialName". For example, index 0
                // named id whose descriptor's serial name is kotlin.Int gives "id: kotlin.Int". An
                // index out of range throws from the underlying lookup.
                val index = (p1 as Number).toInt()
                val descriptor = captured as DescriptorData
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            9 -> {
                val state = p1 as SliderState
                val value = state.value
                // Returns true when the slider's current value lies outside the captured bounds,
                // and false when it is inside them.
                !(captured as FloatBounds).contains(value)
            }
            10 -> {
                // Splits a qualified type into one QualifiedType per type argument, paired with
                // the matching type parameter. The result is null when the type is null, when it
                // has no constructor, or when raw types are skipped and the type is raw.
                val qualified = p1 as QualifiedType
                val walker = captured as QualifierWalker
                val skipRaw = walker.skipRaw
                val type = qualified.type
                if (skipRaw) {
                    // With skipRaw set, a type whose flexible form is a RawTypeNode yields null.
                    // Its arguments are then not walked at all.
                    val flexible = if (type != null) TypeOps.asFlexible(type) else null
                    val raw = flexible as? RawTypeNode
                    if (raw != null) {
                        return null
                    }
                }
                var result: Any? = null
                if (type != null) {
                    // The simple form of the type is used directly when there is one. For a
                    // flexible type, its lower bound is tried.
                    var simple = TypeOps.asSimple(type)
                    if (simple == null) {
                        val flexible = TypeOps.asFlexible(type)
                        if (flexible != null) {
                            simple = TypeOps.lowerBound(flexible)
                            if (simple == null) {
                                simple = TypeOps.asSimple(type)!!
                            }
                        } else {
                            simple = TypeOps.asSimple(type)!!
                        }
                    }
                    val constructor = TypeOps.constructorOf(simple)
                    if (constructor != null) {
                        val parameters: Iterable<*> = constructor.parameters
                        // Argument access below works only on TypeNode. Any other type object
                        // throws IllegalArgumentException naming its class.
                        if (type !is TypeNode) {
                            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ")
                                .append(type).append(", ")
                            throw IllegalArgumentException(
                                TypeDebug.appendClassName(kotlin.jvm.internal.ReflectionFactory(), type.javaClass, builder).toString()
                            )
                        }
                        val arguments: Iterable<*> = type.arguments()
                        // zip stops at the shorter of the two sequences. So if parameters and
                        // arguments differ in length, the extra entries get no QualifiedType.
                        result = parameters.zip(arguments) { typeParameter, argument ->
                            val projection = argument as ProjectionNode
                            val parameterNode = typeParameter as TypeParameterNode
                            val qualifiers = qualified.qualifiers
                            if (TypeOps.isStar(projection)) {
                                // A star argument carries no type and inherits the enclosing
                                // qualifiers unchanged.
                                QualifiedType(null, qualifiers, parameterNode)
                            } else {
                                val argumentType = TypeOps.typeOf(projection)
                                // Otherwise the argument's qualifiers come from the enclosing
                                // qualifiers combined with the argument type's own annotations,
                                // read by the qualifier reader of the resolver components.
                                val computed = ((walker.context as ResolutionContext).components as ResolverComponents)
                                    .qualifierReader.extract(qualifiers, argumentType.annotations)
                                QualifiedType(argumentType, computed, parameterNode)
                            }
                        }
                    }
                }
                result
            }
            11 -> {
                val callable = p1 as CallableMember
                // Returns the type of the callable's value parameter at the same index as the
                // captured parameter. If the callable has fewer parameters, the list lookup
                // throws.
                callable.valueParameters()[(captured as ValueParameterNode).index].type
            }
            12 -> {
                // Reads, by reflection, the annotations on every declared method, constructor and
                // field of the class into maps keyed by member signature. The three maps are
                // returned together as LoadedAnnotations.
                val kotlinClass = p1 as RuntimeClassHandle
                val loader = captured as x_2
                val memberAnnotations = HashMap<Any?, Any?>()
                val propertyConstants = HashMap<Any?, Any?>()
                val annotationDefaults = HashMap<Any?, Any?>()
                // The visitor writes into memberAnnotations and propertyConstants.
                // annotationDefaults is not handed to anything in this branch, so it is returned
                // empty.
                val visitor = MemberVisitor(loader, memberAnnotations, propertyConstants)
                val klass = kotlinClass.klass
                for (method in klass.declaredMethods) {
                    val name = Identifier.of(method.name)
                    val builder = StringBuilder("(")
                    for (parameterType in method.parameterTypes) {
                        builder.append(Signatures.descriptorOf(parameterType))
                    }
                    // The descriptor is the parameter descriptors in parentheses followed by the
                    // return descriptor. For parameter descriptors A and B with return descriptor
                    // R, it is "(AB)R".
                    val desc = builder.append(")").append(Signatures.descriptorOf(method.returnType)).toString()
                    val methodVisitor = visitor.visitMethod(name, desc)
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = t_2.z(t_2.r(annotation))
                        val classId = Signatures.classIdOf(annotationClass)
                        val source = RuntimeAnnotationSource(annotation)
                        val argumentVisitor = ((methodVisitor.owner as MemberVisitor).loader as x_2)
                            .I(classId, source, methodVisitor.annotations)
                        if (argumentVisitor != null) {
                            AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    // Parameter annotations use the reflected index directly, one array per
                    // parameter.
                    for (index in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[index]) {
                            val annotationClass = t_2.z(t_2.r(annotation))
                            val argumentVisitor = methodVisitor.visitParameterAnnotation(
                                index, Signatures.classIdOf(annotationClass), RuntimeAnnotationSource(annotation)
                            )
                            if (argumentVisitor != null) {
                                AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    // visitEnd closes each method's visitor before the next member is visited.
                    methodVisitor.visitEnd()
                }
                for (constructor in klass.declaredConstructors) {
                    val name = ReservedNames.CONSTRUCTOR
                    val builder = StringBuilder("(")
                    for (parameterType in constructor.parameterTypes) {
                        builder.append(Signatures.descriptorOf(parameterType))
                    }
                    // Constructors are all registered under the reserved constructor name, with a
                    // descriptor ending in "V".
                    val desc = builder.append(")V").toString()
                    val constructorVisitor = visitor.visitMethod(name, desc)
                    for (annotation in constructor.declaredAnnotations) {
                        val annotationClass = t_2.z(t_2.r(annotation))
                        val classId = Signatures.classIdOf(annotationClass)
                        val source = RuntimeAnnotationSource(annotation)
                        val argumentVisitor = ((constructorVisitor.owner as MemberVisitor).loader as x_2)
                            .I(classId, source, constructorVisitor.annotations)
                        if (argumentVisitor != null) {
                            AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = constructor.parameterAnnotations
                    if (parameterAnnotations.isNotEmpty()) {
                        // Annotated parameters are aligned to the end of the parameter list.
                        val offset = constructor.parameterTypes.size - parameterAnnotations.size
                        for (index in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[index]) {
                                val annotationClass = t_2.z(t_2.r(annotation))
                                val argumentVisitor = constructorVisitor.visitParameterAnnotation(
                                    index + offset, Signatures.classIdOf(annotationClass), RuntimeAnnotationSource(annotation)
                                )
                                if (argumentVisitor != null) {
                                    AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    constructorVisitor.visitEnd()
                }
                for (field in klass.declaredFields) {
                    val name = Identifier.of(field.name)
                    val desc = Signatures.descriptorOf(field.type)
                    val signature = MemberSignature(name.asString() + "#" + desc)
                    val annotations = ArrayList<Any?>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = t_2.z(t_2.r(annotation))
                        val classId = Signatures.classIdOf(annotationClass)
                        val source = RuntimeAnnotationSource(annotation)
                        val argumentVisitor = (visitor.loader as x_2).I(classId, source, annotations)
                        if (argumentVisitor != null) {
                            AnnotationArguments.visit(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    // A field enters memberAnnotations only when at least one annotation was
                    // recorded for it.
                    if (!annotations.isEmpty()) {
                        (visitor.memberAnnotations as HashMap<Any?, Any?>).put(signature, annotations)
                    }
                }
                LoadedAnnotations(memberAnnotations, propertyConstants, annotationDefaults)
            }
            13 -> {
                val builder = p1 as DescriptorBuilder
                // Resets the builder's annotations to an empty list.
                builder.annotations = emptyList()
                Unit
            }
            14 -> {
                val index = (p1 as Number).toInt()
                val descriptor = captured as GeneratedDescriptor
                // Same "name: serialName" text as case 8, read from a GeneratedDescriptor through
                // elementDescriptor.
                descriptor.names[index] + ": " + descriptor.elementDescriptor(index).serialName()
            }
            15 -> {
                val builder = p1 as DescriptorBuilder
                val serializer = captured as TripleCodec
                // Declares the three elements in the order first, second, third, each with its
                // component serializer's descriptor.
                DescriptorBuilder.element(builder, "first", serializer.first.descriptor)
                DescriptorBuilder.element(builder, "second", serializer.second.descriptor)
                DescriptorBuilder.element(builder, "third", serializer.third.descriptor)
                Unit
            }
            16 -> {
                val variableName = p1 as String
                // Passes the variable name to each listener of the captured source, in the order
                // the listeners are iterated.
                for (listener in (captured as VariableSource).listeners) {
                    listener.invoke(variableName)
                }
                Unit
            }
            17 -> {
                val variableName = p1 as String
                // Same forwarding as case 16, for the listeners of a VariableRegistry.
                for (listener in (captured as VariableRegistry).listeners) {
                    listener.invoke(variableName)
                }
                Unit
            }
            18 -> {
                val node = p1 as JsonNode
                val encoder = captured as TreeEncoder
                // Stores the node under the last entry of the encoder's tags.
                encoder.putElement(encoder.tags.last(), node)
                Unit
            }
            19 -> {
                (captured as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = p1 as JsonNode
                Unit
            }
            // When an element is the captured collection itself, it is printed as a marker.
            // Calling toString on it would print the collection inside itself again.
            20 -> if (p1 === captured) "(this Collection)" else p1.toString()
            // Returns the counter's value and then increments it.
            21 -> (captured as IdCounter).counter.getAndIncrement()
            22 -> {
                val view = p1 as RecyclerView
                // Gives the view the captured pool, so every view configured by this lambda shares
                // one recycled-view pool.
                view.setRecycledViewPool(captured as RecyclerView.RecycledViewPool)
                Unit
            }
            23 -> {
                // Returns true only for a callable of kind 1 whose containing class's qualified
                // name is a key of mappedClasses. Every other kind returns false without looking
                // at the container.
                val callable = p1 as CallableMember
                var mapped = false
                if (callable.kind == 1) {
                    // For kind 1, a containing declaration that is not a ClassNode makes this cast
                    // throw.
                    val declaration = callable.containingDeclaration() as ClassNode
                    val qualifiedName = DescriptorPaths.qualifiedNameOf(declaration)
                    if (PlatformClassMap.mappedClasses.containsKey(qualifiedName)) {
                        mapped = true
                    }
                }
                mapped
            }
            // Looks up the built-in type for the captured primitive kind's type name in the
            // module's built-ins.
            24 -> (p1 as ModuleNode).builtIns().typeFor((captured as PrimitiveKind).typeName())
            // IntRange bounds are inclusive, so "hello" with 1..3 gives "ell".
            25 -> (captured as CharSequence).substring(p1 as IntRange)
            26 -> {
                val reader = p1 as StateReader
                // One "?" is emitted per id, and the ids are passed as strings in the same order.
                // For example, the set {3, 7} yields "IN\n (?, ?)" with arguments "3" and "7".
                val ids = (captured as Set<*>).map { it.toString() }
                // The ids are bound as arguments instead of being written into the SQL text.
                val query = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n "
                    .plus(ids.joinToString(", ", "(", ")") { "?" })
                // Returns the rows of raw_json whose id is among the captured ids, with their JSON
                // data.
                reader.db.rawQuery(query, ids.toTypedArray())
            }
            27 -> {
                val fqName = p1 as QualifiedName
                val module = captured as ModuleImpl
                // Creates a lazy package view for the given name inside the captured module,
                // sharing the module's storage manager.
                LazyPackageView(module, fqName, module.storageManager)
            }
            28 -> {
                (captured as CompactSet).add(p1)
                Unit
            }
            else -> (p1 as ModuleNode).builtIns().arrayTypeFor(captured as ArrayKind)
        }
    }
}
