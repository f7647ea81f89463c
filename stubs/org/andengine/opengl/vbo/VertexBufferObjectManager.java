// Stand-in for AndEngine's VertexBufferObjectManager (not served by any registry): there are no vertex buffers headless.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
