package com.calrorix.core.graphics;

/**
 * Implemented by drawables that hold GL buffers which become invalid when the buffer library is
 * reset.
 */
public interface ListenToBufferLibraryReset {

    /**
     * Called when the buffer library is reset.
     */    
    void onBufferLibraryReset();     
}
