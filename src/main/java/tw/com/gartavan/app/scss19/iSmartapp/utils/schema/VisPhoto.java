/*
 * Holds one photo record: a nullable Long id plus an upload id, a visit time and two image
 * strings. Every field can be null and is set without checks. VisPhotoDao fills it from VIS_PHOTO
 * rows and reads it back through the getters when writing.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

public class VisPhoto {
    private Long id;
    private String upload_id;
    private String visitTime;
    private String image_idcard;
    private String image_visitor;

    /**
     * The parameter order is the column order VisPhotoDao.readEntity passes. Reordering the four
     * String parameters would swap fields silently, without any compile error.
     */
    public VisPhoto(Long id, String upload_id, String visitTime, String image_idcard, String image_visitor) {
        this.id = id;
        this.upload_id = upload_id;
        this.visitTime = visitTime;
        this.image_idcard = image_idcard;
        this.image_visitor = image_visitor;
    }

    /**
     * Leaves every field null, including id, so inserting such an object through VisPhotoDao lets
     * the table assign the key.
     */
    public VisPhoto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getImage_idcard() {
        return image_idcard;
    }

    public void setImage_idcard(String image_idcard) {
        this.image_idcard = image_idcard;
    }

    public String getImage_visitor() {
        return image_visitor;
    }

    public void setImage_visitor(String image_visitor) {
        this.image_visitor = image_visitor;
    }
}
