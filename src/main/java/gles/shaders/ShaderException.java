/*
 * Unchecked exception that only carries a message, so methods throwing it need not declare it.
 */
package gles.shaders;

public strictfp class ShaderException extends RuntimeException {
	public ShaderException(String message) {
		super(message);
	}
}
