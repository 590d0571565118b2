/*
 * Lists three nullability modes as plain enum constants with no fields or methods.
 */
package unnamed;

public enum NullabilityMode {
   FORCE_FLEXIBILITY,
   NULLABLE,
   NOT_NULL
}
