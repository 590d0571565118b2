/*
 * Holds a Color2 and a content string in final fields and compares them by value. Two instances
 * are equal only when the other object is a Background and both fields match under Intrinsics.d,
 * and hashCode follows the same two fields.
 */
package unnamed;

public final class Background {
    public final Color2 color;
    public final String content;

    public Background(Color2 color, String content) {
        this.color = color;
        this.content = content;
    }

    public final Color2 getColor() {
        return this.color;
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Background)) {
            return false;
        }
        Background background = (Background) other;
        return Intrinsics.d(this.color, background.color) &&
                Intrinsics.d(this.content, background.content);
    }

    @Override
    public int hashCode() {
        Color2 color2 = this.color;
        // Null fields count as 0: a null color with content "a" hashes to 0 * 31 + 97 = 97.
        return ((color2 == null ? 0 : color2.hashCode()) * 31)
                + (this.content == null ? 0 : this.content.hashCode());
    }

    @Override
    public String toString() {
        return "Background(color=" + this.color + ", content=" + this.content + ")";
    }
}
