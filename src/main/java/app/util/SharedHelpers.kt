package app.util

import android.net.Uri
import android.text.TextUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.media3.common.Metadata

import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration

import fl.b0_2
import fl.c0_2
import fl.d0_2
import fl.e0_2
import fl.f0_2
import fl.g0_2
import fl.h0_2
import fl.i0_2
import fl.j0_2
import fl.k0_2
import fl.l0_2
import fl.m0
import fl.r2_2
import fl.se_2
import fl.te_2
import fl.ti_2

import app.holder2.d2_2

import lp.p0_2

import q7.y1_2

import app.util.a0_2
import app.util.h_2
import app.util.j
import app.util.n_2
import app.util.o_2
import app.util.w_2

import un.n0_2

import xn.u0_2

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap

abstract class SharedHelpers {

    fun decode(data: r3.a_2): Metadata? {
        // A null buffer throws NullPointerException here and never reaches decodeBuffer.
        val buffer = data.d!!
        // The buffer must start at position 0 and expose a backing array with zero offset, so
        // index 0 of that array is the first data byte.
        d2.k_2.d(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(data, buffer)
    }

    /**
     * Decodes a metadata buffer.
     */
    abstract fun decodeBuffer(data: r3.a_2, buffer: ByteBuffer): Metadata?

    companion object {

        /**
         * 创建惰性加载（按模式的序号选择实现）
         */
        @JvmStatic
        fun lazy(mode: j, initializer: en.a_2): h_2 =
            when (mode.ordinal) {
                // Selection is by ordinal. 0 builds o_2 directly, 1 and 2 start with c set to
                // w_2.a, and any further ordinal throws NoWhenBranchMatchedException.
                0 -> o_2(initializer)
                1 -> n_2().apply {
                    b = initializer
                    c = w_2.a
                }
                2 -> a0_2().apply {
                    b = initializer
                    c = w_2.a
                }
                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * 创建惰性加载
         */
        @JvmStatic
        fun lazy(initializer: en.a_2): o_2 = o_2(initializer)

        /**
         * 若元素的key与[key]相同则返回空上下文，否则返回元素本身
         */
        @JvmStatic
        fun vm.g_2.minusKey(key: vm.h_2): vm.i_2 =
            if (this.key == key) vm.j.b else this

        /**
         * 将[context]添加到当前元素
         */
        @JvmStatic
        operator fun vm.g_2.plus(context: vm.i_2): vm.i_2 =
            if (context === vm.j.b) this else context.fold(this, vm.b_2.i) as vm.i_2

        /**
         * Returns this element if its key matches [key], otherwise null.
         */
        @JvmStatic
        fun vm.g_2.getElement(key: vm.h_2): vm.g_2? =
            if (this.key == key) this else null

        @JvmStatic
        fun addWatermarkExtra(pAGRequest: PAGRequest, oid: String?, configuration: MediationAdConfiguration) {
            // TextUtils.isEmpty treats null as empty, so a missing oid or watermark leaves the
            // request untouched. oid is only checked and is never stored.
            if (TextUtils.isEmpty(oid)) return
            val watermark = configuration.watermark
            if (TextUtils.isEmpty(watermark)) return
            // An existing extra map is reused so its other entries survive; a new one is created
            // only when none is set.
            var extraInfo = pAGRequest.extraInfo
            if (extraInfo == null) {
                extraInfo = HashMap()
            }
            extraInfo["admob_watermark"] = watermark
            pAGRequest.extraInfo = extraInfo
        }

        @JvmStatic
        fun String?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

        /**
         * Strips [prefix] and the following dot from this name if it is a parent of it;
         * otherwise returns this name unchanged.
         */
        @JvmStatic
        fun uo.c_2.relativeOrSelf(prefix: uo.c_2): uo.c_2 {
            if (this != prefix && !prefix.d()) {
                val name = b()
                val prefixName = prefix.b()
                // The dot check stops a prefix such as "a.b" from matching "a.bc"; only "a.b"
                // followed by '.' counts as a parent.
                if (!name.startsWith(prefixName) || name[prefixName.length] != '.') {
                    return this
                }
            }
            // When prefix.d() is true, the name is returned unchanged.
            if (prefix.d()) return this
            // Example: "a.b.c" relative to "a.b" gives "c", while a name equal to the prefix gives
            // uo.c_2.c.
            return if (this == prefix) uo.c_2.c else uo.c_2(b().substring(prefix.b().length + 1))
        }

        // The list is sized up front and keeps the input order.
        @JvmStatic
        fun List<ti_2>.convertAll() = mapTo(ArrayList(size)) { hc.m_2.V(it) }

        @JvmStatic
        val Double.alpha: Int
            get() {
                if (this < 0.0 || this > 1.0) {
                    throw IllegalArgumentException()
                } else {
                    // Rounds to the nearest step: 0.5 gives 128, 1.0 gives 255 and 0.0 gives 0.
                    // Values outside 0.0 to 1.0 throw above.
                    return (this * 255.0f + 0.5f).toInt()
                }
            }

        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.appendValue(value: Any?, transform: en.b_2?) {
            when {
                // A transform takes precedence over the value's own type. Its result must be a
                // CharSequence or null, or the cast throws ClassCastException.
                transform != null -> append(transform.invoke(value) as CharSequence?)
                // This branch also matches null, which Appendable writes as "null".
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
        fun m0.hasStyledContent(resolver: uk.h_2): Boolean {
            val style = c()
            if (style.v() != null || style.y() != null || style.x() != null) return true
            // A fl.w_2 pairs each child with its own resolver (it.b), while fl.a0_2 children reuse
            // the caller's. The when has no else, so a new m0 subtype fails to compile until it is
            // listed here, as in typeName and isBranchElement.
            return when (this) {
                is fl.w_2 -> s5.a_2.j(c, resolver).any { it.a.hasStyledContent(it.b) }

                is fl.a0_2 -> s5.a_2.J(c).any { it.hasStyledContent(resolver) }

                is k0_2, is b0_2, is fl.z_2, is g0_2,
                is c0_2, is i0_2, is fl.y_2, is e0_2,
                is j0_2, is fl.x_2, is f0_2, is h0_2,
                is l0_2, is d0_2 -> false
            }
        }

        @JvmStatic
        fun createFunctionClass(functionClass: sn.c_2, isSuspendFunctionClass: Boolean): sn.g_2 {
            val descriptor = sn.g_2(functionClass, null, 1, isSuspendFunctionClass)
            val containingDeclaration = functionClass.u0()
            val functions = emptyList<Nothing>()
            val classTypeParameters = functionClass.m
            // takeWhile keeps only the leading run of parameters whose t() is 2. The first other
            // one ends the run, even if later ones would match.
            val contravariantParameters = classTypeParameters.takeWhile { it.t() == 2 }
            val typeParameters = contravariantParameters.withIndex().map {
                val oldParameter = it.value
                // Renames "T" to "instance" and "E" to "receiver"; any other name is lowercased,
                // so "P1" becomes "p1".
                val parameterName = oldParameter.name.b().run {
                    when (this) {
                        "T" -> "instance"
                        "E" -> "receiver"
                        else -> lowercase()
                    }
                }
                val typeParameter = u0_2(
                    descriptor,
                    null,
                    it.index,
                    vn.g_2.a,
                    uo.f_2.e(parameterName),
                    oldParameter.i(),
                    false,
                    false,
                    false,
                    null,
                    n0_2.a
                )
                typeParameter
            }
            // The return type comes from the last class type parameter, so functionClass.m must be
            // non-empty or last() throws NoSuchElementException.
            descriptor.b1(
                null,
                containingDeclaration,
                functions,
                functions,
                typeParameters,
                classTypeParameters.last().i(),
                4,
                un.n_2.e
            )
            descriptor.z = true
            return descriptor
        }

        /**
         * Reads class metadata.
         */
        @JvmStatic
        fun Class<*>.readClassMetadata(): zn.b_2? {
            // Every field the header is built from is reset first, so the result depends only on
            // this class's declared annotations.
            val visitor = oo.f_2()
            visitor.b = null
            visitor.c = null
            visitor.d = 0
            visitor.f = null
            visitor.g = null
            visitor.h = null
            visitor.i = null
            visitor.j = null

            for (annotation in declaredAnnotations) {
                val annotationClass = annotation.annotationClass.java
                val classId = signatures.Signatures.classIdOf(annotationClass)
                // Dispatch is by annotation class id. eo.JvmAnnotationNames.METADATA and eo.JvmAnnotationNames.SERIALIZED_IR each get their own
                // visitor. Any other annotation is looked up in oo.f_2.l, but only while oo.f_2.k
                // is false and no kind is set yet, so the first matching annotation fixes
                // visitor.i.
                val annotationVisitor: no.k_2? = when (classId.b()) {
                    eo.JvmAnnotationNames.METADATA -> oo.d_2(visitor, 0)
                    eo.JvmAnnotationNames.SERIALIZED_IR -> d2_2(visitor, 22)
                    else -> if (!oo.f_2.k && visitor.i == null) {
                        val kind = oo.f_2.l[classId] as oo.a_2?
                        if (kind != null) {
                            visitor.i = kind
                            oo.d_2(visitor, 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                if (annotationVisitor != null) {
                    y1_2.L(annotationVisitor, annotation, annotationClass)
                }
            }

            val invalidVersion = to.f_2.g
            // Without a kind or a version array there is no header to build, so the class is
            // reported as having no metadata.
            if (visitor.i == null || visitor.b == null) return null
            // Bit 8 of the flags in visitor.d is passed along with the version numbers.
            val metadataVersion = to.f_2(visitor.b, (visitor.d and 8) != 0)
            // When this check fails, f is kept only as h and f is cleared. When it passes, the
            // three kinds listed below still need f and return null without it.
            if (!metadataVersion.b(invalidVersion)) {
                visitor.h = visitor.f
                visitor.f = null
            } else if ((visitor.i == oo.a_2.CLASS || visitor.i == oo.a_2.FILE_FACADE ||
                        visitor.i == oo.a_2.MULTIFILE_CLASS_PART) && visitor.f == null
            ) {
                return null
            }
            visitor.j?.let { to.a_2.a(it) }
            val header = oo.b_2(visitor.i, metadataVersion, visitor.f, visitor.h, visitor.g, visitor.c, visitor.d)
            return zn.b_2(this, header)
        }

        @JvmStatic
        fun createContextReceiver(
            container: un.b_2,
            type: lp.v_2?,
            name: uo.f_2,
            annotations: vn.h_2,
            index: Int,
        ): xn.w_2? {
            // A null type gives no receiver; index 0 names it "_context_receiver_0".
            return type?.let {
                xn.w_2(
                    container,
                    fp.a_2(container, it, name),
                    annotations,
                    uo.f_2.e("_context_receiver_$index")
                )
            }
        }

        @JvmStatic
        fun createDefaultGetter(descriptor: un.k0_2, annotations: vn.h_2): xn.l0_2 =
            createPropertyGetter(descriptor, annotations, hasBody = true, source = descriptor.c())

        // The default setter has a body and reuses the property's own visibility and source.
        @JvmStatic
        fun createDefaultSetter(descriptor: un.k0_2, annotations: vn.h_2): xn.m0 =
            createPropertySetter(
                descriptor, annotations, vn.g_2.a, hasBody = true, visibility = descriptor.visibility,
                source = descriptor.c()
            )

        @JvmStatic
        fun createEnumEntriesProperty(classDescriptor: un.e_2): xn.k0_2? {
            val enumEntriesClass = q7.m_2.p(xo.d_2.d(classDescriptor), uo.i_2.t) ?: return null
            val visibility = un.n_2.e
            val property = xn.k0_2.P0(classDescriptor, 1, visibility, false, rn.ReservedNames.ENTRIES, 4, classDescriptor.c())
            val getter = xn.l0_2(
                property, vn.g_2.a, 1, visibility, false, false, false, 4, null, classDescriptor.c()
            )
            // The getter is attached before any type is set. It receives the property's return
            // type only at the end, after V0 has been given the type built from the enum class.
            property.S0(getter, null, null, null)
            // The single type argument is this enum class's own type.
            val arguments = Collections.singletonList(p0_2(classDescriptor.i()))
            property.V0(
                lp.d_2.r(arguments, lp.g0_2.d, enumEntriesClass.n(), false),
                Collections.emptyList(), null, null, Collections.emptyList()
            )
            getter.R0(property.returnType)
            return property
        }

        @JvmStatic
        fun createEnumValueOfMethod(classDescriptor: un.e_2): xn.n0_2 {
            val valueOf = xn.n0_2.Z0(classDescriptor, rn.ReservedNames.VALUE_OF, 4, classDescriptor.c())
            val valueParameter = u0_2(
                valueOf, null, 0, vn.g_2.a,
                uo.f_2.e("value"), bp.f_2.e(classDescriptor).u(),
                false, false, false, null, classDescriptor.c()
            )

            return valueOf.b1(
                null, null, Collections.emptyList(), Collections.emptyList(),
                Collections.singletonList(valueParameter), classDescriptor.i(), 1, un.n_2.e
            )
        }

        @JvmStatic
        fun createValuesMethod(classDescriptor: un.e_2): xn.n0_2 =
            xn.n0_2.Z0(classDescriptor, rn.ReservedNames.VALUES, 4, classDescriptor.c()).b1(
                null, null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                bp.f_2.e(classDescriptor).h(classDescriptor.i()), 1, un.n_2.e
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
            container: un.b_2,
            type: lp.v_2?,
            annotations: vn.h_2?
        ): xn.w_2? {
            return type?.let {
                xn.w_2(container, fp.b_2(container, it), annotations)
            }
        }

        /**
         * Creates a property getter for the given property.
         * @param propertyDescriptor the parent property descriptor
         */
        @JvmStatic
        fun createPropertyGetter(
            propertyDescriptor: un.k0_2,
            annotations: vn.h_2,
            hasBody: Boolean,
            source: n0_2
        ): xn.l0_2 {
            return xn.l0_2(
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
            propertyDescriptor: un.k0_2,
            annotations: vn.h_2,
            receiverAnnotations: vn.h_2,
            hasBody: Boolean,
            visibility: jvmdescriptors.Visibility,
            source: n0_2
        ): xn.m0 {
            return xn.m0(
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
                // The setter's value parameter takes the property's type and carries
                // receiverAnnotations.
                o = xn.m0.Q0(this, propertyDescriptor.type, receiverAnnotations)
            }
        }

        /**
         * Creates a data spec for reading RTP data on the given local `port`.
         */
        @JvmStatic
        fun createRtpDataSpec(port: Int): f2.l_2 {
            return f2.l_2(
                Uri.parse("rtp://0.0.0.0:$port"), 0L, 1, null, Collections.emptyMap(), 0L, -1L, null, 0, null
            )
        }

        /**
         * Returns the type name
         */
        @JvmStatic
        fun m0.typeName(): String =
            when (this) {
                is k0_2 -> "text"
                is b0_2 -> "image"
                is fl.z_2 -> "gif"
                is g0_2 -> "separator"
                is c0_2 -> "indicator"
                is h0_2 -> "slider"
                is d0_2 -> "input"
                is l0_2 -> "video"
                is fl.w_2 -> "container"
                is fl.a0_2 -> "grid"
                is i0_2 -> "state"
                is fl.y_2 -> "gallery"
                is e0_2 -> "pager"
                is j0_2 -> "tabs"
                is fl.x_2 -> "custom"
                is f0_2 -> "select"
            }

        /**
         * Returns true for elements that hold nested elements.
         */
        @JvmStatic
        fun m0.isBranchElement(): Boolean =
            when (this) {
                is k0_2,
                is b0_2,
                is fl.z_2,
                is g0_2,
                is c0_2,
                is h0_2,
                is d0_2,
                is fl.x_2,
                is f0_2,
                is l0_2 -> false

                is fl.w_2,
                is fl.a0_2,
                is fl.y_2,
                is e0_2,
                is j0_2,
                is i0_2 -> true
            }

        @JvmStatic
        fun un.s_2.isAnonymousCallable(): Boolean {
            return kind == 4 && xo.d_2.n(g_5(), 3)
        }

        /**
         * Maps the value to an interpolator by its ordinal.
         */
        @JvmStatic
        fun r2_2.toInterpolator(): Interpolator {
            // Mapping is by ordinal, so reordering the r2_2 constants changes which interpolator
            // each one gets. Ordinal 5 uses hi.a_2's no-argument constructor.
            return when (ordinal) {
                0 -> LinearInterpolator()
                1 -> hi.a_2(hi.a_2.f, 0)
                2 -> hi.a_2(hi.a_2.d, 0)
                3 -> hi.a_2(hi.a_2.g, 0)
                4 -> hi.a_2(hi.a_2.e, 0)
                5 -> hi.a_2()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Gets the selected option  or the first option if not found.
         */
        @JvmStatic
        fun selectOption(data: te_2, resolver: uk.h_2): se_2? {
            val options = data.v
            val selected = data.h

            if (selected != null) {
                // Options are matched on d against the resolved selection; with duplicates, the
                // first match wins.
                val option = options.find { it.d == selected.a(resolver) }
                if (option != null) return option
            }

            // No selection or no match falls back to the first option; an empty list gives null.
            return options.firstOrNull()
        }

        @JvmStatic
        fun vo.k_2.getExtensionOrNull(extension: vo.m_2): Any? {
            // A missing extension and one whose value is null both give null.
            return if (this.k(extension)) this.j(extension) else null
        }

        @JvmStatic
        fun vo.k_2.getRepeatedExtensionValue(extension: vo.m_2, index: Int): Any? {
            o(extension)
            val fieldSet = b
            val descriptor = extension.d
            // Only repeated extensions are accepted; a singular one throws
            // IllegalArgumentException.
            if (!descriptor.d) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val fields = fieldSet.a
            // An absent field counts as zero values, so any index past the end, including on an
            // empty field, returns null instead of throwing.
            val count = (fields.get(descriptor) as List<*>?)?.size ?: 0
            if (index >= count) return null
            o(extension)
            if (!descriptor.d) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val values = fields.get(descriptor) ?: throw IndexOutOfBoundsException()
            // The stored element passes through the extension's conversion before it is returned.
            return extension.a((values as List<*>)[index])
        }
    }
}
