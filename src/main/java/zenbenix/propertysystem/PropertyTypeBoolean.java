/*
 * Key type whose values are Boolean, read and written through PropertyManager.
 */
package zenbenix.propertysystem;

public strictfp class PropertyTypeBoolean implements PropertyType {
}
