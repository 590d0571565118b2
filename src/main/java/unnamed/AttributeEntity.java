/*
 * Holds one tracked attribute (name, value, last tracked time, data type and level), with equality
 * and hashing based on all five fields.
 */
package unnamed;

public final class AttributeEntity {
    public final String name;
    /**
     * The only mutable field; because it takes part in equals and hashCode, changing it changes
     * both results for the same object.
     */
    public String value;
    public final long lastTrackedTime;
    public final String dataType;
    public final AttributeLevel attributeLevel;

    public AttributeEntity(String name, String value, long lastTrackedTime, String dataType, AttributeLevel attributeLevel) {
        super();
        this.name = name;
        this.value = value;
        this.lastTrackedTime = lastTrackedTime;
        this.dataType = dataType;
        this.attributeLevel = attributeLevel;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    public final long getLastTrackedTime() {
        return this.lastTrackedTime;
    }

    public final String getDataType() {
        return this.dataType;
    }

    public final AttributeLevel getAttributeLevel() {
        return this.attributeLevel;
    }

    /**
     * Renders every field in declaration order, for example AttributeEntity(name=n, value=v,
     * lastTrackedTime=5, dataType=t, attributeLevel=...).
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AttributeEntity(name=");
        builder.append(this.name);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(", lastTrackedTime=");
        builder.append(this.lastTrackedTime);
        builder.append(", dataType=");
        builder.append(this.dataType);
        builder.append(", attributeLevel=");
        builder.append(this.attributeLevel);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Calls hashCode on name, value, dataType and attributeLevel directly, so all four must be
     * non-null here. Each step multiplies the running hash by 31 before adding the next field.
     */
    @Override
    public int hashCode() {
        return (((this.name.hashCode() * 31 + this.value.hashCode()) * 31 + Long.hashCode(this.lastTrackedTime)) * 31 + this.dataType.hashCode()) * 31 + this.attributeLevel.hashCode();
    }

    /**
     * Returns true at once for the same reference and false for other types. Otherwise it compares
     * field by field and stops at the first difference: name, value and dataType through ny7.d,
     * lastTrackedTime numerically, and attributeLevel with ==.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            boolean sameType = other instanceof AttributeEntity;
            boolean result = false;
            if (!sameType) {
                return false;
            } else if (!ny7.d(this.name, ((AttributeEntity)other).name)) {
                return false;
            } else if (!ny7.d(this.value, ((AttributeEntity)other).value)) {
                return false;
            } else if (this.lastTrackedTime != ((AttributeEntity)other).lastTrackedTime) {
                return false;
            } else if (!ny7.d(this.dataType, ((AttributeEntity)other).dataType)) {
                return false;
            } else {
                if (this.attributeLevel == ((AttributeEntity)other).attributeLevel) {
                    result = true;
                }

                return result;
            }
        } else {
            return true;
        }
    }
}
