// Stand-in for AndEngine's ITexture (not served by any registry).
package org.andengine.opengl.texture;

/**
 * Empty here; AndEngine's ITexture declares load, unload and size getters.
 */
public interface ITexture {
}
