/*
 * Callback contract with one method that takes no arguments; implementers decide what doQuestion
 * does.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

public interface TopQuestionInterface {

    public void doQuestion();
}
