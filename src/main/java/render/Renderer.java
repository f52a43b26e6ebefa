/*
 * Single-method interface whose render call takes and returns nothing.
 */
package render;

public interface Renderer {
    void render();
}
