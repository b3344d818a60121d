/*
 * Empty interface with no methods, so any type can implement it without adding members.
 */
package gles.shaders;

public interface ShaderID {
}
