package zenbenix.propertysystem;

/**
 * Key type whose values are Integer, read and written through PropertyManager.
 */
public strictfp class PropertyTypeInt implements PropertyType {
}
