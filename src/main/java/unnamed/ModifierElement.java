/*
 * Glance modifier element that carries one Dimension, set at construction and read back through
 * getModifier.
 */
package unnamed;

import androidx.glance.GlanceModifier;

public final class ModifierElement implements GlanceModifier.Element {
	public final Dimension innerModifier;

	public ModifierElement(Dimension innerModifier) {
		this.innerModifier = innerModifier;
	}
	public final Dimension getModifier() {
		return this.innerModifier;
	}
}
