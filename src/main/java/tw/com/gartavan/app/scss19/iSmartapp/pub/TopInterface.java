/*
 * Callbacks a top bar's host implements for its three buttons.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

public interface TopInterface {
    public void topLeftClick();
    public void topRightClick();
    public void topRightClick2();
}
