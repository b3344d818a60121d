package zenbenix.propertysystem;

/**
 * Key type whose values are TextureID, read and written through PropertyManager.
 */
public strictfp class PropertyTypeTextureID implements PropertyType {
}
