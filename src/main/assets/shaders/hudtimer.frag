// percentage is the elapsed part of the time limit. The remaining part is filled, turning from
// green to red as time runs out; the elapsed part stays dim.
precision mediump float;
uniform float percentage;
varying float x;

void main() {
    float p = clamp(percentage, 0.0, 1.0);
    if (x < p) {
        gl_FragColor = vec4(0.1, 0.1, 0.1, 0.5);
    } else {
        gl_FragColor = vec4(p, 1.0 - p, 0.0, 0.9);
    }
}
