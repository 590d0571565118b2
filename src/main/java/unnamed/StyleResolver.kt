/*
 * Resolves each visual attribute of a styled element by checking the override data first, then the
 * fallback data, then a Defaults instance. Override values are returned as they are. Fallback and
 * default dimensions go through StyleUtils.toPixels, and fallback colour strings go through
 * StyleUtils.parseColor. Fonts are looked up by name in items, and the column count and shadow
 * come from config rather than from fallback. All four sources are mutable and are read on every
 * call, so reassigning one changes every later result.
 */
package unnamed

import android.view.View

class StyleResolver(
    var fallback: FallbackData? = null,
    var override: OverrideData? = null,
    var items: List<StyleItem>? = null,
    var config: Config? = null,
) {

  /**
   * Created with the resolver and never replaced, so every getter's last resort comes from the
   * same instance.
   */
  private val defaults = Defaults()

  /**
   * An override text size is used without pixel conversion. Otherwise the fallback size is
   * converted, then the default, which toInt truncates before conversion. If both conversions give
   * null, the size is 0f.
   */
  fun getTextSize(): Float {
    override?.textSize?.let { return it }
    val size = StyleUtils.toPixels(fallback?.textSize)
      ?: StyleUtils.toPixels(defaults.textSize.toInt())
      ?: return 0f
    return size.toFloat()
  }

  /**
   * Uses the same order as the other dimension getters: an override is taken as it is, and a
   * fallback value is converted with toPixels. The default's conversion must be non-null, or the
   * !! throws a NullPointerException.
   */
  fun getPaddingTop(): Int {
    override?.paddingTop?.let { return it }
    StyleUtils.toPixels(fallback?.paddingTop)?.let { return it }
    return StyleUtils.toPixels(defaults.paddingTop)!!
  }

  fun getPaddingBottom(): Int {
    override?.paddingBottom?.let { return it }
    StyleUtils.toPixels(fallback?.paddingBottom)?.let { return it }
    return StyleUtils.toPixels(defaults.paddingBottom)!!
  }

  fun getPaddingHorizontal(): Int {
    override?.paddingHorizontal?.let { return it }
    StyleUtils.toPixels(fallback?.paddingHorizontal)?.let { return it }
    return StyleUtils.toPixels(defaults.paddingHorizontal)!!
  }

  /**
   * Only the fallback holds a tint. The result is null when fallback or its tintColor is unset, or
   * when parseColor gives null.
   */
  fun getTintColor(): Int? {
    return fallback?.tintColor?.let { StyleUtils.parseColor(it) }
  }

  fun getTintValue(): Int? = fallback?.tintValue

  fun getBackgroundStyle(): BackgroundStyle {
    override?.backgroundStyle?.let { return it }
    fallback?.backgroundStyle?.let { return it }
    return defaults.backgroundStyle
  }

  /**
   * A fallback colour string is parsed first. If parsing yields null, the getter moves on to the
   * default instead of returning null, and every colour getter here does the same.
   */
  fun getBackgroundColor(): Int {
    override?.backgroundColor?.let { return it }
    fallback?.backgroundColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.backgroundColor
  }

  /**
   * Fallback is skipped here. After the override, the first item named "item_font_family" supplies
   * the font, and the default is used otherwise.
   */
  fun getFontFamily(): String {
    override?.fontFamily?.let { return it }
    return items?.find { it.name == "item_font_family" }
      ?.value ?: defaults.fontFamily
  }

  fun getBorderStyle(): BorderStyle {
    override?.borderStyle?.let { return it }
    fallback?.borderStyle?.let { return it }
    return defaults.borderStyle
  }

  /**
   * Once fallback is set, its maxLines is returned outright, so defaults.maxLines is reached only
   * when fallback itself is null. Every other getter written as fallback?.let { return it.x }
   * behaves the same way.
   */
  fun getMaxLines(): Int {
    override?.maxLines?.let { return it }
    fallback?.let { return it.maxLines }
    return defaults.maxLines
  }

  /**
   * Null unless the override sets an icon resource; no default applies.
   */
  fun getIconRes(): Int? = override?.iconRes

  fun getTextColor(): Int {
    override?.textColor?.let { return it }
    fallback?.textColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.textColor
  }

  fun getSecondaryTextColor(): Int {
    override?.secondaryTextColor?.let { return it }
    fallback?.secondaryTextColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.secondaryTextColor
  }

  /**
   * Unlike getTextSize, a default that converts to null throws through !! instead of giving 0f.
   */
  fun getLineSpacing(): Float {
    override?.lineSpacing?.let { return it }
    val spacing = StyleUtils.toPixels(fallback?.lineSpacing)
      ?: StyleUtils.toPixels(defaults.lineSpacing.toInt())!!
    return spacing.toFloat()
  }

  fun getMarginTop(): Int {
    override?.marginTop?.let { return it }
    StyleUtils.toPixels(fallback?.marginTop)?.let { return it }
    return StyleUtils.toPixels(defaults.marginTop)!!
  }

  fun getMarginBottom(): Int {
    override?.marginBottom?.let { return it }
    StyleUtils.toPixels(fallback?.marginBottom)?.let { return it }
    return StyleUtils.toPixels(defaults.marginBottom)!!
  }

  fun getMaxWidth(): Int? = override?.maxWidth

  /**
   * Config, not fallback, is the middle source here. For example, a null override with
   * config.columnCount of 3 yields 3.
   */
  fun getColumnCount(): Int {
    return override?.columnCount
      ?: config?.columnCount
      ?: defaults.columnCount
  }

  fun getSubtitle(): String {
    override?.subtitle?.let { return it }
    fallback?.subtitle?.let { return it }
    return defaults.subtitle
  }

  fun getDividerStyle(): DividerStyle {
    override?.dividerStyle?.let { return it }
    fallback?.dividerStyle?.let { return it }
    return defaults.dividerStyle
  }

  fun getDividerColor(): Int {
    override?.dividerColor?.let { return it }
    fallback?.dividerColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.dividerColor
  }

  fun getDividerHeight(): Int {
    override?.dividerHeight?.let { return it }
    StyleUtils.toPixels(fallback?.dividerHeight)?.let { return it }
    return StyleUtils.toPixels(defaults.dividerHeight)!!
  }

  fun getTitleColor(): Int {
    override?.titleColor?.let { return it }
    fallback?.titleColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.titleColor
  }

  fun getTitleFont(): String {
    override?.titleFont?.let { return it }
    return items?.find { it.name == "title_font" }
      ?.value ?: defaults.titleFont
  }

  /**
   * No fallback or default field is consulted, so without an override the element is animated.
   */
  fun getIsAnimated(): Boolean {
    override?.isAnimated?.let { return it }
    return true
  }

  fun getTitleMaxLines(): Int {
    override?.titleMaxLines?.let { return it }
    fallback?.let { return it.titleMaxLines }
    return defaults.titleMaxLines
  }

  fun getLiveLabelBackgroundColor(): Int {
    override?.liveLabelBackgroundColor?.let { return it }
    fallback?.liveLabelBackgroundColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.liveLabelBackgroundColor
  }

  /**
   * Like getColumnCount, this takes its middle value from config.
   */
  fun getShadow(): Shadow {
    override?.shadow?.let { return it }
    config?.shadow?.let { return it }
    return defaults.shadow
  }

  fun getLiveLabelBorderColor(): Int {
    override?.liveLabelBorderColor?.let { return it }
    fallback?.liveLabelBorderColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.liveLabelBorderColor
  }

  fun getTitleTextSize(): Int {
    override?.titleTextSize?.let { return it }
    StyleUtils.toPixels(fallback?.titleTextSize)?.let { return it }
    return StyleUtils.toPixels(defaults.titleTextSize)!!
  }

  fun getLiveLabelBorderWidth(): Int {
    override?.liveLabelBorderWidth?.let { return it }
    StyleUtils.toPixels(fallback?.liveLabelBorderWidth)?.let { return it }
    return StyleUtils.toPixels(defaults.liveLabelBorderWidth)!!
  }

  fun getIsVisible(): Boolean {
    override?.isVisible?.let { return it }
    fallback?.let { return it.isVisible }
    return defaults.isVisible
  }

  fun getLiveLabelTextColor(): Int {
    override?.liveLabelTextColor?.let { return it }
    fallback?.liveLabelTextColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.liveLabelTextColor
  }

  fun getIsCompact(): Boolean {
    override?.isCompact?.let { return it }
    fallback?.let { return it.isCompact }
    return defaults.isCompact
  }

  fun getLiveLabelText(): String {
    override?.liveLabelText?.let { return it }
    fallback?.liveLabelText?.let { return it }
    return defaults.liveLabelText
  }

  fun getShowLiveLabel(): Boolean {
    override?.showLiveLabel?.let { return it }
    fallback?.let { return it.showLiveLabel }
    return defaults.showLiveLabel
  }

  /**
   * No override field exists for this font. The first item named "item_live_label_font" wins, and
   * otherwise getFontFamily is used, which may itself return the override font family.
   */
  fun getLiveLabelFont(): String {
    return items?.find { it.name == "item_live_label_font" }
      ?.value ?: getFontFamily()
  }

  fun getLiveLabelFontStyle(): FontStyle {
    override?.liveLabelFontStyle?.let { return it }
    fallback?.liveLabelFontStyle?.let { return it }
    return defaults.liveLabelFontStyle
  }

  /**
   * The fallback and default sizes are returned without toPixels, unlike in getTitleTextSize, so
   * they stay in whatever unit those fields hold.
   */
  fun getLiveLabelTextSize(): Int {
    override?.liveLabelTextSize?.let { return it }
    fallback?.let { return it.liveLabelTextSize }
    return defaults.liveLabelTextSize
  }

  fun getNewLabelBackgroundColor(): Int {
    override?.newLabelBackgroundColor?.let { return it }
    fallback?.newLabelBackgroundColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.newLabelBackgroundColor
  }

  fun getShowNewLabel(): Boolean {
    override?.showNewLabel?.let { return it }
    fallback?.let { return it.showNewLabel }
    return defaults.showNewLabel
  }

  fun getNewLabelTextColor(): Int {
    override?.newLabelTextColor?.let { return it }
    fallback?.newLabelTextColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.newLabelTextColor
  }

  fun getIsEnabled(): Boolean {
    override?.isEnabled?.let { return it }
    return true
  }

  fun getNewLabelText(): String {
    override?.newLabelText?.let { return it }
    fallback?.newLabelText?.let { return it }
    return defaults.newLabelText
  }

  /**
   * Works like getLiveLabelFont, but with the item named "item_new_label_font".
   */
  fun getNewLabelFont(): String {
    return items?.find { it.name == "item_new_label_font" }
      ?.value ?: getFontFamily()
  }

  fun getNewLabelFontStyle(): FontStyle {
    override?.newLabelFontStyle?.let { return it }
    fallback?.newLabelFontStyle?.let { return it }
    return defaults.newLabelFontStyle
  }

  fun getNewLabelTextSize(): Int {
    override?.newLabelTextSize?.let { return it }
    fallback?.let { return it.newLabelTextSize }
    return defaults.newLabelTextSize
  }

  /**
   * Without an override, the limit is a fixed 200 rather than a Defaults value.
   */
  fun getMaxItems(): Int {
    override?.maxItems?.let { return it }
    return 200
  }

  fun getHighlightColor(): Int {
    override?.highlightColor?.let { return it }
    fallback?.highlightColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.highlightColor
  }

  fun getCornerRadius(): Int {
    override?.cornerRadius?.let { return it }
    StyleUtils.toPixels(fallback?.cornerRadius)?.let { return it }
    return StyleUtils.toPixels(defaults.cornerRadius)!!
  }

  fun getSpanCount(): Int {
    override?.spanCount?.let { return it }
    fallback?.let { return it.spanCount }
    return defaults.spanCount
  }

  fun getItemSpacing(): Int {
    override?.itemSpacing?.let { return it }
    StyleUtils.toPixels(fallback?.itemSpacing)?.let { return it }
    return StyleUtils.toPixels(defaults.itemSpacing)!!
  }

  /**
   * Uses the override zIndex, or else the default; fallback is not consulted.
   */
  fun getZIndex(): Int {
    return override?.zIndex ?: defaults.zIndex
  }

  /**
   * Only an override can supply a view; otherwise the result is null.
   */
  fun getView(): View? {
    override?.view?.let { return it }
    return null
  }

  /**
   * Follows the dimension pattern, so defaults.strokeWidth must convert to a non-null pixel value.
   */
  fun getStrokeWidth(): Int {
    override?.strokeWidth?.let { return it }
    StyleUtils.toPixels(fallback?.strokeWidth)?.let { return it }
    return StyleUtils.toPixels(defaults.strokeWidth)!!
  }

  fun getStrokeColor(): Int {
    override?.strokeColor?.let { return it }
    fallback?.strokeColor?.let { StyleUtils.parseColor(it) }?.let { return it }
    return defaults.strokeColor
  }
}
