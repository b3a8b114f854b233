/*
 * Declares the callback a drawer's host receives an int from when a drawer row is tapped.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

public interface DrawerCallback {
    void drawerCallback(int index);
}
