package zenbenix.propertysystem;

/**
 * Key type whose values are Color, read and written through PropertyManager.
 */
public strictfp class PropertyTypeColor implements PropertyType {
}
