/*
 * Marker type for property keys; implementations carry no data or behavior.
 */
package zenbenix.propertysystem;

public interface PropertyType {

}
