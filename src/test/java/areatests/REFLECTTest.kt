/*
 * Drives the descriptor and type model behind Kotlin reflection. It covers rendering and refining
 * types, erasing type parameters, reading nullness qualifiers, builtin lookups, loading
 * annotations from class files, member and package scopes, building reflection objects from
 * descriptors, and shared helper functions. Every case builds on one module with a package
 * fragment p, and cls() places classes there with a given kind, type parameters and supertypes.
 * d() and b() run the two dispatching lambdas with a job number and an argument and return
 * whatever that job yields, so each assertion pairs a job with its expected answer. Tag, Sample,
 * Color and TypeUse give the annotation and scope cases real compiled classes to read.
 */
package areatests

import androidx.appcompat.widget.x_2
import annotations.Annotations
import app.holder.MultiHolder
import app.holder2.MultiTypeHolder
import app.util.SharedHelpers
import app.utils.CommonUtils
import binary.LoadedAnnotations
import binary.MemberSignature
import descriptorimpl.ValueParameterDescriptor
import descriptors.*
import javatypes.ErasureOptions
import javatypes.RawTypeNode
import jvmdescriptors.KnownClassIds
import jvmdescriptors.Visibility
import names.Name
import naming.QualifiedName
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sources.SourceElement
import types.*
import kotlin.reflect.KVariance

/**
 * Runtime retention keeps Tag in the class files, where the annotation and scope cases read it
 * back.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Tag(val v: String, val xs: Array<String> = ["a"])

/**
 * Only valid on type uses; featuresTypeUse checks how such an annotation applies in each type
 * position.
 */
@Target(AnnotationTarget.TYPE)
annotation class TypeUse

/**
 * Tag sits on the class, the constructor, a parameter, a method and a field, so each member
 * signature in annotationLoading has one annotation to find.
 */
@Tag("cls")
class Sample @Tag("c") constructor(@Tag("p") val x: Int) {
    @Tag("m")
    fun f(@Tag("q") s: String) = s
    /**
     * JvmField makes y a plain field, so its annotation is keyed by the field signature y#I.
     */
    @JvmField @field:Tag("fld") var y = 0
    /**
     * Nested class looked up by name in scopeLookups.
     */
    class Inner
}

/**
 * Single-entry enum whose entry RED is resolved as a class in scopeLookups.
 */
enum class Color { RED }

@RunWith(RobolectricTestRunner::class)
class REFLECTTest {
    private fun q(s: String) = QualifiedName(s)
    private fun n(s: String) = Name(s)
    /**
     * Shared by every helper below. JUnit builds a fresh instance for each test, so entries added
     * to module.classes don't carry over between cases.
     */
    private val module = ModuleDescriptor(n("m"))
    private val pkg = PackageFragmentDescriptor(module, q("p"))
    private val ctx = xk.LazyResolverContext(ho.ResolverComponents(javaClass.classLoader!!, module = module))
    /**
     * Makes a class in pkg. Setting value marks it as a value class, which isInsideSpecialClass
     * checks for.
     */
    private fun cls(n: String, kind: Int = 1, tps: List<TypeParameterNode> = emptyList(), sup: List<TypeNode> = emptyList(), value: Boolean = false) =
        ClassDescriptor(pkg, n(n), kind = kind, m = tps, supertypes = sup, isValue = value)
    /**
     * Makes a type parameter at index 0 with optional upper bounds b.
     */
    private fun tp(n: String, v: KVariance = KVariance.INVARIANT, vararg b: TypeNode) = TypeParameterNode(null, n(n), 0, v, b.toList())
    private fun d(c: Any?, k: Int, p: Any?) = app.dispatch.DispatchLambda(c, k).invoke(p)
    private fun b(k: Int, o: Any?, a: Any?, p: Any?) = app.binding.DispatchLambda(k, o, a).invoke(p)
    /**
     * Wraps a compiled class in a Java class descriptor, placed in a package fragment named after
     * the class's package.
     */
    private fun jcd(c: Class<*>) = io.JavaClassDescriptor(ctx, PackageFragmentDescriptor(module, q(c.`package`!!.name)), ao.ReflectJavaClass(c), null)
    /**
     * Asserts that f throws IllegalArgumentException and returns the exception for further checks.
     */
    private fun iae(f: () -> Unit) = assertThrows(IllegalArgumentException::class.java, f)
    private val num = cls("Number").defaultType()
    /**
     * Projections print with their variance, and a null variance prints as a star.
     */
    @Test fun typeJobs() {
        assertEquals("out Number", d(null, 1, ProjectionNode(num, KVariance.OUT)))
        assertEquals("*", d(null, 1, ProjectionNode(num, null)))
        assertEquals("in Number", d(null, 1, ProjectionNode(num, KVariance.IN)))
        val self = cls("Self")
        // A class listed among its own supertypes is filtered out, leaving only Number.
        self.supertypeList.addAll(listOf(self.defaultType(), num))
        assertEquals(listOf(num), self.ctor.supertypes())
        assertEquals(listOf(num), TypeConstructorBase(null, emptyList(), emptyList(), num).supertypes())
        // Registering a class with the same ClassId in the module lets refinement swap the type's
        // constructor for the registered one.
        val own = cls("Number").also { module.classes[names.ClassId(q("p"), n("Number"))] = it }
        assertSame(own.ctor, (RefinableType(kp.StorageManager(), num).refine(refinement.Refiner(module)).compute() as TypeNode).ctor)
        // Job 6 applies the given function to the type's text.
        assertEquals("Number!", d({ t: Any? -> "$t!" }, 6, num))
    }
    /**
     * Erasing a type parameter replaces it with its bound; anything that can't be resolved becomes
     * an error type.
     */
    @Test fun erasure() {
        val eraser = erasure.BoundEraser()
        val t = tp("T", KVariance.INVARIANT, num)
        assertEquals(num, eraser.erase(t, ErasureOptions()))
        // A parameter that is already in the visited set, or one with no bounds at all, erases to
        // an error type.
        assertTrue(eraser.erase(t, ErasureOptions(visited = setOf(t))).toString().startsWith("[Error"))
        assertTrue(eraser.erase(tp("V"), ErasureOptions()).toString().startsWith("[Error"))
        // Two class bounds at once are rejected with IllegalArgumentException.
        iae { eraser.erase(tp("U", KVariance.INVARIANT, num, cls("B").defaultType()), ErasureOptions()) }
        val box = cls("Box", tps = listOf(tp("E")))
        fun box(p: TypeParameterNode) = TypeNode(box.ctor, listOf(ProjectionNode(p.defaultType())))
        val u = tp("U", KVariance.INVARIANT, cls("Text").defaultType())
        // A bound that uses another parameter is erased recursively. Box<U>, with U bounded by
        // Text, becomes Box<out Text>.
        assertEquals("Box<out Text>", eraser.erase(tp("T", KVariance.INVARIANT, box(u)), ErasureOptions()).toString())
        val a = tp("A"); val b = tp("B", KVariance.INVARIANT, box(a)); a.upperBounds.add(box(b))
        // A and B bound each other through Box. The recursion stops at the repeated parameter and
        // writes a star, giving Box<out Box<*>>.
        assertEquals("Box<out Box<*>>", eraser.erase(a, ErasureOptions()).toString())
    }
    /**
     * The walker splits a type into one entry per type argument. Each entry pairs the argument's
     * type with its type parameter and the qualifier annotations found on it.
     */
    @Test fun qualifiersByArgument() {
        val e = tp("E")
        val list = cls("List", tps = listOf(e))
        val str = TypeNode(cls("S").ctor, annotations = Annotations.of(listOf(vn.AnnotationDescriptor(q("q.NotNull")))))
        val listOfStr = TypeNode(list.ctor, listOf(ProjectionNode(str)))
        val reader = resolution.QualifierReader(setOf(q("q.NotNull")))
        val walker = core.QualifierWalker(true, xk.LazyResolverContext(ho.ResolverComponents(javaClass.classLoader!!, qualifierReader = reader)))
        val out = d(walker, 10, qualifiers.QualifiedType(listOfStr, emptySet<Any>(), null)) as List<*>
        val q = out.single() as qualifiers.QualifiedType
        assertEquals(str, q.type); assertSame(e, q.parameter); assertEquals(setOf(q("q.NotNull")), q.qualifiers)
        // A raw type yields null instead of a list.
        assertNull(d(walker, 10, qualifiers.QualifiedType(RawTypeNode(listOfStr), null, null)))
    }
    /**
     * These jobs answer builtin questions: a parameter's type, whether a String member is
     * accepted, primitive types and their arrays, and package views.
     */
    @Test fun builtinJobs() {
        val f = FunctionDescriptor(pkg, n("f"))
        val p = ValueParameterDescriptor(f, null, 0, Annotations.EMPTY, n("a"), num, false, false, false, null, SourceElement.NO_SOURCE)
        f.parameters = listOf(p)
        assertEquals(num, d(p, 11, f))
        val string = module.builtIns.classFor(q("kotlin.String"))
        // length on kotlin.String is accepted, while a kind 2 member named x is not.
        assertEquals(true, d(null, 23, FunctionDescriptor(string, n("length"))))
        assertEquals(false, d(null, 23, FunctionDescriptor(string, n("x"), kind = 2)))
        // INT gives Int under job 24 and IntArray under job 99.
        assertEquals("Int", d(builtins.PrimitiveKind.INT, 24, module).toString())
        assertEquals("IntArray", d(builtins.PrimitiveKind.INT, 99, module).toString())
        // A package view is named by its last segment, and its full name still reads back as the
        // whole path.
        assertEquals(n("b"), (d(module, 27, q("a.b")) as descriptorimpl.LazyPackageView).name)
        assertEquals(q("media.codec"), bp.DescriptorHelpers.fqNameSafe(d(module, 27, q("media.codec")) as DeclarationDescriptor))
        val set = utils.CompactSet(); d(set, 28, 1); assertEquals(setOf(1), set)
    }
    /**
     * Loads Tag usages from the Sample class file, keyed by JVM member signatures.
     */
    @Test fun annotationLoading() {
        val r = d(x_2(), 12, runtime.RuntimeClassHandle(Sample::class.java)) as LoadedAnnotations
        val m = r.memberAnnotations
        assertEquals("m", ((m[MemberSignature("f(Ljava/lang/String;)Ljava/lang/String;")] as List<*>).single() as vn.AnnotationDescriptor).arguments[n("v")])
        // A constructor parameter is keyed with @ and its index, so <init>(I)V@0 holds the
        // annotation on x.
        assertEquals(1, (m[MemberSignature("<init>(I)V@0")] as List<*>).size)
        assertEquals(q("areatests.Tag"), ((m[MemberSignature("y#I")] as List<*>).single() as vn.AnnotationDescriptor).fqName)
        val holder = MultiHolder(x_2(), HashMap<Any?, Any?>(), HashMap<Any?, Any?>())
        val reader = holder.newNamedObject(n("g"), "()V")
        reader.annotations.add("a"); reader.visitEnd()
        // visitEnd stores the collected annotations under the name plus descriptor, but only when
        // at least one was added.
        assertEquals(listOf("a"), (holder.secondary as Map<*, *>)[MemberSignature("g()V")])
        holder.newNamedObject(n("h"), "()V").visitEnd()
        assertFalse((holder.secondary as Map<*, *>).containsKey(MemberSignature("h()V")))
    }
    /**
     * Looks up functions, nested classes, enum entries and package members through Java scopes
     * built from real classes.
     */
    @Test fun scopeLookups() {
        val sample = jcd(Sample::class.java)
        val scope = sample.scope as io.JavaMemberScope
        val f = FunctionDescriptor(sample, n("f"))
        assertEquals(listOf(f), b(19, f, scope, n("f")))
        assertEquals(n("Inner"), (b(20, scope, ctx, n("Inner")) as ClassDescriptor).name)
        val color = jcd(Color::class.java)
        // An enum entry resolves as a class of kind 4.
        assertEquals(4, (b(20, color.scope, ctx, n("RED")) as ClassDescriptor).kind)
        val areatests = io.JavaPackageScope(ctx, PackageFragmentDescriptor(module, q("areatests")))
        // Sample, compiled from Kotlin, comes back deserialized, while java.lang.Thread comes back
        // as a Java class descriptor.
        assertTrue(b(21, areatests, ctx, io.ClassLookupRequest(n("Sample"), null)) is jp.DeserializedClassDescriptor)
        val lang = io.JavaPackageScope(ctx, PackageFragmentDescriptor(module, q("java.lang")))
        assertTrue(b(21, lang, ctx, io.ClassLookupRequest(n("Thread"), null)) is io.JavaClassDescriptor)
        // Enum entries of a deserialized class become classes carrying their own annotations. An
        // unknown entry name gives null.
        val e = jp.DeserializedClassDescriptor(ctx, pkg, n("E"), 3, listOf(po.EnumEntryDeclaration(n("A"), listOf(vn.AnnotationDescriptor(q("x.Y"))))))
        assertEquals(q("x.Y"), (e.enumEntries.entryClass(n("A")) as ClassDescriptor).annotations.single().fqName)
        assertNull(e.enumEntries.entryClass(n("B")))
    }
    /**
     * Features are found by id, and with no lookup the result falls back to UNKNOWN. Whether a
     * type-use annotation applies depends on the type and on the resolver's position.
     */
    @Test fun featuresTypeUse() {
        val all = arrayOf(mo.Feature("a"), mo.Feature("b"))
        assertEquals("x", b(23, mo.FeatureLookup(mapOf(1 to mo.Feature("x"))), all, 1).toString())
        assertSame(mo.Feature.UNKNOWN, b(23, null, all, 2))
        val typeUse = vn.AnnotationDescriptor(TypeUse())
        val intArray = module.builtIns.arrayTypeFor(builtins.PrimitiveKind.INT)
        val use = cj.TypeResolver(eo.TypePosition.TYPE_USE)
        // In a type-use position, the type-use annotation applies to a primitive array type but
        // not to Number.
        assertEquals(true, b(24, use, mo.TypeArgument(intArray), typeUse))
        assertEquals(false, b(24, use, mo.TypeArgument(num), typeUse))
        // A Java annotation built with true applies even without a type, while Tag applies only in
        // the type parameter bounds position.
        assertEquals(true, b(24, use, mo.TypeArgument(null), io.JavaAnnotationDescriptor(TypeUse(), true)))
        assertEquals(false, b(24, use, mo.TypeArgument(num), io.JavaAnnotationDescriptor(Tag("j"))))
        assertEquals(true, b(24, cj.TypeResolver(eo.TypePosition.TYPE_PARAMETER_BOUNDS), mo.TypeArgument(num), io.JavaAnnotationDescriptor(Tag("j"))))
    }
    /**
     * Visiting descriptors yields the matching reflection object. Constructors, accessors and
     * functions give a function. A var with a receiver gives a mutable one-receiver property, a
     * val without one gives a zero-receiver property, and a class gives null.
     */
    @Test fun typeHolder() {
        val c = cls("C")
        val h = MultiTypeHolder(reflect.ContainerImpl())
        assertTrue(h.visitConstructor(ConstructorDescriptor(c), null) is reflect.FunctionImpl)
        val p = PropertyDescriptor.create(c, 1, Visibility.PUBLIC, true, n("p"), 1, SourceElement.NO_SOURCE)
        p.setType(num, emptyList(), c.thisAsReceiverParameter(), null, emptyList())
        assertTrue(h.visitProperty(p, null) is reflect.MutableProperty1Impl)
        val v = PropertyDescriptor.create(c, 1, Visibility.PUBLIC, false, n("v"), 1, SourceElement.NO_SOURCE)
        v.setType(num, emptyList(), null, null, emptyList())
        assertTrue(h.visitProperty(v, null) is reflect.Property0Impl)
        assertTrue(h.visitFunction(FunctionDescriptor(c, n("f")), null) is reflect.FunctionImpl)
        assertTrue(h.visitPropertyGetter(SharedHelpers.createPropertyGetter(p, Annotations.EMPTY, false, SourceElement.NO_SOURCE), null) is reflect.FunctionImpl)
        assertTrue(h.visitPropertySetter(SharedHelpers.createDefaultSetter(p, Annotations.EMPTY), null) is reflect.FunctionImpl)
        assertNull(h.visitClass(c, null))
        val g = synthetic.GeneratedFunction(c, n("g"))
        val builder = MultiTypeHolder(g, 0)
        // Builder setters return the builder itself, and build() returns the function it wraps.
        assertSame(builder, builder.setName(n("h")).setKind(2))
        assertSame(g, builder.build())
        val flag = kotlin.jvm.internal.Ref.BooleanRef()
        // Visiting the marker annotation sets the flag and returns no nested visitor.
        assertNull(MultiTypeHolder(flag, 0).visitAnnotation(KnownClassIds.MARKER, SourceElement.NO_SOURCE))
        assertTrue(flag.element)
        // An array visitor is returned for b, while c gives null.
        assertTrue(h.visitArray(n("b")) is collectors.ArgumentCollector)
        assertNull(h.visitArray(n("c")))
    }
    /**
     * The helpers read class metadata, build synthetic members for enums, function classes,
     * receivers and property accessors, and read extensions of a message.
     */
    @Test fun sharedHelpers() { SharedHelpers.run {
        assertEquals(oo.ClassHeaderKind.CLASS, Sample::class.java.readClassMetadata()!!.header.kind)
        // A JDK class carries no Kotlin metadata, so the read gives null.
        assertNull(String::class.java.readClassMetadata())
        val e = cls("E", 3)
        // For an enum class the helpers build valueOf(value: String): E, values(): Array<E>, and
        // an entries property of type EnumEntries<E>.
        val valueOf = createEnumValueOfMethod(e)
        assertEquals("valueOf", valueOf.name.asString())
        assertEquals("value: String", valueOf.parameters.single().let { "${it.name}: ${it.type}" })
        assertEquals(e.defaultType(), valueOf.returnType)
        assertEquals("Array<E>", createValuesMethod(e).returnType.toString())
        assertEquals("EnumEntries<E>", createEnumEntriesProperty(e)!!.getter!!.returnType.toString())
        val fc = cls("Function1", tps = listOf(tp("P1", KVariance.IN), tp("R", KVariance.OUT)))
        // The invoke of a function class gets one parameter per input type parameter, named p1,
        // and returns R.
        val invoke = createFunctionClass(fc, false)
        assertEquals(listOf("p1"), invoke.parameters.map { it.name.asString() })
        assertEquals("R", invoke.returnType.toString())
        // Context receivers are named by index, so index 2 gives _context_receiver_2.
        assertEquals("_context_receiver_2", createContextReceiver(invoke, num, n("x"), Annotations.EMPTY, 2)!!.name.asString())
        val prop = PropertyDescriptor.create(e, 3, Visibility("internal"), true, n("p"), 1, SourceElement.NO_SOURCE)
        prop.setType(num, emptyList(), null, null, emptyList())
        // The default getter copies the property's internal visibility, and the default setter
        // takes the property's type.
        assertEquals(Visibility("internal"), createDefaultGetter(prop, Annotations.EMPTY).visibility)
        assertEquals(num, createDefaultSetter(prop, Annotations.EMPTY).parameter!!.type)
        assertEquals(3, createPropertyGetter(prop, Annotations.EMPTY, false, SourceElement.NO_SOURCE).k())
        assertEquals(Visibility.PUBLIC, createPropertySetter(prop, Annotations.EMPTY, Annotations.EMPTY, false, Visibility.PUBLIC, SourceElement.NO_SOURCE).visibility)
        // With no receiver type there is no extension receiver.
        assertNull(createExtensionReceiver(invoke, null, null))
        assertEquals(num, createExtensionReceiver(invoke, num, null)!!.type)
        // Removing the prefix a.b from a.b.c leaves c.
        assertEquals(q("c"), q("a.b.c").relativeOrSelf(q("a.b")))
        assertTrue(FunctionDescriptor(e, n("x"), kind = 4).isAnonymousCallable())
        val msg = vo.ExtendableMessage()
        val one = vo.GeneratedExtension(vo.ExtendableMessage::class.java, vo.ExtensionDescriptor(false))
        val many = vo.GeneratedExtension(vo.ExtendableMessage::class.java, vo.ExtensionDescriptor(true))
        // A missing single extension reads as null. A repeated one is read by index, so index 1 of
        // [7, 8] is 8. Reading a single extension by index throws.
        assertNull(msg.getExtensionOrNull(one))
        msg.extensions.fields[one.descriptor] = 5; msg.extensions.fields[many.descriptor] = listOf(7, 8)
        assertEquals(5, msg.getExtensionOrNull(one))
        assertEquals(8, msg.getRepeatedExtensionValue(many, 1))
        iae { msg.getRepeatedExtensionValue(one, 0) }
    } }
    @Test fun commonUtils() { CommonUtils.run {
        val length = pn.CallableRef(String::class.java.getMethod("length"))
        // String.length takes only the receiver, so one argument passes and none throws.
        checkArgumentCount(length, arrayOf("s"))
        iae { checkArgumentCount(length, arrayOf()) }
        assertTrue(createAnnotations(ctx, ao.ReflectJavaClass(Sample::class.java)).any { it.fqName == q("areatests.Tag") })
        val inline = cls("V", value = true).defaultType()
        // Both a value class type and a type parameter bounded by one count as special.
        assertTrue(isInsideSpecialClass(inline))
        assertTrue(isInsideSpecialClass(tp("T", KVariance.INVARIANT, inline).defaultType()))
        val string = module.builtIns.classFor(q("kotlin.String"))
        // Member names are prefixed with the JVM internal name of the owning class.
        assertEquals("java/lang/String.length()I", getInternalMemberName(string, "length()I"))
        val thread = jcd(Thread::class.java)
        // For a class whose supertype is Thread, the lookup returns Thread's scope.
        assertSame(thread.scope, findSuperClassDescriptor(cls("X", sup = listOf(thread.defaultType()))))
        // The error message names the parameter 'subtype'.
        assertTrue(iae { throwNotNullViolation(5) }.message!!.contains("'subtype' of"))
        val f = FunctionDescriptor(pkg, n("f"))
        val old = ValueParameterDescriptor(f, null, 0, Annotations.EMPTY, n("a"), num, true, false, false, null, SourceElement.NO_SOURCE)
        // Copies the old parameters onto f with the new types in order, so a takes the value class
        // type.
        val copied = copyValueParameters(arrayListOf(inline), listOf(old), f).single()
        assertEquals(inline, copied.type)
        recordLookup(object : co.LookupTracker {}, object : co.LookupLocation {}, pkg, n("n"))
        val a = ep.ChainedScope("a", arrayOf(thread.scope, thread.scope))
        // Merging drops the empty scope and flattens the chained scope's two members, leaving 2 +
        // 1 = 3.
        assertEquals(3, (mergeScopes("m", listOf(ep.MemberScopes.EMPTY, a, thread.scope)) as ep.ChainedScope).scopes.size)
        // A single scope is returned as it is instead of being wrapped.
        assertSame(a, wrapScopes("w", listOf(a)))
    } }
}
