package zenbenix.propertysystem;

/**
 * Key type whose values are Float, read and written through PropertyManager.
 */
public strictfp class PropertyTypeFloat implements PropertyType {
}
