/*
 * Callback contract that passes an int position through picClick; implementers decide how to
 * handle it.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

public interface ViewPagerInterface {
    public void picClick(int position);
}
