// The -1..1 bar; MVPMatrix places it on screen.
attribute vec4 vertexPosition;
uniform mat4 MVPMatrix;
varying float x;

void main() {
    x = vertexPosition.x * 0.5 + 0.5;
    gl_Position = MVPMatrix * vertexPosition;
}
