/*
 * Gathers unrelated static helpers that share no state. They cover an abstract metadata decoder
 * that checks its input buffer and hands it to a subclass, a factory that picks a lazy holder by
 * thread-safety mode, context-element and qualified-name operations, an ad-request watermark
 * writer, queries over a tree of Element subtypes, and builders for function, receiver, accessor
 * and enum-member descriptors. readClassMetadata scans a class's runtime annotations into a header
 * visitor and turns the collected fields into a class header, or returns null when required fields
 * are missing. The remaining helpers map enum ordinals to interpolators, pick a selected choice,
 * build an RTP data spec and read protobuf extensions. Each companion member is @JvmStatic, so
 * Java callers reach it as a static member of SharedHelpers.
 */
package app.util

import android.net.Uri
import android.text.TextUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.media3.common.Metadata

import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration

import fl.AnimationInterpolator
import fl.Choice
import fl.ChoiceList
import fl.ContainerElement
import fl.CustomElement
import fl.Element
import fl.GalleryElement
import fl.GifImageElement
import fl.GridElement
import fl.ImageElement
import fl.IndicatorElement
import fl.InputElement
import fl.PagerElement
import fl.SelectElement
import fl.SeparatorElement
import fl.SliderElement
import fl.StateElement
import fl.TabsElement
import fl.TextElement
import fl.VariableData
import fl.VideoElement

import app.holder2.SerializedIrVisitor

import types.ProjectionNode

import support.AnnotationArguments

import app.util.UnsafeLazyImpl
import lazyinit.LazyValue
import app.util.SafePublicationLazyImpl
import app.util.SynchronizedLazyImpl
import app.util.UninitializedValue

import un.SourceElement

import xn.ValueParameterImpl

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap

/**
 * Subclasses supply decodeBuffer, and decode is the entry point that checks the buffer layout
 * first. When reached through decode, decodeBuffer sees a buffer at position 0 whose backing array
 * starts at offset 0.
 */
abstract class SharedHelpers {

    fun decode(data: r3.DecoderInputBuffer): Metadata? {
        // data.data must be non-null, or the !! throws NullPointerException before any layout
        // check runs.
        val buffer = data.data!!
        // All three conditions must hold: position 0, an accessible backing array and array offset
        // 0. After this check, index 0 of buffer.array() is the first byte of the content, and the
        // same buffer object is passed on.
        util.Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        // Whatever decodeBuffer returns, including null, is returned unchanged.
        return decodeBuffer(data, buffer)
    }

    /**
     * Decodes a metadata buffer.
     */
    abstract fun decodeBuffer(data: r3.DecoderInputBuffer, buffer: ByteBuffer): Metadata?

    companion object {

        /**
         * 创建惰性加载（按模式的序号选择实现）
         */
        @JvmStatic
        fun lazy(mode: LazyThreadSafetyMode, initializer: () -> Any?): LazyValue =
            when (mode.ordinal) {
                // Selection is by ordinal. 0 builds SynchronizedLazyImpl directly, 1 and 2 start with current
                // set to UninitializedValue.INSTANCE, and any further ordinal throws NoWhenBranchMatchedException.
                0 -> SynchronizedLazyImpl(initializer)
                // Ordinal 1 is LazyThreadSafetyMode.PUBLICATION in the standard enum order
                // SYNCHRONIZED, PUBLICATION, NONE. apply sets both fields on the new instance
                // before it is returned, so no caller receives it without its initializer.
                1 -> SafePublicationLazyImpl().apply {
                    this.initializer = initializer
                    current = UninitializedValue.INSTANCE
                }
                // Ordinal 2 is LazyThreadSafetyMode.NONE. It is set up exactly like the
                // PUBLICATION branch; only the holder class differs.
                2 -> UnsafeLazyImpl().apply {
                    this.initializer = initializer
                    current = UninitializedValue.INSTANCE
                }
                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * 创建惰性加载
         */
        @JvmStatic
        fun lazy(initializer: () -> Any?): SynchronizedLazyImpl = SynchronizedLazyImpl(initializer)

        /**
         * 若元素的key与[key]相同则返回空上下文，否则返回元素本身
         */
        @JvmStatic
        fun vm.ContextElement.minusKey(key: vm.ContextKey): vm.KeyedContext =
            if (this.key == key) vm.EmptyContext.INSTANCE else this

        /**
         * 将[context]添加到当前元素
         */
        @JvmStatic
        operator fun vm.ContextElement.plus(context: vm.KeyedContext): vm.KeyedContext =
            if (context === vm.EmptyContext.INSTANCE) this else context.fold(this, vm.AddElementFold.INSTANCE) as vm.KeyedContext

        /**
         * Returns this element if its key matches [key], otherwise null.
         */
        @JvmStatic
        fun vm.ContextElement.getElement(key: vm.ContextKey): vm.ContextElement? =
            if (this.key == key) this else null

        // Adds the watermark from the ad configuration to the request's extra info map. Nothing
        // changes when oid or the watermark is null or empty, and oid is only tested, never
        // stored. An existing extraInfo map is reused, so earlier entries stay and a previous
        // "admob_watermark" value is overwritten.
        @JvmStatic
        fun addWatermarkExtra(pAGRequest: PAGRequest, oid: String?, configuration: MediationAdConfiguration) {
            if (TextUtils.isEmpty(oid)) return
            val watermark = configuration.watermark
            if (TextUtils.isEmpty(watermark)) return
            var extraInfo = pAGRequest.extraInfo
            // A missing map is replaced by a new HashMap, which the final assignment stores back
            // on the request.
            if (extraInfo == null) {
                extraInfo = HashMap()
            }
            extraInfo["admob_watermark"] = watermark
            // This write-back matters when the map was just created; for an existing map it
            // reassigns the same object.
            pAGRequest.extraInfo = extraInfo
        }

        // Null and the empty string give true. A string of spaces has a length above zero and
        // gives false.
        @JvmStatic
        fun String?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

        /**
         * Strips [prefix] and the following dot from this name if it is a parent of it;
         * otherwise returns this name unchanged.
         */
        @JvmStatic
        fun naming.QualifiedName.relativeOrSelf(prefix: naming.QualifiedName): naming.QualifiedName {
            // The string test runs only for a non-root prefix that differs from this name. It
            // needs both a textual prefix match and a dot right after it: with prefix "a.b", the
            // name "a.bc" fails because the next character is 'c', so it comes back unchanged.
            if (this != prefix && !prefix.isRoot()) {
                val name = asString()
                val prefixName = prefix.asString()
                if (!name.startsWith(prefixName) || name[prefixName.length] != '.') {
                    return this
                }
            }
            // When prefix.isRoot() is true, the name is returned unchanged.
            if (prefix.isRoot()) return this
            // Example: "a.b.c" relative to "a.b" gives "c", while a name equal to the prefix gives
            // naming.QualifiedName.ROOT.
            return if (this == prefix) naming.QualifiedName.ROOT else naming.QualifiedName(asString().substring(prefix.asString().length + 1))
        }

        // Converts each entry with hc.DivUtils.toVariable into an ArrayList sized to the input up
        // front. Order is kept, and an empty list gives an empty list.
        @JvmStatic
        fun List<VariableData>.convertAll() = mapTo(ArrayList(size)) { hc.DivUtils.toVariable(it) }

        // Scales an opacity fraction to the 0..255 range, rounding half up. For example, 0.5 gives
        // 127.5 + 0.5 = 128, 1.0 gives 255.5, which truncates to 255, and 0.0 gives 0. Values
        // below 0 or above 1 throw IllegalArgumentException with no message.
        @JvmStatic
        val Double.alpha: Int
            get() {
                if (this < 0.0 || this > 1.0) {
                    throw IllegalArgumentException()
                } else {
                    return (this * 255.0f + 0.5f).toInt()
                }
            }

        // Appends value in this order of precedence. A non-null transform decides the text, and
        // its result must be a CharSequence or null. Otherwise a CharSequence or null goes to
        // append(CharSequence), a Char goes to append(char), and anything else goes through
        // toString(). A null value without a transform takes the CharSequence branch, where
        // Appendable writes "null".
        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendValue(value: Any?, transform: ((Any?) -> Any?)?) {
            when {
                transform != null -> append(transform.invoke(value) as CharSequence?)
                value is CharSequence? -> append(value)
                value is Char -> append(value)
                else -> append(value.toString())
            }
        }

        /**
         * Returns true if this element or one of its nested elements has any of the
         * three optional style properties set.
         */
        @JvmStatic
        fun Element.hasStyledContent(resolver: uk.ExpressionResolver): Boolean {
            // The element's own three transition fields are checked before any child, so a set
            // field returns true without walking the subtree. Otherwise the search recurses
            // depth-first, and any stops at the first child that reports true.
            val style = base()
            if (style.transitionChange != null || style.transitionIn != null || style.transitionOut != null) return true
            // A ContainerElement pairs each child with its own resolver (it.resolver), while GridElement children
            // reuse the caller's. The when has no else, so a new Element subtype fails to compile until it is
            // listed here, as in typeName and isBranchElement.
            return when (this) {
                is ContainerElement -> app.utils.CommonUtils.resolveContainerChildren(data, resolver).any { it.element.hasStyledContent(it.resolver) }

                is GridElement -> app.utils.CommonUtils.getItemsOrEmpty(data).any { it.hasStyledContent(resolver) }

                is TextElement, is ImageElement, is GifImageElement, is SeparatorElement,
                is IndicatorElement, is StateElement, is GalleryElement, is PagerElement,
                is TabsElement, is CustomElement, is SelectElement, is SliderElement,
                is VideoElement, is InputElement -> false
            }
        }

        // Builds a function descriptor for functionClass and fills it from the list taken from
        // functionClass.m. Value parameters come from the leading run of entries whose t() returns
        // 2; takeWhile stops at the first entry that does not, so later entries never become
        // parameters. The last entry of the list supplies the return type, so an empty list makes
        // last() throw NoSuchElementException.
        @JvmStatic
        fun createFunctionClass(functionClass: un.ClassDescriptor, isSuspendFunctionClass: Boolean): sn.FunctionInvokeDescriptor {
            val descriptor = sn.FunctionInvokeDescriptor(functionClass, null, 1, isSuspendFunctionClass)
            val containingDeclaration = functionClass.thisAsReceiverParameter()
            val functions = emptyList<Nothing>()
            val classTypeParameters = functionClass.m
            val contravariantParameters = classTypeParameters.takeWhile { it.t() == 2 }
            val typeParameters = contravariantParameters.withIndex().map {
                val oldParameter = it.value
                // Parameter names map as follows: "T" becomes "instance", "E" becomes "receiver",
                // and any other name is lowercased, so "P1" becomes "p1". The position from
                // withIndex, starting at 0, becomes the parameter index.
                val parameterName = oldParameter.name.asString().run {
                    when (this) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> lowercase()
                    }
                }
                ValueParameterImpl(
                    descriptor,
                    null,
                    it.index,
                    vn.Annotations.EMPTY,
                    uo.Name.of(parameterName),
                    oldParameter.defaultType(),
                    false,
                    false,
                    false,
                    null,
                    SourceElement.NO_SOURCE
                )
            }
            descriptor.initialize(
                null,
                containingDeclaration,
                functions,
                functions,
                typeParameters,
                classTypeParameters.last().defaultType(),
                4,
                jvmdescriptors.Visibility.PUBLIC
            )
            // The flag is set after initialize, on the fully built descriptor that is returned.
            descriptor.hasSynthesizedParameterNames = true
            return descriptor
        }

        /**
         * Reads class metadata.
         */
        @JvmStatic
        fun Class<*>.readClassMetadata(): zn.KotlinClass? {
            // Every visitor field is reset first. A field that no annotation writes stays null, or
            // 0 for extraInt, so the checks below can tell which values are missing.
            val visitor = oo.ClassHeaderVisitor()
            visitor.metadataVersionArray = null
            visitor.extraString = null
            visitor.extraInt = 0
            visitor.data = null
            visitor.strings = null
            visitor.incompatibleData = null
            visitor.headerKind = null
            visitor.serializedIr = null

            // Only declaredAnnotations are scanned, so annotations inherited from a superclass are
            // not considered.
            for (annotation in declaredAnnotations) {
                val annotationClass = annotation.annotationClass.java
                val classId = signatures.Signatures.classIdOf(annotationClass)
                // Dispatch is by annotation class id. eo.JvmAnnotationNames.METADATA and eo.JvmAnnotationNames.SERIALIZED_IR each get their own
                // visitor. Any other annotation is looked up in HEADER_KINDS, but only while ignoreOldStyleAnnotations
                // is false and no kind is set yet, so the first matching annotation fixes
                // visitor.headerKind.
                val annotationVisitor: metadata.AnnotationArgumentVisitor? = when (classId.asSingleFqName()) {
                    eo.JvmAnnotationNames.METADATA -> oo.HeaderArgumentVisitor(visitor, 0)
                    eo.JvmAnnotationNames.SERIALIZED_IR -> SerializedIrVisitor(visitor, 22)
                    else -> if (!oo.ClassHeaderVisitor.ignoreOldStyleAnnotations && visitor.headerKind == null) {
                        val kind = oo.ClassHeaderVisitor.HEADER_KINDS[classId]
                        if (kind != null) {
                            visitor.headerKind = kind
                            oo.HeaderArgumentVisitor(visitor, 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                // Annotations with no matching visitor are skipped. Otherwise
                // AnnotationArguments.visit feeds the annotation's arguments into the chosen
                // visitor, which was built around the shared header visitor.
                if (annotationVisitor != null) {
                    AnnotationArguments.visit(annotationVisitor, annotation, annotationClass)
                }
            }

            // Without a header kind or a version array there is nothing to build, so null is
            // returned before the version is checked.
            if (visitor.headerKind == null || visitor.metadataVersionArray == null) return null
            // Bit 8 of the flags in visitor.extraInt is passed along with the version numbers.
            val metadataVersion = to.MetadataVersion(visitor.metadataVersionArray, (visitor.extraInt and 8) != 0)
            // When this check fails, data is moved to incompatibleData. When it passes, the
            // three kinds listed below still need data and return null without it.
            if (!metadataVersion.isCompatible(to.MetadataVersion.INVALID_VERSION)) {
                // Moving data aside keeps it in the header as incompatibleData while data stays
                // null.
                visitor.incompatibleData = visitor.data
                visitor.data = null
            } else if ((visitor.headerKind == oo.ClassHeaderKind.CLASS || visitor.headerKind == oo.ClassHeaderKind.FILE_FACADE ||
                        visitor.headerKind == oo.ClassHeaderKind.MULTIFILE_CLASS_PART) && visitor.data == null
            ) {
                return null
            }
            visitor.serializedIr?.let { to.BitEncoding.decodeBytes(it) }
            // The header is built from the kind, the version and the collected fields, and the
            // result wraps this class. incompatibleData is non-null only when the version check
            // above failed and data was non-null.
            return zn.KotlinClass(this, oo.ClassHeader(visitor.headerKind, metadataVersion, visitor.data, visitor.incompatibleData, visitor.strings, visitor.extraString, visitor.extraInt))
        }

        // Returns null when type is null. Otherwise the given name goes to the ReceiverValue,
        // while the descriptor itself gets a name built from index: index 2 gives
        // "_context_receiver_2". Receivers of one container therefore need distinct indexes to get
        // distinct names.
        @JvmStatic
        fun createContextReceiver(
            container: un.CallableDescriptor,
            type: lp.KotlinType?,
            name: uo.Name,
            annotations: vn.Annotations,
            index: Int,
        ): descriptorimpl.ReceiverDescriptor? {
            return type?.let {
                descriptorimpl.ReceiverDescriptor(
                    container,
                    fp.ReceiverValue(container, it, name),
                    annotations,
                    uo.Name.of("_context_receiver_$index")
                )
            }
        }

        // Both default accessors pass hasBody = true and take their source from descriptor.c().
        @JvmStatic
        fun createDefaultGetter(descriptor: descriptors.PropertyDescriptor, annotations: vn.Annotations): descriptorimpl.PropertyGetterDescriptor =
            createPropertyGetter(descriptor, annotations, hasBody = true, source = descriptor.c())

        // Unlike the default getter, the setter gets its visibility explicitly, copied from the
        // property, and its receiver annotations are always empty.
        @JvmStatic
        fun createDefaultSetter(descriptor: descriptors.PropertyDescriptor, annotations: vn.Annotations): descriptorimpl.PropertySetterDescriptor =
            createPropertySetter(
                descriptor, annotations, vn.Annotations.EMPTY, hasBody = true, visibility = descriptor.visibility,
                source = descriptor.c()
            )

        @JvmStatic
        fun createEnumEntriesProperty(classDescriptor: un.ClassDescriptor): descriptors.PropertyDescriptor? {
            // Returns null when the module has no class for uo.StandardClassIds.ENUM_ENTRIES, so
            // callers must handle an enum without an entries property.
            val enumEntriesClass = q7.ClassLookup.findClass(bp.DescriptorHelpers.module(classDescriptor), uo.StandardClassIds.ENUM_ENTRIES) ?: return null
            val visibility = jvmdescriptors.Visibility.PUBLIC
            val property = descriptors.PropertyDescriptor.create(classDescriptor, 1, visibility, false, rn.ReservedNames.ENTRIES, 4, classDescriptor.c())
            val getter = descriptorimpl.PropertyGetterDescriptor(
                property, vn.Annotations.EMPTY, 1, visibility, false, false, false, 4, null, classDescriptor.c()
            )
            // The getter is attached before any type is set. It receives the property's return
            // type only at the end, after setType has been given the type built from the enum class.
            property.initialize(getter, null, null, null)
            // The type is built on the entries class's constructor with exactly one argument,
            // which is the enum's own default type.
            property.setType(
                lp.KotlinTypeFactory.simpleType(Collections.singletonList(ProjectionNode(classDescriptor.defaultType())), lp.TypeAttributes.EMPTY, enumEntriesClass.ctor, false),
                Collections.emptyList(), null, null, Collections.emptyList()
            )
            // returnType is read after setType, so the getter receives the type that was just set.
            getter.initialize(property.returnType)
            return property
        }

        @JvmStatic
        fun createEnumValueOfMethod(classDescriptor: un.ClassDescriptor): descriptors.FunctionDescriptor {
            // valueOf takes one parameter named "value" at index 0, typed by the u() result of the
            // class's built-ins. It returns the enum's default type and is created public.
            val valueOf = descriptors.FunctionDescriptor.create(classDescriptor, rn.ReservedNames.VALUE_OF, 4, classDescriptor.c())
            val valueParameter = ValueParameterImpl(
                valueOf, null, 0, vn.Annotations.EMPTY,
                uo.Name.of("value"), bp.DescriptorHelpers.builtIns(classDescriptor).u(),
                false, false, false, null, classDescriptor.c()
            )

            return valueOf.initialize(
                null, null, Collections.emptyList(), Collections.emptyList(),
                Collections.singletonList(valueParameter), classDescriptor.defaultType(), 1, jvmdescriptors.Visibility.PUBLIC
            )
        }

        // values takes no parameters. Its return type comes from the built-ins' h() applied to the
        // enum's default type, and like valueOf it is created public.
        @JvmStatic
        fun createValuesMethod(classDescriptor: un.ClassDescriptor): descriptors.FunctionDescriptor =
            descriptors.FunctionDescriptor.create(classDescriptor, rn.ReservedNames.VALUES, 4, classDescriptor.c()).initialize(
                null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                bp.DescriptorHelpers.builtIns(classDescriptor).h(classDescriptor.defaultType()), 1, jvmdescriptors.Visibility.PUBLIC
            )

        /**
         * Creates a receiver parameter for the given `container`. If the `type` argument is null, this function returns null.
         *
         * @param container the containing declaration of the receiver
         * @param type the type of the receiver (or null if the receiver is not present)
         * @param annotations the annotations of the receiver
         *
         * @return the receiver parameter descriptor
         */
        @JvmStatic
        fun createExtensionReceiver(
            container: un.CallableDescriptor,
            type: lp.KotlinType?,
            annotations: vn.Annotations?
        ): descriptorimpl.ReceiverDescriptor? {
            // A null type returns null before any descriptor is created. Unlike
            // createContextReceiver, no name is assigned here.
            return type?.let {
                descriptorimpl.ReceiverDescriptor(container, fp.ReceiverValue(container, it), annotations)
            }
        }

        /**
         * Creates a property getter for the given property.
         * @param propertyDescriptor the parent property descriptor
         */
        @JvmStatic
        fun createPropertyGetter(
            propertyDescriptor: descriptors.PropertyDescriptor,
            annotations: vn.Annotations,
            hasBody: Boolean,
            source: SourceElement
        ): descriptorimpl.PropertyGetterDescriptor {
            // The getter copies the property's visibility, while the caller decides annotations,
            // hasBody and source.
            return descriptorimpl.PropertyGetterDescriptor(
                propertyDescriptor,
                annotations,
                propertyDescriptor.k(),
                propertyDescriptor.visibility,
                hasBody,
                false,
                false,
                1,
                null,
                source
            )
        }

        @JvmStatic
        fun createPropertySetter(
            propertyDescriptor: descriptors.PropertyDescriptor,
            annotations: vn.Annotations,
            receiverAnnotations: vn.Annotations,
            hasBody: Boolean,
            visibility: jvmdescriptors.Visibility,
            source: SourceElement
        ): descriptorimpl.PropertySetterDescriptor {
            // The setter's visibility comes from the argument, not from the property, so it can
            // differ from the getter's.
            return descriptorimpl.PropertySetterDescriptor(
                propertyDescriptor,
                annotations,
                propertyDescriptor.k(),
                visibility,
                hasBody,
                false,
                false,
                1,
                null,
                source
            ).apply {
                // The value parameter is created inside apply because createSetterParameter
                // receives the newly built setter itself. The parameter takes the property's type
                // and receiverAnnotations.
                parameter = descriptorimpl.PropertySetterDescriptor.createSetterParameter(this, propertyDescriptor.type, receiverAnnotations)
            }
        }

        /**
         * Creates a data spec for reading RTP data on the given local `port`.
         */
        @JvmStatic
        fun createRtpDataSpec(port: Int): f2.DataSpec {
            return f2.DataSpec(
                Uri.parse("rtp://0.0.0.0:$port"), 0L, 1, null, Collections.emptyMap(), 0L, -1L, null, 0, null
            )
        }

        /**
         * Returns the type name
         */
        @JvmStatic
        fun Element.typeName(): String =
            when (this) {
                is TextElement -> "text"
                is ImageElement -> "image"
                is GifImageElement -> "gif"
                is SeparatorElement -> "separator"
                is IndicatorElement -> "indicator"
                is SliderElement -> "slider"
                is InputElement -> "input"
                is VideoElement -> "video"
                is ContainerElement -> "container"
                is GridElement -> "grid"
                is StateElement -> "state"
                is GalleryElement -> "gallery"
                is PagerElement -> "pager"
                is TabsElement -> "tabs"
                is CustomElement -> "custom"
                is SelectElement -> "select"
            }

        /**
         * Returns true for elements that hold nested elements.
         */
        @JvmStatic
        fun Element.isBranchElement(): Boolean =
            when (this) {
                is TextElement,
                is ImageElement,
                is GifImageElement,
                is SeparatorElement,
                is IndicatorElement,
                is SliderElement,
                is InputElement,
                is CustomElement,
                is SelectElement,
                is VideoElement -> false

                is ContainerElement,
                is GridElement,
                is GalleryElement,
                is PagerElement,
                is TabsElement,
                is StateElement -> true
            }

        // Both tests must hold: kind must equal 4, and xo.DescriptorKinds.isKind must accept the
        // containing declaration with 3. If either fails, the result is false.
        @JvmStatic
        fun un.CallableDescriptor.isAnonymousCallable(): Boolean {
            return kind == 4 && xo.DescriptorKinds.isKind(containingDeclaration(), 3)
        }

        /**
         * Maps the value to an interpolator by its ordinal.
         */
        @JvmStatic
        fun AnimationInterpolator.toInterpolator(): Interpolator {
            // Mapping is by ordinal, so reordering the AnimationInterpolator constants changes which interpolator
            // each one gets. Ordinal 5 uses hi.EasingInterpolator's no-argument constructor.
            return when (ordinal) {
                0 -> LinearInterpolator()
                1 -> hi.EasingInterpolator(hi.EasingInterpolator.ease, 0)
                2 -> hi.EasingInterpolator(hi.EasingInterpolator.easeIn, 0)
                3 -> hi.EasingInterpolator(hi.EasingInterpolator.easeOut, 0)
                4 -> hi.EasingInterpolator(hi.EasingInterpolator.easeInOut, 0)
                5 -> hi.EasingInterpolator()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Gets the selected option  or the first option if not found.
         */
        @JvmStatic
        fun selectOption(data: ChoiceList, resolver: uk.ExpressionResolver): Choice? {
            // When options is empty, both the search and the fallback find nothing, so the result
            // is null.
            val options = data.options
            val selected = data.selectedValue

            // selected.evaluate(resolver) runs inside find once for each option compared, not once
            // before the search. When nothing matches, the code falls through to the first option.
            if (selected != null) {
                // Options are matched on value against the resolved selection; with duplicates, the
                // first match wins.
                val option = options.find { it.value == selected.evaluate(resolver) }
                if (option != null) return option
            }

            // This fallback is also the result when no selection is set at all.
            return options.firstOrNull()
        }

        // hasExtension is checked first, so an absent extension gives null rather than whatever
        // getExtension would return for it.
        @JvmStatic
        fun vo.ExtendableMessage.getExtensionOrNull(extension: vo.GeneratedExtension): Any? {
            return if (this.hasExtension(extension)) this.getExtension(extension) else null
        }

        // Reads one element of a repeated extension, and a non-repeated extension throws
        // IllegalArgumentException. An index at or past the stored list's size gives null instead
        // of an exception, and a missing list counts as size 0. For a list of 3, index 2 returns
        // fromStoredValue of the third element, and index 3 returns null.
        @JvmStatic
        fun vo.ExtendableMessage.getRepeatedExtensionValue(extension: vo.GeneratedExtension, index: Int): Any? {
            verifyExtensionContainingType(extension)
            val descriptor = extension.descriptor
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val fields = extensions.fields
            val count = (fields.get(descriptor) as List<*>?)?.size ?: 0
            if (index >= count) return null
            verifyExtensionContainingType(extension)
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            // The stored element is converted through extension.fromStoredValue before it is
            // returned; the raw list item is never returned.
            val values = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
            return extension.fromStoredValue((values as List<*>)[index])
        }
    }
}
