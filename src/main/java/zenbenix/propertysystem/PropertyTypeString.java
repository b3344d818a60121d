package zenbenix.propertysystem;

/**
 * Key type whose values are String, read and written through PropertyManager.
 */
public strictfp class PropertyTypeString implements PropertyType {
}
