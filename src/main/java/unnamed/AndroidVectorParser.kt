/*
 * Reads attribute values from TypedArrays and records which configuration changes those values
 * depend on. Each read method, and obtainStyledAttributes itself, ORs the array's
 * changingConfigurations into config, so config ends up holding every flag seen so far. Callers
 * get a TypedArray from obtainStyledAttributes and pass it to the read methods, after which config
 * can be read. The complex, color and named variants hand the wrapped parser to
 * AndroidVectorHelpers along with the array.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/**
 * Wraps an [XmlPullParser] and keeps track of the configuration changes reported by the
 * attributes that are read through it.
 *
 * @property xmlParser The wrapped parser.
 * @property config The configuration flags collected so far. Only grows when an attribute read
 * reports configuration changes.
 */
internal data class AndroidVectorParser(
    val xmlParser: XmlPullParser,
    var config: Int = 0
) {

    /**
     * Declared in the body rather than the constructor, so it is left out of the generated equals,
     * hashCode, toString and copy, while config is included.
     */
    private val state: ParserState = ParserState()

    /**
     * Adds [newConfig] to the current [config] of the parser.
     *
     * @see config
     */
    fun addConfig(newConfig: Int) {
        // Bitwise OR only adds bits and never clears them, so repeated flags are harmless: config
        // 0x1 with newConfig 0x4 gives 0x5, and adding 0x4 again leaves 0x5.
        config = config or newConfig
    }

    fun readString(typedArray: TypedArray, index: Int): String? {
        val value = typedArray.getString(index)
        // Runs whether or not the attribute was present, so the flags are still recorded when a
        // null or default value comes back.
        addConfig(typedArray.changingConfigurations)
        return value
    }

    fun readComplexValue(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        attr: String,
        resourceId: Int,
        default: Int
    ): ComplexValue = AndroidVectorHelpers.getNamedComplexValue(
        typedArray,
        xmlParser,
        theme,
        attr,
        resourceId,
        default
    ).also {
        // Using also returns the helper's value unchanged and records the flags only after the
        // helper returns.
        addConfig(typedArray.changingConfigurations)
    }

    fun obtainStyledAttributes(
        resources: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray =
        AndroidVectorHelpers.obtainAttributes(
            resources,
            theme,
            set,
            attrs
        ).also {
            // Flags come from the newly obtained array it, whereas the read methods use the array
            // passed in by the caller.
            addConfig(it.changingConfigurations)
        }

    fun readDimension(typedArray: TypedArray, index: Int, default: Float): Float {
        val value = typedArray.getDimension(index, default)
        addConfig(typedArray.changingConfigurations)
        return value
    }

    fun readColorStateList(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        value: String,
        default: Int
    ): ColorStateList? =
        AndroidVectorHelpers.getNamedColorStateList(
            typedArray, xmlParser, theme, value, default
        ).also {
            addConfig(typedArray.changingConfigurations)
        }

    fun readFloat(typedArray: TypedArray, index: Int, default: Float): Float {
        val value = typedArray.getFloat(index, default)
        addConfig(typedArray.changingConfigurations)
        return value
    }
    fun readInt(typedArray: TypedArray, index: Int, default: Int): Int {
        val value = typedArray.getInt(index, default)
        addConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * Passes the attribute name and the wrapped parser along with the index, so the helper
     * receives more than the plain readFloat does.
     */
    fun readNamedFloat(
        typedArray: TypedArray,
        value: String,
        index: Int,
        default: Float
    ): Float =
        AndroidVectorHelpers.getNamedFloat(
            typedArray, xmlParser, value, index, default
        ).also {
            addConfig(typedArray.changingConfigurations)
        }

    fun readNamedInt(
        typedArray: TypedArray,
        value: String,
        index: Int,
        default: Int
    ): Int =
        AndroidVectorHelpers.getNamedInt(
            typedArray, xmlParser, value, index, default
        ).also {
            addConfig(typedArray.changingConfigurations)
        }

    fun readNamedBoolean(
        typedArray: TypedArray,
        value: String,
        index: Int,
        default: Boolean
    ): Boolean =
        AndroidVectorHelpers.getNamedBoolean(
            typedArray, xmlParser, value, index, default
        ).also {
            addConfig(typedArray.changingConfigurations)
        }
}
