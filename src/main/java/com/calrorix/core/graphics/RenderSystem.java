package com.calrorix.core.graphics;

import com.calrorix.core.BaseObject;
import com.calrorix.core.collections.FixedSizeArray;
import com.calrorix.core.registry.ContextParameters;

import java.util.Comparator;

/**
 * Collects the drawables of a frame on the game thread and hands them to the renderer. Two queues
 * are used in turn: the game thread fills one while the renderer draws the other.
 */
public class RenderSystem extends BaseObject {
	/**
	 * Capacity of each queue.
	 */
	private static final int MAX_RENDER_OBJECTS = 1024;

	/** One scheduled draw: a drawable, where its bottom-left goes, and its sort priority. */
	public static class RenderElement {
		public DrawableBitmap drawable;
		public float x;
		public float y;
		public int priority;
	}

	/** Lower priorities are drawn first, so higher ones end up on top. */
	private static final Comparator<RenderElement> sPriorityComparator = new Comparator<RenderElement>() {
		public int compare(RenderElement a, RenderElement b) {
			// Integer.compare avoids the overflow that subtracting extreme priorities would cause.
			return Integer.compare(a.priority, b.priority);
		}
	};

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private final FixedSizeArray<RenderElement>[] mQueues = new FixedSizeArray[] {
			new FixedSizeArray<RenderElement>(MAX_RENDER_OBJECTS, sPriorityComparator),
			new FixedSizeArray<RenderElement>(MAX_RENDER_OBJECTS, sPriorityComparator) };
	/**
	 * Both queues can be full at once, one being drawn and one being filled, so twice the queue
	 * size is kept.
	 */
	private final FixedSizeArray<RenderElement> mFreeElements = new FixedSizeArray<RenderElement>(2 * MAX_RENDER_OBJECTS);
	private int mCurrentQueue = 0;

	public RenderSystem() {
		for (int i = 0; i < 2 * MAX_RENDER_OBJECTS; i++) {
			mFreeElements.add(new RenderElement());
		}
	}

	/**
	 * Queues a drawable for this frame. The position is copied. cameraRelative positions are moved
	 * by the camera's offset from the centre of the game area.
	 */
	public void scheduleForDraw(DrawableBitmap drawable, Vector2 position, int priority, boolean cameraRelative) {
		FixedSizeArray<RenderElement> queue = mQueues[mCurrentQueue];
		int free = mFreeElements.getCount();
		// A null drawable, an empty free list or a full queue drops the draw; nothing is queued.
		if (drawable == null || free == 0 || queue.getCount() >= queue.getCapacity()) {
			return;
		}
		RenderElement element = mFreeElements.get(free - 1);
		mFreeElements.remove(free - 1);
		element.drawable = drawable;
		element.x = position.x;
		element.y = position.y;
		element.priority = priority;
		CameraSystem camera = sSystemRegistry.cameraSystem;
		ContextParameters params = sSystemRegistry.contextParameters;
		if (cameraRelative && camera != null && params != null) {
			// Example with the camera at (400,300) and a 480x320 game area: the offset is
			// (160,140), so an object at (400,300) is drawn at (240,160), the centre.
			element.x -= camera.getPositionX() - params.gameWidth / 2;
			element.y -= camera.getPositionY() - params.gameHeight / 2;
		}
		queue.add(element);
	}

	/**
	 * Sorts this frame's queue by priority (stable) and hands it to the renderer, then starts the
	 * next frame in the other queue, releasing what that one held. The renderer stops using a
	 * queue as soon as setDrawQueue gives it a newer one, so the old one is free to clear.
	 */
	public void swap(GameRenderer renderer) {
		FixedSizeArray<RenderElement> queue = mQueues[mCurrentQueue];
		queue.sort(true);
		if (renderer != null) {
			renderer.setDrawQueue(queue);
		}
		// Flips between 0 and 1.
		mCurrentQueue = 1 - mCurrentQueue;
		clearQueue(mQueues[mCurrentQueue]);
	}

	private void clearQueue(FixedSizeArray<RenderElement> queue) {
		DrawableFactory factory = sSystemRegistry.drawableFactory;
		for (int i = 0; i < queue.getCount(); i++) {
			RenderElement element = queue.get(i);
			if (factory != null) {
				// The factory takes back only pooled drawables.
				factory.release(element.drawable);
			}
			// The element holds no drawable while it is on the free list.
			element.drawable = null;
			mFreeElements.add(element);
		}
		queue.clear();
	}
}
