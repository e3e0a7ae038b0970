/*
 * Defines only the shared constant PREVIEW_ROWS, fixed at six.
 */
package sybase.isql;

class Preview {
    static final int PREVIEW_ROWS = 6;
}
