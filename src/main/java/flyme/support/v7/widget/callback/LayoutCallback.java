/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package flyme.support.v7.widget.callback;

public interface LayoutCallback {
}
