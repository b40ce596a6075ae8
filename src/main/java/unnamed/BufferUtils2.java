/*
 * Tracks OpenGL display-list ranges and makes native-order direct buffers. genLists records each
 * range's count in a shared map keyed by its first list name, and deleteList and deleteAll read
 * that count back to free the same range.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.opengl.GL11;

public class BufferUtils2 {
	private static final Map sizes = new HashMap();
	private static final List lists = new ArrayList();
	
	public static synchronized int genLists(final int countIn){
		final int i = GL11.glGenLists(countIn);
		sizes.put(i, countIn);
		return i;
	}
	public static synchronized void deleteList(final int listIn){
		// The count comes from the map, so the name must be one returned by genLists and not yet
		// deleted.
		GL11.glDeleteLists(listIn, (Integer)sizes.remove(listIn));
	}
	
	public static synchronized void deleteAll(){
		final Set<Map.Entry> entry = sizes.entrySet();
		for (Map.Entry entries : entry){
			GL11.glDeleteLists((Integer)entries.getKey(), (Integer)entries.getValue());
		}
		sizes.clear();
	}
	public static synchronized ByteBuffer createByteBuffer(final int sizeIn){
		return ByteBuffer.allocateDirect(sizeIn).order(ByteOrder.nativeOrder());
	}
	public static IntBuffer createIntBuffer(final int sizeIn){
		// Shifting left by two turns an element count into bytes, four per int, so 16 ints need 64
		// bytes.
		return createByteBuffer(sizeIn << 2).asIntBuffer();
	}
	public static FloatBuffer createFloatBuffer(final int sizeIn){
		return createByteBuffer(sizeIn << 2).asFloatBuffer();
	}
}
