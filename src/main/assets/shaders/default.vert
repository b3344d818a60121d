// Shared by the engine's colour and texture programs; the colour program ignores the UVs.
attribute vec4 vertexPosition;
attribute vec2 textureCoordinate;
uniform mat4 MVPMatrix;
varying vec2 uv;

void main() {
    uv = textureCoordinate;
    gl_Position = MVPMatrix * vertexPosition;
}
