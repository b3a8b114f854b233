/*
 * Holds one stored account name together with its key; both fields can be changed after
 * construction, and the id is a boxed Long, so it may be null.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of ACCOUNT_HISTORY: an account name used to sign in.
 */
public class AccountHistory {

    private Long id;
    private String account;

    public AccountHistory(Long id, String account) {
        this.id = id;
        this.account = account;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
