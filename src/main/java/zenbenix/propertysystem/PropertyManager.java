/*
 * Typed front end over PropertyManagerBase in which each overload pairs one key class with one
 * value type. The compiler picks the matching setter or getter from the key's static type, so the
 * getter's cast matches what that setter stored. Primitive values are boxed on the way in, and
 * getters return null when the object has no value for that key.
 */
package zenbenix.propertysystem;

import gles.Color;
import gles.TextureID;

import zenbenix.math.primitives.Vector2;

/**
 * Keys are compared with their equals and hashCode, and the shown key classes override neither, so
 * two separate PropertyTypeInt instances are two separate properties.
 */
public strictfp class PropertyManager extends PropertyManagerBase {
    public void setProperty(Object e, PropertyTypeInt type, int value) {
        setPropertyInternal(e, type, value); 
    }

    /**
     * Returns a boxed Integer, so unboxing an unset property into an int throws
     * NullPointerException.
     */
    public Integer getProperty(Object e, PropertyTypeInt type) {
        return (Integer) getPropertyInternal(e, type);
    }
    
    public void setProperty(Object e, PropertyTypeVector2 type, Vector2 value) {
        setPropertyInternal(e, type, value); 
    }

    public Vector2 getProperty(Object e, PropertyTypeVector2 type) {
        return (Vector2) getPropertyInternal(e, type);
    }

    public void setProperty(Object e, PropertyTypeFloat type, float value) {
        setPropertyInternal(e, type, value); 
    }

    public Float getProperty(Object e, PropertyTypeFloat type) {
        return (Float) getPropertyInternal(e, type);
    }

    public void setProperty(Object e, PropertyTypeBoolean type, boolean value) {
        setPropertyInternal(e, type, value); 
    }

    public Boolean getProperty(Object e, PropertyTypeBoolean type) {
        return (Boolean) getPropertyInternal(e, type);
    }

    public void setProperty(Object e, PropertyTypeString type, String value) {
        setPropertyInternal(e, type, value); 
    }

    public String getProperty(Object e, PropertyTypeString type) {
        return (String) getPropertyInternal(e, type);
    }


    public void setProperty(Object e, PropertyTypeColor type, Color value) {
        setPropertyInternal(e, type, value);
    }

    public Color getProperty(Object e, PropertyTypeColor type) {
        return (Color) getPropertyInternal(e, type);
    }

    public void setProperty(Object e, PropertyTypeTextureID type, TextureID value) {
        setPropertyInternal(e, type, value);
    }

    public TextureID getProperty(Object e, PropertyTypeTextureID textureProperty) {
        return (TextureID) getPropertyInternal(e, textureProperty);
    }

}
