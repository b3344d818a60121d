// A bright band that travels along the path as lifetime goes from -1 to 1, fading on the way.
precision mediump float;
uniform float lifetime;
varying vec2 offset;

void main() {
    float band = max(1.0 - 2.0 * abs(offset.y - lifetime), 0.0);
    float across = 1.0 - abs(offset.x);
    float alpha = band * across * (0.6 - 0.4 * lifetime);
    gl_FragColor = vec4(0.6 + 0.4 * band, 0.9, 1.0, alpha);
}
