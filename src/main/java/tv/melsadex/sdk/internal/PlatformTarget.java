/*
 * Maps platform targets to string codes and back.
 */
package tv.melsadex.sdk.internal;

enum PlatformTarget {
    NONE("0"),
    ALL("1"),
    ANDROID("2"),
    IOS("3");

    private final String code;

    PlatformTarget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static PlatformTarget fromCode(String code) {
        for (PlatformTarget target : values()) {
            if (target.getCode().equals(code)) {
                return target;
            }
        }
        // Unknown or null codes fall back to NONE, so fromCode("5") gives NONE.
        return NONE;
    }

    public static PlatformTarget[] getAll() {
        // Builds a new array on each call, in declaration order.
        return new PlatformTarget[]{NONE,ALL,ANDROID,IOS};
    }
}
