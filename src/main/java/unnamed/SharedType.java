package unnamed;

/**
 * What is being shared; chooses the share message template.
 */
public enum SharedType {
    PopoverArticle,
    TemplateArticle,
    TemplateSection,
    EditionPage
}
