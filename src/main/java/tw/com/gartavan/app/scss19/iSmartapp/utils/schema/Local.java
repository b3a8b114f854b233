/*
 * Carries one phone string with a nullable Long key as a plain mutable holder; both fields may be
 * null, since the constructor and setters accept null.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of LOCAL: one stored phone string.
 */
public class Local {

    private Long id;
    private String phone;

    public Local(Long id, String phone) {
        this.id = id;
        this.phone = phone;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
