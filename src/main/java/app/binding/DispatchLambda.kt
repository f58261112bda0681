package app.binding

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.televizyo.app.R
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * One Function1 whose behaviour is chosen by kind. The meanings of owner and argument depend on
 * kind, and passing the wrong types fails with a ClassCastException on invoke.
 */
class DispatchLambda(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Always kind 13; only source and resolver are kept, as owner and argument.
     */
    constructor(source: fj.ActionBinder, view: cj.DivView, resolver: uk.ExpressionResolver, layout: jj.DivFrameLayout) : this(13, source, resolver)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val th = p1 as Throwable?
                val owner0 = owner as w.Completer<Any?>
                // A cancellation is forwarded as cancel(true), and any other throwable goes to setException.
                // In both cases a, b and c are cleared only when that call returns true, but attemptedSetting is
                // always set.
                if (th != null) {
                    if (th is CancellationException) {
                        owner0.attemptedSetting = true
                        val future = owner0.b
                        if (future != null && future.delegate.cancel(true)) {
                            owner0.a = null
                            owner0.b = null
                            owner0.c = null
                        }
                    } else {
                        owner0.attemptedSetting = true
                        val future = owner0.b
                        if (future != null && future.delegate.setException(th)) {
                            owner0.a = null
                            owner0.b = null
                            owner0.c = null
                        }
                    }
                } else {
                    // With no throwable, the completed value of argument is handed to set.
                    owner0.set((argument as yp.Deferred<*>).getCompleted())
                }
                return Unit
            }
            1 -> {
                val result = p1 as fl.Element
                if (result is fl.StateElement) {
                    val item = result.data.transitionAnimationSelector.a(argument as uk.ExpressionResolver)
                    (owner as ArrayDeque<Any?>).addLast(item)
                }
                // Returns true whatever the result type; only fl.StateElement adds an item.
                return true
            }
            2 -> {
                val view = p1 as yi.LoadedImage?
                (owner as Function1<Any?, Any?>).invoke(view)
                ((argument as jj.DivLoadableImageView) as sj.LoadableImage).setTag(R.id.bitmap_load_references_tag, null)
                return Unit
            }
            3 -> {
                val desc = p1 as String
                val key = r0.AccessibilityViewProperty(R.id.tag_state_description, CharSequence::class.java, 64, 30, 2)
                val arg0 = argument as View
                key.set(arg0, desc)
                return Unit
            }
            4 -> {
                val clip = (p1 as Boolean)
                val arg0 = argument as ViewGroup
                (arg0 as jj.ClippingContainer).setNeedClipping(clip)
                val parent = arg0.parent
                // The parent's clipChildren is turned off only when clipping is disabled. Enabling
                // clipping does not restore it.
                if (!clip && parent is ViewGroup) {
                    parent.clipChildren = false
                }
                return Unit
            }
            5 -> {
                val x = (p1 as fl.t4_2)
                // Every value other than HORIZONTAL maps to 1.
                val orientation = if (x == fl.t4_2.HORIZONTAL) 0 else 1
                (owner as jj.DivLinearLayout).setOrientation(orientation)
                return Unit
            }
            6 -> {
                val direction = p1 as fl.t4_2
                val wrapDirection = if (direction == fl.t4_2.HORIZONTAL) 0 else 1
                (owner as jj.DivWrapLayout).setWrapDirection(wrapDirection)
                return Unit
            }
            7 -> {
                val p = p1 as fl.d8_2
                val scale = ea.SizeUtils.toScaleType(p)
                (argument as jj.DivImageView).setImageScale(scale)
                return Unit
            }
            8 -> {
                val p = p1 as fl.w8_2
                // Android InputType flags for each keyboard type
                val inputType = when (p.ordinal) {
                    0 -> 1
                    1 -> 131073
                    2 -> 3
                    3 -> 12290
                    4 -> 33
                    5 -> 17
                    6 -> 129
                    else -> throw NoWhenBranchMatchedException()
                }
                val arg0 = argument as jj.DivInputView
                arg0.inputType = inputType
                // Only MULTI_LINE_TEXT turns horizontal scrolling off.
                arg0.setHorizontallyScrolling(p != fl.w8_2.MULTI_LINE_TEXT)
                return Unit
            }
            9 -> {
                val m = p1 as zi.InputState?
                (owner as Ref.ObjectRef<Any?>).element = m
                if (m != null) {
                    val text = m.text
                    val arg0 = argument as jj.DivInputView
                    arg0.setText(text)
                    // The selection is applied after the text so that the index refers to the new
                    // text.
                    arg0.setSelection(m.cursor)
                }
                return Unit
            }
            10 -> {
                val content = p1 as String
                val search = (owner as Ref.ObjectRef<Any?>).element
                if (search != null) {
                    (argument as cj.DivView).setVariable(search as String, content)
                }
                return Unit
            }
            11 -> {
                (p1 as Number).toLong()
                (owner as fj.VariableNames).names.addAll((argument as uk.ViewVariables).variableController.c())
                return Unit
            }
            12 -> {
                val p = (p1 as fl.TabItem)
                return p.title.a(owner as uk.ExpressionResolver) == argument as String
            }
            13 -> {
                val arg0 = p1 as fl.w0_2
                val o = owner as fj.ActionBinder
                val g = o.handlers
                val data = argument as uk.ExpressionResolver
                val function0 = arg0.d
                val url = function0?.a(data) as Uri?
                if (url != null) {
                    a0.Preconditions.requireNotNull((g.actionHandler as gl.Provider).get())
                }
                return Unit
            }
            14 -> {
                val result = p1 as yi.LoadedImage?
                if (result != null) {
                    val view = argument as ImageView
                    // 0 is View.VISIBLE.
                    view.visibility = 0
                    if (result is yi.LoadedDrawable) {
                        view.setImageDrawable(result.drawable)
                    } else if (result is yi.LoadedBitmap) {
                        view.setImageBitmap(result.bitmap)
                    }
                }
                (owner as ti.ImageOverlayView).setVisibility(0)
                return Unit
            }
            15 -> {
                val visibility = (p1 as fl.mj_2)
                val adapter = owner as fj.VisibleItemsAdapter
                val map = adapter.visibilityByItem
                val block = argument as IndexedValue<*>
                val wasVisible = map[block.value] as Boolean? ?: false
                val isVisible = visibility != fl.mj_2.GONE
                val elements = adapter.visibleItems
                // The list and adapter change only on a visibility transition. Missing map entries
                // count as not visible, and the map is rewritten on every call.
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
                    // When the block was visible it is expected to be in elements; if it is
                    // missing, indexOf gives -1 and removeAt throws IndexOutOfBoundsException.
                    val index = elements.indexOf(block)
                    elements.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                map[block.value] = isVisible
                return Unit
            }
            16 -> {
                (p1 as MutableList<Any?>).add(owner as Int, argument)
                return Unit
            }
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
                // The variable is returned in every branch, including errors.
                return variable
            }
            18 -> {
                val id = (p1 as Number).toLong()
                (owner as ij.TabSelection).selectedId = id
                val page = (argument as jj.DivTabsLayout).divTabsAdapter?.x
                if (page != null) {
                    // Clamps the long id into Int range: 3_000_000_000 becomes Int.MAX_VALUE and
                    // any value below Int.MIN_VALUE becomes Int.MIN_VALUE.
                    val position = if (id in Int.MIN_VALUE..Int.MAX_VALUE) id.toInt() else if (id > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    val pager: sk.Pager = page.c as sk.TabsPager
                    // The page is changed only when it differs, so an equal id does not restart a
                    // smooth scroll.
                    if (pager.getCurrentItem() != position) {
                        pager.setCurrentItem(position, true)
                    }
                }
                return Unit
            }
            19 -> {
                val accessorName = p1 as uo.Name
                val property: descriptors.FunctionDescriptor = owner as descriptors.FunctionDescriptor
                // A matching property name yields only that property's collection; otherwise the v
                // and w results for the name are combined.
                return if (property.name == accessorName) {
                    listOf(property) as Collection<*>
                } else {
                    val scope = argument as io.JavaMemberScope
                    val list = io.JavaMemberScope.v(scope, accessorName)
                    io.JavaMemberScope.w(scope, accessorName) + list
                }
            }
            20 -> {
                val name = p1 as uo.Name
                val scope = owner as io.JavaMemberScope
                val contains = (scope.r.invoke() as Set<*>).contains(name)
                val context = argument as xk.LazyResolverContext
                val ownerDescriptor = scope.n
                var result: Any? = null
                // Lookups are tried in order: the r set, then the s set, then the t map. The first
                // source that contains the name decides the result.
                if (contains) {
                    val finder = (context.components as ho.ResolverComponents).javaClassFinder
                    val classId = bp.DescriptorHelpers.classId(ownerDescriptor)!!.d(name)
                    val packageFqName = classId.g()
                    // Nested class names use '$' in the JVM binary name. For example, relative
                    // name Outer.Inner in package a.b loads as a.b.Outer$Inner.
                    val relativeName = classId.h().b().replace('.', '$')
                    val className = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                    val loadedClass = qm.ClassLoading.tryLoadClass(finder.classLoader as ClassLoader, className)
                    val reflectClass = if (loadedClass != null) ao.ReflectJavaClass(loadedClass) else null
                    if (reflectClass != null) {
                        result = io.JavaClassDescriptor(context, ownerDescriptor, reflectClass, null)
                    }
                } else if ((scope.s.invoke() as Set<*>).contains(name)) {
                    val generated = q5.SmallLists.create()
                    ((context.components as ho.ResolverComponents).generatedClasses as cp.GeneratedNestedClasses).generate(context, ownerDescriptor, name, generated)
                    val classes = q5.SmallLists.compact(generated)
                    val size = classes.b()
                    if (size != 0) {
                        // Zero generated classes leave the result null; more than one is an error.
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $classes")
                        }
                        result = classes.single() as un.ClassDescriptor
                    }
                } else {
                    val sourceClass = (scope.t.invoke() as Map<Any?, Any?>)[name] as ao.ReflectJavaField?
                    if (sourceClass != null) {
                        val storage = (context.components as ho.ResolverComponents).storageManager
                        val lazyValue = kp.LazyValue(storage as kp.StorageManager, io.ScopeNames(scope, 2))
                        val components = context.components as ho.ResolverComponents
                        result = xn.EnumEntryClassDescriptor.create(
                            components.storageManager, scope.n, name, lazyValue,
                            s5.AnnotationResolver.resolve(context, sourceClass), components.j.of(sourceClass)
                        )
                    }
                }
                return result
            }
            21 -> {
                val request = p1 as io.ClassLookupRequest
                val scope = owner as io.JavaPackageScope
                val classId = names.ClassId(scope.o.g, request.a)
                val context = argument as xk.LazyResolverContext
                val ownContext = scope.b
                var sourceClass = request.b
                val found: mo.FoundClass?
                if (sourceClass != null) {
                    val finder = (context.components as ho.ResolverComponents).kotlinClassFinder
                    val loadedClass = qm.ClassLoading.tryLoadClass(finder.classLoader as ClassLoader, sourceClass.c().b())
                    found = if (loadedClass != null) {
                        val binaryClass = qm.KotlinBinaryClasses.fromClass(loadedClass)
                        if (binaryClass != null) mo.FoundClass(binaryClass, 4) else null
                    } else {
                        null
                    }
                } else {
                    found = (context.components as ho.ResolverComponents).kotlinClassFinder.findKotlinClass(classId, to.MetadataVersion.INVALID_VERSION)
                }
                val kotlinClass = if (found != null) found.c as zn.KotlinClass else null
                val kotlinClassId = if (kotlinClass != null) signatures.Signatures.classIdOf(kotlinClass.klass) else null
                if (kotlinClassId == null || (kotlinClassId.b.e().d() && !kotlinClassId.c)) {
                    var lookup: Any = io.KotlinClassNotFound
                    if (kotlinClass != null) {
                        // Only CLASS kinds are resolved to a descriptor. Other kinds set lookup to
                        // io.SyntheticKotlinClass, which ends in a null return.
                        if (kotlinClass.header.kind as oo.ClassHeaderKind == oo.ClassHeaderKind.CLASS) {
                            val resolver = (ownContext.components as ho.ResolverComponents).descriptorResolver
                            val classData = resolver.f(kotlinClass)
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
                        return lookup.c
                    } else if (lookup !is io.SyntheticKotlinClass) {
                        if (lookup !is io.KotlinClassNotFound) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (sourceClass == null) {
                            val finder = (context.components as ho.ResolverComponents).javaClassFinder
                            val packageFqName = classId.g()
                            val relativeName = classId.h().b().replace('.', '$')
                            val className = if (!packageFqName.d()) packageFqName.b() + "." + relativeName else relativeName
                            val loadedClass = qm.ClassLoading.tryLoadClass(finder.classLoader as ClassLoader, className)
                            sourceClass = if (loadedClass != null) ao.ReflectJavaClass(loadedClass) else null
                        }
                        if (sourceClass != null) {
                            val packageFqName = sourceClass.c()
                            if (packageFqName != null && !packageFqName.d()) {
                                val parentFqName = packageFqName.e()
                                val ownerPackage = scope.o
                                // The class is built only when the parent of sourceClass.c()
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
            22 -> {
                val name = p1 as uo.Name
                val provider = owner as f6.EnumEntryClasses
                val declaration = (provider.declarations as LinkedHashMap<Any?, Any?>)[name] as po.EnumEntryDeclaration?
                if (declaration != null) {
                    val scope = argument as jp.DeserializedClassDescriptor
                    return xn.EnumEntryClassDescriptor.create(
                        (scope.context.components as ho.ResolverComponents).storageManager, scope, name, provider.enumMemberNames as kp.LazyValue,
                        jp.DeserializedAnnotations((scope.context.components as ho.ResolverComponents).storageManager, fi.EnumEntryAnnotations(9, scope, declaration)), un.SourceElement.NO_SOURCE
                    )
                }
                return null
            }
            23 -> {
                val index = (p1 as Number).toInt()
                val featureLookup = owner as mo.FeatureLookup?
                if (featureLookup != null) {
                    val byIndex = featureLookup.a
                    if (byIndex != null) {
                        val feature = (byIndex as Map<Any?, Any?>)[index] as mo.Feature?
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
            24 -> {
                val typeArgument = (argument as mo.TypeArgument).type
                val typeResolver = owner as cj.TypeResolver
                val annotation = p1 as vn.AnnotationDescriptor
                if (annotation is go.PossiblyExternalAnnotation) {
                    val javaAnnotation = annotation
                }
                if (annotation is io.JavaAnnotationDescriptor) {
                    // Returns true early, before the type-target check below.
                    if (annotation.g) {
                        return true
                    }
                    if (typeResolver.position as eo.TypePosition == eo.TypePosition.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                if (typeArgument != null) {
                    val descriptor = (typeArgument as lp.KotlinType).v0().g()
                    if (descriptor != null && rn.BuiltInTypes.primitiveArrayKind(descriptor) != null) {
                        val targets = eo.AnnotationHelpers.findMetaAnnotation(annotation, rn.ReservedNames.TARGET_ANNOTATION)
                        if (targets != null) {
                            val names = eo.AnnotationHelpers.enumArgumentNames(targets, false)
                            // True only when the annotation's targets include TYPE.
                            if (names.any { it == "TYPE" }) {
                                return true
                            }
                        }
                    }
                }
                return false
            }
            25 -> {
                val p = p1 as variables.Variable
                val v = p.value()
                val data = owner as Ref.ObjectRef<Any?>
                // Listeners are notified only when the value differs by equals, so repeated equal
                // values are dropped.
                if (data.element != v) {
                    data.element = v
                    (argument as oi.ValueObserver).onChanged(v)
                }
                return Unit
            }
            26 -> {
                val p = p1 as variables.Variable
                val id = p.name()
                // The callback runs only when the map has no non-null entry for the id.
                if (((owner as androidx.appcompat.widget.e4_2).c as LinkedHashMap<Any?, Any?>)[id] == null) {
                    (argument as Function1<variables.Variable, Any?>).invoke(p)
                }
                return Unit
            }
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
