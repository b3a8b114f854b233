/*
 * Host callback that FunctionTag calls with the position of a newly chosen tab.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

public interface TagInterface {
    public void checkTag(int position);
}
