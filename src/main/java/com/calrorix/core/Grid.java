package com.calrorix.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A mesh of quadsAcross x quadsDown quads, each with its own four vertices (x, y, z) and texture
 * coordinates, drawn as indexed triangles (6 indices a quad). Vertices live in native buffers, and
 * on GL11 also in hardware buffers (VBOs) once generateHardwareBuffers has run.
 */
public class Grid {
	private static final int INDICES_PER_QUAD = 6;

	private final int mQuadsAcross;
	private final int mQuadCount;
	/** GL_FIXED (16.16 ints) or GL_FLOAT. */
	private final int mCoordinateType;
	private final Buffer mVertexBuffer;
	private final Buffer mTexCoordBuffer;
	private final ShortBuffer mIndexBuffer;
	/** VBO names: vertices, texture coordinates, indices; valid while mUseHardwareBuffers. */
	private final int[] mBufferNames = new int[3];
	private boolean mUseHardwareBuffers;

	public Grid(int quadsAcross, int quadsDown, boolean useFixedPoint) {
		mQuadsAcross = quadsAcross;
		mQuadCount = quadsAcross * quadsDown;
		// Each quad has four vertices of its own, with none shared, so neighbouring quads can use
		// different texture coordinates.
		int vertexCount = mQuadCount * 4;
		mCoordinateType = useFixedPoint ? GL10.GL_FIXED : GL10.GL_FLOAT;
		// Fixed and float values are both 4 bytes. Example: a 2 x 1 grid has 8 vertices, giving 96
		// bytes of positions, 64 of texture coordinates and 24 of indices.
		ByteBuffer vertices = allocate(vertexCount * 3 * 4);
		ByteBuffer texCoords = allocate(vertexCount * 2 * 4);
		mVertexBuffer = useFixedPoint ? vertices.asIntBuffer() : vertices.asFloatBuffer();
		mTexCoordBuffer = useFixedPoint ? texCoords.asIntBuffer() : texCoords.asFloatBuffer();
		// Indices are 16-bit and read unsigned, so a grid holds at most 16384 quads (65536
		// vertices). Past that the (short) casts wrap.
		mIndexBuffer = allocate(mQuadCount * INDICES_PER_QUAD * 2).asShortBuffer();
		// Two triangles a quad: (bottom-left, bottom-right, top-left), (top-left, bottom-right, top-right).
		for (int quad = 0; quad < mQuadCount; quad++) {
			int first = quad * 4;
			int index = quad * INDICES_PER_QUAD;
			mIndexBuffer.put(index, (short) first);
			mIndexBuffer.put(index + 1, (short) (first + 1));
			mIndexBuffer.put(index + 2, (short) (first + 2));
			mIndexBuffer.put(index + 3, (short) (first + 2));
			mIndexBuffer.put(index + 4, (short) (first + 1));
			mIndexBuffer.put(index + 5, (short) (first + 3));
		}
	}

	private static ByteBuffer allocate(int bytes) {
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Sets one quad: four positions {x, y, z} and four uvs {u, v}, in the order bottom-left,
	 * bottom-right, top-left, top-right.
	 */
	public void set(int quadX, int quadY, float[][] positions, float[][] uvs) {
		// Quads are stored row by row. Example: with 4 across, quad (1, 2) is quad 9, and its
		// first vertex is 36.
		int first = (quadY * mQuadsAcross + quadX) * 4;
		for (int corner = 0; corner < 4; corner++) {
			int vertex = first + corner;
			for (int i = 0; i < 3; i++) {
				put(mVertexBuffer, vertex * 3 + i, positions[corner][i]);
			}
			for (int i = 0; i < 2; i++) {
				put(mTexCoordBuffer, vertex * 2 + i, uvs[corner][i]);
			}
		}
	}

	/**
	 * Fixed point is 16.16, so 1.5 becomes 98304. The cast truncates toward zero.
	 */
	private static void put(Buffer buffer, int index, float value) {
		if (buffer instanceof FloatBuffer) {
			((FloatBuffer) buffer).put(index, value);
		} else {
			((IntBuffer) buffer).put(index, (int) (value * 65536.0f));
		}
	}

	/** Copies the mesh into VBOs when the GL is a GL11 and they do not exist yet. */
	public void generateHardwareBuffers(GL10 gl) {
		// Contexts that are only GL10 keep drawing from the native buffers. A second call does
		// nothing.
		if (mUseHardwareBuffers || !(gl instanceof GL11)) {
			return;
		}
		GL11 gl11 = (GL11) gl;
		gl11.glGenBuffers(3, mBufferNames, 0);
		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mBufferNames[0]);
		// capacity() counts elements, each of which is 4 bytes.
		gl11.glBufferData(GL11.GL_ARRAY_BUFFER, mVertexBuffer.capacity() * 4, mVertexBuffer, GL11.GL_STATIC_DRAW);
		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mBufferNames[1]);
		gl11.glBufferData(GL11.GL_ARRAY_BUFFER, mTexCoordBuffer.capacity() * 4, mTexCoordBuffer, GL11.GL_STATIC_DRAW);
		// Unbinding stops later client-side array pointers from being read as offsets into this
		// buffer.
		gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, mBufferNames[2]);
		gl11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, mIndexBuffer.capacity() * 2, mIndexBuffer, GL11.GL_STATIC_DRAW);
		gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
		mUseHardwareBuffers = true;
	}

	/** Deletes the VBOs; drawing goes back to the native buffers. */
	public void releaseHardwareBuffers(GL10 gl) {
		// GL delete is only called while the names are valid; the state is cleared either way.
		if (mUseHardwareBuffers && gl instanceof GL11) {
			((GL11) gl).glDeleteBuffers(3, mBufferNames, 0);
		}
		invalidateHardwareBuffers();
	}

	/** Forgets the VBOs without GL calls, for when the context that held them is gone. */
	public void invalidateHardwareBuffers() {
		mUseHardwareBuffers = false;
		mBufferNames[0] = 0;
		mBufferNames[1] = 0;
		mBufferNames[2] = 0;
	}

	/** Points GL at this mesh; follow with drawStrip calls and endDrawing. */
	public void beginDrawingStrips(GL10 gl, boolean useTexture) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if (useTexture) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);
		} else {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		if (mUseHardwareBuffers && gl instanceof GL11) {
			GL11 gl11 = (GL11) gl;
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mBufferNames[0]);
			// With a buffer bound, the last argument is a byte offset into it rather than a
			// pointer.
			gl11.glVertexPointer(3, mCoordinateType, 0, 0);
			if (useTexture) {
				gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, mBufferNames[1]);
				gl11.glTexCoordPointer(2, mCoordinateType, 0, 0);
			}
			// The index buffer stays bound for drawStrip; endDrawing unbinds it.
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, mBufferNames[2]);
		} else {
			gl.glVertexPointer(3, mCoordinateType, 0, mVertexBuffer);
			if (useTexture) {
				gl.glTexCoordPointer(2, mCoordinateType, 0, mTexCoordBuffer);
			}
		}
	}

	/** Draws indexCount indices from startIndex (6 per quad) as triangles. */
	public void drawStrip(GL10 gl, boolean useTexture, int startIndex, int indexCount) {
		// With VBOs the offset is in bytes, 2 per index. Example: startIndex 12, the third quad,
		// is offset 24.
		if (mUseHardwareBuffers && gl instanceof GL11) {
			((GL11) gl).glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, startIndex * 2);
		} else {
			// GL reads the indices from the buffer's position. The position is reset afterwards,
			// so the next draw starts at 0.
			mIndexBuffer.position(startIndex);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
			mIndexBuffer.position(0);
		}
	}

	/** Unbinds the VBOs and turns the vertex arrays off again. */
	public static void endDrawing(GL10 gl) {
		// Unbinding happens on every GL11 context, even when this mesh did not use VBOs.
		if (gl instanceof GL11) {
			GL11 gl11 = (GL11) gl;
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
			gl11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
