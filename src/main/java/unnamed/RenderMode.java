/*
 * Declares three constants with no fields or behaviour, in the order RENDER_OVERRIDE, RENDER_OPEN,
 * RENDER_OPEN_OVERRIDE.
 */
package unnamed;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
