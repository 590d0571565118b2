package unnamed;

/**
 * A final subclass of RichTextPopupBase that adds no members.
 */
public final class DefaultRichTextPopup extends RichTextPopupBase {

}
