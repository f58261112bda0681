/*
 * Holds many unrelated one-argument callbacks in one class, and the integer kind picks which
 * branch of invoke runs. Each instance keeps two values, owner and argument, whose types depend on
 * the kind, and invoke casts them and its parameter before using them. Some branches apply a new
 * property value to an Android view or adapter, some update variables or futures, and others
 * resolve classes and descriptors from names. Nothing is shared between instances beyond the
 * objects passed in at construction, and a value of the wrong type for its kind fails with
 * ClassCastException.
 */
package app.binding

import android.net.Uri
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.televizyo.app.R
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * Kinds 0 to 27 each have their own branch, and any other kind falls to the last one, which
 * removes a pending Runnable. Kind and the two captured values never change after construction, so
 * one instance always runs the same branch.
 */
class DispatchLambda(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds a kind 13 callback with the binder as owner and the resolver as argument, which are
     * the only two values that branch reads.
     */
    constructor(source: fj.ActionBinder, view: cj.DivView, resolver: uk.ExpressionResolver, layout: jj.DivFrameLayout) : this(13, source, resolver)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null throwable means success. A non-null one means the awaited work failed or
                // was cancelled.
                val th = p1 as Throwable?
                val completer = owner as w.Completer<Any?>
                // A cancellation is forwarded as cancel(true), and any other throwable goes to setException.
                // In both cases tag, future and cancellationFuture are cleared only when that call returns true,
                // but attemptedSetting is always set.
                if (th != null) {
                    if (th is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(th)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    // With no throwable, the completed value of argument is handed to set.
                    completer.set((argument as yp.Deferred<*>).getCompleted())
                }
                return Unit
            }
            // Used as a predicate over elements. Its side effect collects the evaluated transition
            // selector of each state element into the deque in visit order.
            1 -> {
                val result = p1 as fl.Element
                if (result is fl.StateElement) {
                    val item = result.data.transitionAnimationSelector.evaluate(argument as uk.ExpressionResolver)
                    (owner as ArrayDeque<Any?>).addLast(item)
                }
                // Returns true whatever the result type; only fl.StateElement adds an item.
                return true
            }
            // Passes the loaded image, possibly null, to the wrapped callback first. It then
            // clears the view's bitmap-load tag, so the view no longer holds a reference to that
            // load once it is delivered.
            2 -> {
                val view = p1 as yi.LoadedImage?
                (owner as Function1<Any?, Any?>).invoke(view)
                (argument as jj.DivLoadableImageView).setTag(R.id.bitmap_load_references_tag, null)
                return Unit
            }
            // A new accessibility property key is built on each call, tied to the
            // state-description tag, the state-description content-change type and API level R.
            // The description string is then stored on the view through it.
            3 -> {
                val desc = p1 as String
                val key = r0.AccessibilityViewProperty(R.id.tag_state_description, CharSequence::class.java, AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION, Build.VERSION_CODES.R, 2)
                val arg0 = argument as View
                key.set(arg0, desc)
                return Unit
            }
            // If clipping is turned off on the container, the parent's clipChildren is also turned
            // off, so content drawn past the container's bounds is not cut by the parent. Turning
            // clipping back on never restores the parent's flag.
            4 -> {
                val clip = (p1 as Boolean)
                val arg0 = argument as ViewGroup
                (arg0 as jj.ClippingContainer).setNeedClipping(clip)
                val parent = arg0.parent
                if (!clip && parent is ViewGroup) {
                    parent.clipChildren = false
                }
                return Unit
            }
            5 -> {
                val x = (p1 as fl.Orientation)
                // Every value other than HORIZONTAL maps to VERTICAL.
                val orientation = if (x == fl.Orientation.HORIZONTAL) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                (owner as jj.DivLinearLayout).setOrientation(orientation)
                return Unit
            }
            // HORIZONTAL gives wrap direction 0, and every other orientation gives 1.
            6 -> {
                val direction = p1 as fl.Orientation
                val wrapDirection = if (direction == fl.Orientation.HORIZONTAL) 0 else 1
                (owner as jj.DivWrapLayout).setWrapDirection(wrapDirection)
                return Unit
            }
            // Maps the declared image scale to a view scale type and applies it on each change.
            7 -> {
                val p = p1 as fl.ImageScale
                val scale = ea.SizeUtils.toScaleType(p)
                (argument as jj.DivImageView).setImageScale(scale)
                return Unit
            }
            // The when covers every keyboard type, so each value gets exactly one flag set.
            // NUMBER, for example, allows a sign and a decimal point.
            8 -> {
                val p = p1 as fl.KeyboardType
                // Android InputType flags for each keyboard type
                val inputType = when (p) {
                    fl.KeyboardType.SINGLE_LINE_TEXT -> InputType.TYPE_CLASS_TEXT
                    fl.KeyboardType.MULTI_LINE_TEXT -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    fl.KeyboardType.PHONE -> InputType.TYPE_CLASS_PHONE
                    fl.KeyboardType.NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    fl.KeyboardType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    fl.KeyboardType.URI -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                    fl.KeyboardType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                val arg0 = argument as jj.DivInputView
                arg0.inputType = inputType
                // Only the multi-line type lets text wrap. Every other type scrolls on a single
                // line.
                arg0.setHorizontallyScrolling(p != fl.KeyboardType.MULTI_LINE_TEXT)
                return Unit
            }
            // The ref is updated even when the state is null. The text and cursor position are
            // pushed into the view only for a non-null state, and text is set before the selection
            // so the cursor index applies to the new text.
            9 -> {
                val m = p1 as zi.InputState?
                (owner as Ref.ObjectRef<Any?>).element = m
                if (m != null) {
                    val text = m.text
                    val arg0 = argument as jj.DivInputView
                    arg0.setText(text)
                    arg0.setSelection(m.cursor)
                }
                return Unit
            }
            // Writes the new text into the variable whose name is held in the ref. While that ref
            // is null, edits are not propagated.
            10 -> {
                val content = p1 as String
                val search = (owner as Ref.ObjectRef<Any?>).element
                if (search != null) {
                    (argument as cj.DivView).setVariable(search as String, content)
                }
                return Unit
            }
            // The numeric parameter is only cast and converted; the result is discarded. All
            // variable names from the view's controller are then appended to the shared name
            // collection.
            11 -> {
                (p1 as Number).toLong()
                (owner as fj.VariableNames).names.addAll((argument as uk.ViewVariables).variableController.names())
                return Unit
            }
            // Used as a predicate. It is true only for the tab whose evaluated title equals the
            // captured string exactly.
            12 -> {
                val p = (p1 as fl.TabItem)
                return p.title.evaluate(owner as uk.ExpressionResolver) == argument as String
            }
            // The URL is evaluated with the captured resolver. The action handler provider is
            // queried only when the URL is non-null, and requireNotNull throws
            // IllegalArgumentException if it yields null.
            13 -> {
                val action = p1 as fl.ActionData
                val handlers = (owner as fj.ActionBinder).handlers
                val resolver = argument as uk.ExpressionResolver
                val url = action.url?.evaluate(resolver) as Uri?
                if (url != null) {
                    requireNotNull((handlers.actionHandler as gl.Provider).get())
                }
                return Unit
            }
            // The overlay view is made visible even when the result is null. The image view is
            // shown and filled only for a drawable or bitmap result, and other result types leave
            // it visible with its old content.
            14 -> {
                val result = p1 as yi.LoadedImage?
                if (result != null) {
                    val view = argument as ImageView
                    view.visibility = View.VISIBLE
                    if (result is yi.LoadedDrawable) {
                        view.setImageDrawable(result.drawable)
                    } else if (result is yi.LoadedBitmap) {
                        view.setImageBitmap(result.bitmap)
                    }
                }
                (owner as ti.ImageOverlayView).setVisibility(View.VISIBLE)
                return Unit
            }
            // Tracks visibility per item in a map, and the list holds only visible items, ordered
            // by their original index. Only a change between gone and not gone touches the list,
            // and the map is updated in every case.
            15 -> {
                val visibility = (p1 as fl.Visibility)
                val adapter = owner as fj.VisibleItemsAdapter
                val map = adapter.visibilityByItem
                val block = argument as IndexedValue<*>
                val wasVisible = map[block.value] as Boolean? ?: false
                val isVisible = visibility != fl.Visibility.GONE
                val elements = adapter.visibleItems
                if (!wasVisible && isVisible) {
                    // Insert before the first block with a higher original index
                    var index = 0
                    val iterator = elements.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if ((iterator.next() as IndexedValue<*>).index > block.index) break
                        index++
                    }
                    val found = index.takeIf { i -> i != -1 }
                    val position = found ?: elements.size
                    elements.add(position, block)
                    adapter.notifyItemInserted(position)
                } else if (wasVisible && !isVisible) {
                    // Removes the block at its current list position and notifies the adapter with
                    // that same position, so the adapter and the list stay in step.
                    val index = elements.indexOf(block)
                    elements.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                map[block.value] = isVisible
                return Unit
            }
            // Inserts argument at position owner. List.add throws IndexOutOfBoundsException when
            // that position is greater than the list size.
            16 -> {
                (p1 as MutableList<Any?>).add(owner as Int, argument)
                return Unit
            }
            // The transform in argument receives the current array and its result replaces the
            // variable's value. The variable itself is returned whether or not the update
            // happened.
            17 -> {
                val variable = p1 as variables.Variable
                val view = owner as cj.DivView
                val v = variable as? uj.ArrayVariable
                // A non-array variable or a value that is not a JSONArray is reported through
                // hc.DivUtils.reportError and left unchanged.
                if (v == null) {
                    hc.DivUtils.reportError(view.view, IllegalArgumentException("Action requires array variable"))
                } else {
                    val json = variable.value() as? JSONArray
                    if (json == null) {
                        hc.DivUtils.reportError(view.view, IllegalArgumentException("Invalid variable value"))
                    } else {
                        v.set((argument as Function1<JSONArray, JSONArray>).invoke(json))
                    }
                }
                return variable
            }
            // The selected id is recorded before the pager is touched, so it is kept even when no
            // page exists yet.
            18 -> {
                val id = (p1 as Number).toLong()
                (owner as ij.TabSelection).selectedId = id
                val page = (argument as jj.DivTabsLayout).divTabsAdapter?.page
                if (page != null) {
                    // Clamps the Long to the Int range. For example, 5,000,000,000 becomes
                    // Int.MAX_VALUE and -5,000,000,000 becomes Int.MIN_VALUE.
                    val position = if (id in Int.MIN_VALUE..Int.MAX_VALUE) id.toInt() else if (id > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    val pager: sk.Pager = page.pager as sk.TabsPager
                    // Scrolling with animation happens only when the pager is not already on that
                    // position, which avoids a redundant smooth scroll.
                    if (pager.getCurrentItem() != position) {
                        pager.setCurrentItem(position, true)
                    }
                }
                return Unit
            }
            19 -> {
                val accessorName = p1 as uo.Name
                val property: descriptors.FunctionDescriptor = owner as descriptors.FunctionDescriptor
                // A matching property name yields only that property's collection; otherwise the declared
                // and supertype functions of the name are combined.
                return if (property.name == accessorName) {
                    listOf(property)
                } else {
                    val scope = argument as io.JavaMemberScope
                    val list = io.JavaMemberScope.declaredFunctions(scope, accessorName)
                    // The resulting list holds the supertype functions first, followed by the
                    // declared ones.
                    io.JavaMemberScope.supertypeFunctions(scope, accessorName) + list
                }
            }
            // Returns a class descriptor for a nested name, or null when no source yields one.
            20 -> {
                val name = p1 as uo.Name
                val scope = owner as io.JavaMemberScope
                val contains = scope.nestedClassNames.invoke().contains(name)
                val context = argument as xk.LazyResolverContext
                val ownerDescriptor = scope.ownerDescriptor
                var result: Any? = null
                // Lookups are tried in order: the nested class names, then the generated class names, then the
                // enum entries. The first source that contains the name decides the result.
                if (contains) {
                    val finder = (context.components as ho.ResolverComponents).javaClassFinder
                    val classId = bp.DescriptorHelpers.classId(ownerDescriptor)!!.createNestedClassId(name)
                    val packageFqName = classId.packageFqName
                    // The nested class is loaded by its JVM binary name. Package a.b with relative
                    // name Outer.Inner gives "a.b.Outer$Inner", and a root package gives just
                    // "Outer$Inner".
                    val relativeName = classId.relativeClassName.asString().replace('.', '$')
                    val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relativeName else relativeName
                    val loadedClass = qm.ClassLoading.tryLoadClass(finder.classLoader, className)
                    val reflectClass = if (loadedClass != null) ao.ReflectJavaClass(loadedClass) else null
                    if (reflectClass != null) {
                        result = io.JavaClassDescriptor(context, ownerDescriptor, reflectClass, null)
                    }
                } else if (scope.generatedClassNames.invoke().contains(name)) {
                    val generated = q5.SmallLists.create()
                    ((context.components as ho.ResolverComponents).generatedClasses as cp.GeneratedNestedClasses).generate(context, ownerDescriptor, name, generated)
                    val classes = q5.SmallLists.compact(generated)
                    // No generated class leaves the result null, exactly one is used, and more
                    // than one is an error.
                    val size = classes.b()
                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $classes")
                        }
                        result = classes.single() as un.ClassDescriptor
                    }
                } else {
                    // An enum entry gets a descriptor created with the owner's storage manager, a
                    // lazily computed value, its resolved annotations and its source element.
                    val sourceClass = scope.enumEntries.invoke()[name]
                    if (sourceClass != null) {
                        val storage = (context.components as ho.ResolverComponents).storageManager
                        val lazyValue = kp.LazyValue(storage, io.ScopeNames(scope, 2))
                        val components = context.components as ho.ResolverComponents
                        result = xn.EnumEntryClassDescriptor.create(
                            components.storageManager, scope.ownerDescriptor, name, lazyValue,
                            s5.AnnotationResolver.resolve(context, sourceClass), components.sourceElementFactory.of(sourceClass)
                        )
                    }
                }
                return result
            }
            // Resolves a class requested by name in a package. It looks for a Kotlin binary class
            // first, either through the given Java class or by class id, and otherwise falls back
            // to a reflected Java class.
            21 -> {
                val request = p1 as io.ClassLookupRequest
                val scope = owner as io.JavaPackageScope
                val classId = names.ClassId(scope.packageFragment.g, request.name)
                val context = argument as xk.LazyResolverContext
                val ownContext = scope.context
                var sourceClass = request.javaClass
                val found: mo.FoundClass?
                if (sourceClass != null) {
                    val finder = (context.components as ho.ResolverComponents).kotlinClassFinder
                    val loadedClass = qm.ClassLoading.tryLoadClass(finder.classLoader, sourceClass.fqName().asString())
                    found = if (loadedClass != null) {
                        val binaryClass = qm.KotlinBinaryClasses.fromClass(loadedClass)
                        // Only a class that yields a Kotlin binary class counts as found. A plain
                        // Java class leaves found null, so the branch below treats it as not
                        // found.
                        if (binaryClass != null) mo.FoundClass(binaryClass, 4) else null
                    } else {
                        null
                    }
                } else {
                    found = (context.components as ho.ResolverComponents).kotlinClassFinder.findKotlinClass(classId, to.MetadataVersion.INVALID_VERSION)
                }
                val kotlinClass = if (found != null) found.binaryClass as zn.KotlinClass else null
                val kotlinClassId = if (kotlinClass != null) signatures.Signatures.classIdOf(kotlinClass.klass) else null
                // Lookup continues only for a top-level, non-local Kotlin class or when there is
                // no Kotlin class at all. A nested Kotlin class id skips to the null return.
                if (kotlinClassId == null || (kotlinClassId.relativeClassName.parent().isRoot() && !kotlinClassId.isLocal)) {
                    var lookup: Any = io.KotlinClassNotFound
                    if (kotlinClass != null) {
                        // Only CLASS kinds are resolved to a descriptor. Other kinds set lookup to
                        // io.SyntheticKotlinClass, which ends in a null return.
                        if (kotlinClass.header.kind as oo.ClassHeaderKind == oo.ClassHeaderKind.CLASS) {
                            val resolver = (ownContext.components as ho.ResolverComponents).descriptorResolver
                            val classData = resolver.readClassData(kotlinClass)
                            // A class whose data cannot be read, or that resolves to no
                            // descriptor, keeps the not-found lookup and so falls back to the Java
                            // path below.
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                resolver.components.descriptorResolver.resolveClass(signatures.Signatures.classIdOf(kotlinClass.klass), classData)
                            }
                            if (descriptor != null) {
                                lookup = io.KotlinClassFound(descriptor)
                            }
                        } else {
                            lookup = io.SyntheticKotlinClass
                        }
                    }
                    // io.KotlinClassFound returns its descriptor directly, io.SyntheticKotlinClass yields null, and io.KotlinClassNotFound falls
                    // back to loading the class by name. Any other lookup type throws.
                    if (lookup is io.KotlinClassFound) {
                        return lookup.descriptor
                    } else if (lookup !is io.SyntheticKotlinClass) {
                        if (lookup !is io.KotlinClassNotFound) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (sourceClass == null) {
                            val finder = (context.components as ho.ResolverComponents).javaClassFinder
                            val packageFqName = classId.packageFqName
                            // Builds the same binary name as the nested-class branch: package plus
                            // relative name with '.' replaced by '$', so Outer.Inner in a.b loads
                            // "a.b.Outer$Inner".
                            val relativeName = classId.relativeClassName.asString().replace('.', '$')
                            val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relativeName else relativeName
                            val loadedClass = qm.ClassLoading.tryLoadClass(finder.classLoader, className)
                            sourceClass = if (loadedClass != null) ao.ReflectJavaClass(loadedClass) else null
                        }
                        if (sourceClass != null) {
                            val packageFqName = sourceClass.fqName()
                            if (packageFqName != null && !packageFqName.isRoot()) {
                                val parentFqName = packageFqName.parent()
                                val ownerPackage = scope.packageFragment
                                // The class is built only when the parent of sourceClass.fqName()
                                // equals the scope's own package name.
                                if (parentFqName == ownerPackage.g) {
                                    return io.JavaClassDescriptor(context, ownerPackage, sourceClass, null)
                                }
                            }
                        }
                    }
                }
                return null
            }
            // Builds a descriptor only for names present in the provider's declarations. It shares
            // the provider's enum member names and has no source element. An unknown name returns
            // null.
            22 -> {
                val name = p1 as uo.Name
                val provider = owner as f6.EnumEntryClasses
                val declaration = provider.declarations[name]
                if (declaration != null) {
                    val scope = argument as jp.DeserializedClassDescriptor
                    return xn.EnumEntryClassDescriptor.create(
                        (scope.context.components as ho.ResolverComponents).storageManager, scope, name, provider.enumMemberNames,
                        jp.DeserializedAnnotations((scope.context.components as ho.ResolverComponents).storageManager, fi.EnumEntryAnnotations(9, scope, declaration)), un.SourceElement.NO_SOURCE
                    )
                }
                return null
            }
            23 -> {
                val index = (p1 as Number).toInt()
                // Owner may be null, in which case only the array lookup applies.
                val featureLookup = owner as mo.FeatureLookup?
                if (featureLookup != null) {
                    val byIndex = featureLookup.byIndex
                    if (byIndex != null) {
                        val feature = byIndex[index]
                        if (feature != null) return feature
                    }
                }
                // The map entry takes priority over the array. For example, with an array of size
                // 3, index 3 or -1 returns mo.Feature.UNKNOWN.
                if (index >= 0) {
                    val all = argument as Array<mo.Feature>
                    if (index <= all.size - 1) {
                        return all[index]
                    }
                }
                return mo.Feature.UNKNOWN
            }
            // Decides whether an annotation applies to a type. A Java annotation that is freshly
            // supported as type-use, or that sits in type parameter bounds, is accepted at once.
            // Otherwise the annotation is accepted only when the type argument is a primitive
            // array and the annotation's @Target meta-annotation lists TYPE.
            24 -> {
                val typeArgument = (argument as mo.TypeArgument).type
                val typeResolver = owner as cj.TypeResolver
                val annotation = p1 as vn.AnnotationDescriptor
                if (annotation is io.JavaAnnotationDescriptor) {
                    if (annotation.isFreshlySupportedTypeUseAnnotation) {
                        return true
                    }
                    if (typeResolver.position == eo.TypePosition.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                if (typeArgument != null) {
                    val descriptor = (typeArgument as lp.KotlinType).v0().g()
                    if (descriptor != null && rn.BuiltInTypes.primitiveArrayKind(descriptor) != null) {
                        val targets = eo.AnnotationHelpers.findMetaAnnotation(annotation, rn.ReservedNames.TARGET_ANNOTATION)
                        if (targets != null) {
                            val names = eo.AnnotationHelpers.enumArgumentNames(targets, false)
                            if (names.any { it == "TYPE" }) {
                                return true
                            }
                        }
                    }
                }
                return false
            }
            // Notifies the observer only when the value differs by equals from the last one seen.
            // For example, setting 1, then 1, then 2 gives two notifications. The ref keeps the
            // latest value between calls.
            25 -> {
                val p = p1 as variables.Variable
                val v = p.value()
                val data = owner as Ref.ObjectRef<Any?>
                if (data.element != v) {
                    data.element = v
                    (argument as oi.ValueObserver).onChanged(v)
                }
                return Unit
            }
            // The callback runs only when the map has no entry for the variable's name, or when
            // that entry is null.
            26 -> {
                val p = p1 as variables.Variable
                val id = p.name()
                if (((owner as androidx.appcompat.widget.e4_2).c as LinkedHashMap<Any?, Any?>)[id] == null) {
                    (argument as Function1<variables.Variable, Any?>).invoke(p)
                }
                return Unit
            }
            // Appends one transactional patch that wraps the captured list.
            27 -> {
                (p1 as MutableList<Any?>).add(zk.Patch(argument as List<Any?>, zk.PatchMode.TRANSACTIONAL))
                return Unit
            }
            else -> {
                (owner as zp.MainThreadHandler).handler.removeCallbacks(argument as Runnable)
                return Unit
            }
        }
    }
}
