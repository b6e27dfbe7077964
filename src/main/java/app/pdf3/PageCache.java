/*
 * Empty interface the pager adapter stores its page cache as, cast back to PageBitmapCache when
 * rendering.
 */
package app.pdf3;

public interface PageCache {
}
