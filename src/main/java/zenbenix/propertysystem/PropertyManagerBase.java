/*
 * Stores per-object values in two indexes kept in step: a map from property key to an
 * object-to-value table, and a map from object to the list of keys it has set, so
 * removeAllProperties can drop everything an object holds.
 */
package zenbenix.propertysystem;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyManagerBase {

    private final HashMap<PropertyType, HashMap<Object, Object>> typeMap =
            new HashMap<PropertyType, HashMap<Object, Object>>();
    
    private final HashMap<Object, ArrayList<PropertyType>> objectProperties =
            new HashMap<Object, ArrayList<PropertyType>>();

    protected strictfp void setPropertyInternal(Object e, PropertyType type, Object value) {
        // Values must be non-null because a null result from put below is what marks a first set;
        // a stored null would get the key listed twice.
        assert value != null;
        
        HashMap<Object, Object> map = typeMap.get(type);
        
        if (map == null) {
            map = new HashMap<Object, Object>();
            typeMap.put(type, map);
        }
        
        // Overwriting an existing value returns the old one, so the key list is left unchanged.
        Object got = map.put(e, value);
        
        // Track the property type for this object the first time it is set
        if (got == null) {
            ArrayList<PropertyType> types = objectProperties.get(e);
            if (types == null) {
                types = new ArrayList<PropertyType>();
                objectProperties.put(e, types);
            }
            
            types.add(type);
        }
    }

    protected strictfp Object getPropertyInternal(Object e, PropertyType type) {
        HashMap<Object, Object> t = typeMap.get(type);
        
        return (t == null) ? null : t.get(e);

    }

    public strictfp void removeProperty(Object e, PropertyType type) {

        HashMap<Object, Object> t = typeMap.get(type);
        if (t != null) {
            t.remove(e);
        }
        
        ArrayList<PropertyType> properties = objectProperties.get(e);
        if (properties != null) {
            properties.remove(type);
            if (properties.isEmpty()) {
                objectProperties.remove(e);
            }
        }
    }

    public strictfp void removeAllProperties(Object e) {
        ArrayList<PropertyType> properties = objectProperties.get(e);
        if (properties != null) {
            // The entry is removed before the loop so that each removeProperty call finds no list
            // and never changes the list being iterated.
            objectProperties.remove(e);
            for (int i = 0; i < properties.size(); i++) {
                PropertyType p = properties.get(i);
                removeProperty(e, p);
            }
        }
    }
}
