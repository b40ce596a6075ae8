#version 110

uniform sampler2D DiffuseSampler;
uniform sampler2D PrevSampler;
// How much of the previous frame stays, per colour channel (MotionBlurModule sets it).
uniform vec3 Phosphor;

varying vec2 texCoord;

// Each pixel keeps the brighter of the new frame and the fading previous one: moving things leave a trail.
void main() {
    vec4 current = texture2D(DiffuseSampler, texCoord);
    vec4 previous = texture2D(PrevSampler, texCoord);
    gl_FragColor = vec4(max(previous.rgb * Phosphor, current.rgb), 1.0);
}
