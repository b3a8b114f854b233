/*
 * Declares a single callback that receives an int index from a grid view.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

public interface GridviewCallback {
	void gridviewCallback(int index);
}
