/*
 * Callback contract with three hooks: one taking a number string, plus clear and back.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

public interface NumInterface {

    public void numClick(String num);

    public void clearClick();

    public void backClick();
}
