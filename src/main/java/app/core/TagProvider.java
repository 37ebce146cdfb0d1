/*
 * Interface with one method that returns a string tag.
 */
package app.core;

public interface TagProvider {
    public String getTag();
}
