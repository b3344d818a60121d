package zenbenix.propertysystem;

/**
 * Key type whose values are Vector2, read and written through PropertyManager.
 */
public strictfp class PropertyTypeVector2 implements PropertyType {
}
