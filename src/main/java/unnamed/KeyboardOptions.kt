package unnamed

/**
 * A group of properties for software keyboard configuration. Unspecified values are resolved to
 * defaults when the options are turned into [ImeOptions].
 *
 * @param capitalization A hint to keyboard about whether it should enable capitalization. Set to
 *   [KeyboardCapitalization.Unspecified] by default, which will result in no preference.
 * @param autoCorrectEnabled Whether or not auto-correct should be enabled. If null, it resolves to
 *   enabled.
 * @param keyboardType The type of input keyboard to use.
 * @param imeAction The action button in the keyboard.
 * @param platformImeOptions Accepted but not kept; the options never carry platform IME options.
 * @param showKeyboardOnFocus Indicates whether the IME is shown when a focus is moved into an input
 *   field.
 * @param hintLocales hints for IME on locale preferences.
 */
internal class KeyboardOptions(
    private val capitalization: KeyboardCapitalization = KeyboardCapitalization.Unspecified,
    private val autoCorrectEnabled: Boolean? = null,
    private val keyboardType: KeyboardTypeHolder = KeyboardTypeHolder.Unspecified,
    private val imeAction: ImeActionHolder = ImeActionHolder.Unspecified,
    platformImeOptions: PlatformImeOptions? = null,
    private val showKeyboardOnFocus: Boolean? = null,
    private val hintLocales: PlatformLocaleList? = null,
) {
    internal fun getKeyboardType() = keyboardType

    /**
     * Creates an [ImeOptions] from this [KeyboardOptions] that serves as a full list of configured
     * options that can be used with a backing text input system. All null-able options are resolved
     * to their default values.
     *
     * @param singleLine passed as is to the [ImeOptions].
     */
    internal fun toImeOptions(singleLine: Boolean = false): ImeOptions {
        // The sixth argument is always null, because platform IME options are never kept.
        return ImeOptions(
            singleLine,
            resolveCapitalization(),
            resolveAutoCorrectEnabled(),
            resolveKeyboardType(),
            resolveImeAction(),
            null,
            resolveHintLocales(),
        )
    }

    /**
     * Unspecified falls back to KeyboardCapitalization.b. Any other value passes through
     * unchanged.
     */
    private fun resolveCapitalization() =
        capitalization.takeUnless { it == KeyboardCapitalization.Unspecified }
            ?: KeyboardCapitalization.b

    /**
     * When unset, auto-correct is on.
     */
    private fun resolveAutoCorrectEnabled() = autoCorrectEnabled ?: true

    private fun resolveKeyboardType() =
        keyboardType.takeUnless { it == KeyboardTypeHolder.Unspecified }
            ?: KeyboardTypeHolder.defaultValue

    internal fun resolveImeAction() =
        imeAction.takeUnless { it == ImeActionHolder.Unspecified } ?: ImeActionHolder.defaultValue

    /**
     * When unset, the locales are read from PlatformLocaleList.current each time this is resolved,
     * not stored.
     */
    private fun resolveHintLocales() = hintLocales ?: PlatformLocaleList.current

    /**
     * Whether a software keyboard should be shown when the input focus is moved into a text input.
     */
    internal fun getShowKeyboardOnFocus() = showKeyboardOnFocus ?: true

    /**
     * True only when every kept field is still unset. Platform IME options play no part.
     */
    private fun isDefault(): Boolean =
        areEqualOptions(
            capitalization = KeyboardCapitalization.Unspecified,
            autoCorrectEnabled = null,
            keyboardType = KeyboardTypeHolder.Unspecified,
            imeAction = ImeActionHolder.Unspecified,
            showKeyboardOnFocus = null,
            hintLocales = null,
        )

    /**
     * Fills every unspecified value of these options with the value from [receiver].
     *
     * @param receiver The [KeyboardOptions] that will be used to merge values from.
     * @return This instance if [receiver] is null, default or equal to it, [receiver] if this
     *   instance is default, else the merged options.
     */
    internal fun merge(receiver: KeyboardOptions?): KeyboardOptions {
        // The early branches return an existing instance rather than allocating. For example, this
        // with only keyboardType set, merged with a receiver that has only imeAction set, yields
        // options carrying both.
        return when {
            receiver == null -> this
            // A default receiver has nothing to contribute, so this is returned as is.
            receiver.isDefault() -> this
            receiver == this -> this
            // When this is default, every field would come from receiver, so receiver itself is
            // returned.
            this.isDefault() -> receiver
            else ->
                KeyboardOptions(
                    capitalization =
                        capitalization.takeUnless { it == KeyboardCapitalization.Unspecified }
                            ?: receiver.capitalization,
                    autoCorrectEnabled = autoCorrectEnabled ?: receiver.autoCorrectEnabled,
                    keyboardType =
                        keyboardType.takeUnless { it == KeyboardTypeHolder.Unspecified }
                            ?: receiver.keyboardType,
                    imeAction =
                        imeAction.takeUnless { it == ImeActionHolder.Unspecified }
                            ?: receiver.imeAction,
                    showKeyboardOnFocus = showKeyboardOnFocus ?: receiver.showKeyboardOnFocus,
                    platformImeOptions = null,
                    hintLocales = hintLocales ?: receiver.hintLocales,
                )
        }
    }

    /**
     * Compares the same six fields as hashCode, so equal options always hash equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false
        return areEqualOptions(
            capitalization = other.capitalization,
            autoCorrectEnabled = other.autoCorrectEnabled,
            keyboardType = other.keyboardType,
            imeAction = other.imeAction,
            showKeyboardOnFocus = other.showKeyboardOnFocus,
            hintLocales = other.hintLocales,
        )
    }

    /**
     * Compares this instance's fields with the given values. This is shared by equals and
     * isDefault.
     */
    private fun areEqualOptions(
        capitalization: KeyboardCapitalization,
        autoCorrectEnabled: Boolean?,
        keyboardType: KeyboardTypeHolder,
        imeAction: ImeActionHolder,
        showKeyboardOnFocus: Boolean?,
        hintLocales: PlatformLocaleList?,
    ): Boolean {
        if (this.capitalization != capitalization) return false
        if (this.autoCorrectEnabled != autoCorrectEnabled) return false
        if (this.keyboardType != keyboardType) return false
        if (this.imeAction != imeAction) return false
        if (this.showKeyboardOnFocus != showKeyboardOnFocus) return false
        if (this.hintLocales != hintLocales) return false
        return true
    }

    /**
     * A null autoCorrectEnabled, showKeyboardOnFocus or hintLocales hashes as 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + capitalization.hashCode()
        result = 31 * result + autoCorrectEnabled.hashCode()
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        // platform IME options are never kept, so they add nothing
        result = 31 * result
        result = 31 * result + showKeyboardOnFocus.hashCode()
        result = 31 * result + hintLocales.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyboardOptions(" +
            "capitalization=$capitalization, " +
            "autoCorrectEnabled=$autoCorrectEnabled, " +
            "keyboardType=$keyboardType, " +
            "imeAction=$imeAction, " +
            "platformImeOptions=null, " +
            "showKeyboardOnFocus=$showKeyboardOnFocus, " +
            "hintLocales=$hintLocales" +
            ")"
    }

    public companion object {
        /**
         * getDefault returns this single shared instance on every call.
         */
        private val Default = KeyboardOptions()

        private val DefaultNoAutoCorrect: KeyboardOptions =
            KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardTypeHolder.Text,
            )

        /** Returns the default KeyboardOptions instance. */
        public fun getDefault(): KeyboardOptions = Default
    }
}
