/*
 * Sets up fixed-function OpenGL lighting with two directional lights for items drawn in screens,
 * and turns it off again. setupGuiLighting() rotates the modelview matrix inside a push/pop pair
 * before calling enableLighting, so the light directions are fixed in that rotated frame and the
 * caller's matrix is left unchanged. Every light parameter reaches GL through one shared float
 * buffer. A separate overload sets texture filtering for the bound texture.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;

public class LightingHelper {
	/**
	 * Reused by every toBuffer call; only the first four slots are ever filled.
	 */
	private static FloatBuffer buffer = BufferUtils2.createFloatBuffer( 16 );
	private static final Vec3 LIGHT0;
	private static final Vec3 LIGHT1;

	static {
		// Both directions are normalized at class load, so GL receives unit vectors.
		LIGHT0 = Vec3.create( 0.19512194395065308 * 1.0250000534579178, 1.0, -0.3999999931880406 * 1.75 ).normalize();
		LIGHT1 = Vec3.create( 1.2608696222305298 * -0.15862068484640313, 1.0, 4.5 * 0.15555555290646023 ).normalize();
	}

	/** Lighting for items drawn in screens (the same as setupGuiLighting). */
	public static void enable() {
		setupGuiLighting();
	}

	/** Lighting off again (the same as disableLighting). */
	public static void disable() {
		disableLighting();
	}

	public static void disableLighting() {
		// Turns off the same four capabilities that enableLighting turns on.
		GL11.glDisable( 2896 );
		GL11.glDisable( 16384 );
		GL11.glDisable( 16385 );
		GL11.glDisable( 2903 );
	}

	public static void enableLighting() {
		GL11.glEnable( 2896 );
		GL11.glEnable( 16384 );
		GL11.glEnable( 16385 );
		GL11.glEnable( 2903 );
		GL11.glColorMaterial( 1032, 5634 );

		final float ambient = 1.1219512F * 0.35652176F;
		final float diffuse = 0.6619718F * 0.90638304F;
		final float specular = 0;
		// A w of 0 makes the light directional; GL transforms it by the modelview matrix current
		// at this call, which is why setupGuiLighting rotates first.
		GL11.glLight( 16384, GL11.GL_POSITION, LightingHelper.toBuffer( LightingHelper.LIGHT0.xCoord, LightingHelper.LIGHT0.yCoord,
				LightingHelper.LIGHT0.zCoord, 0 ) );
		GL11.glLight( 16384, GL11.GL_DIFFUSE, LightingHelper.toBuffer( diffuse, diffuse, diffuse, 1 ) );
		// Per-light ambient is black, so all ambient light comes from the light-model value set
		// last.
		GL11.glLight( 16384, GL11.GL_AMBIENT, LightingHelper.toBuffer( 0, 0, 0, 1 ) );
		GL11.glLight( 16384, GL11.GL_SPECULAR, LightingHelper.toBuffer( specular, specular, specular, 1 ) );
		GL11.glLight( 16385, GL11.GL_POSITION, LightingHelper.toBuffer( LightingHelper.LIGHT1.xCoord, LightingHelper.LIGHT1.yCoord,
				LightingHelper.LIGHT1.zCoord, 0 ) );
		GL11.glLight( 16385, GL11.GL_DIFFUSE, LightingHelper.toBuffer( diffuse, diffuse, diffuse, 1 ) );
		GL11.glLight( 16385, GL11.GL_AMBIENT, LightingHelper.toBuffer( 0, 0, 0, 1 ) );
		GL11.glLight( 16385, GL11.GL_SPECULAR, LightingHelper.toBuffer( specular, specular, specular, 1 ) );
		GL11.glShadeModel( 7424 );
		GL11.glLightModel( 2899, LightingHelper.toBuffer( ambient, ambient, ambient, 1 ) );
	}

	private static FloatBuffer toBuffer( double r, double g, double b, double a ) {
		return LightingHelper.toBuffer( (float) r, (float) g, (float) b, (float) a );
	}

	/**
	 * Clears, writes four values, then flips so GL reads positions 0 to 3; the same buffer is
	 * returned each time, so it must reach GL before the next call.
	 */
	private static FloatBuffer toBuffer( float r, float g, float b, float a ) {
		LightingHelper.buffer.clear();
		LightingHelper.buffer.put( r ).put( g ).put( b ).put( a );
		LightingHelper.buffer.flip();
		return LightingHelper.buffer;
	}

	/**
	 * Sets how the bound texture is sampled: blurred (linear) or sharp (nearest), with or without
	 * mipmaps; the anisotropy level is kept for the GL versions that read it and is otherwise
	 * ignored.
	 */
	public static void setupGuiLighting( boolean blur, boolean mipmap, float anisotropy ) {
		// With blur off but mipmaps on, texels stay sharp while adjacent mip levels are still
		// blended.
		int min = blur ? ( mipmap ? GL11.GL_LINEAR_MIPMAP_LINEAR : GL11.GL_LINEAR ) : ( mipmap ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST );
		GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, min );
		GL11.glTexParameteri( GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, blur ? GL11.GL_LINEAR : GL11.GL_NEAREST );
	}

	public static void setupGuiLighting() {
		GL11.glPushMatrix();
		GL11.glRotatef( -30, 0, 1, 0 );
		GL11.glRotatef( 165, 1, 0, 0 );
		LightingHelper.enableLighting();
		GL11.glPopMatrix();
	}

}
