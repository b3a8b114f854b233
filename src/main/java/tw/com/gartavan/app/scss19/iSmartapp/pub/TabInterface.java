/*
 * Host callback receiving the position of a tapped tab.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

public interface TabInterface {
    public void selectTab(int position);
}
