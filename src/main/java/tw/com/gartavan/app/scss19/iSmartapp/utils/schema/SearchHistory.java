/*
 * Holds one SEARCH_HISTORY row as six nullable fields. SearchHistoryDao fills them from a cursor
 * and reads them back when binding statements.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

/**
 * Row of SEARCH_HISTORY: a recent search and the date of its latest use.
 */
public class SearchHistory {

    /**
     * When null on insert, SearchHistoryDao.updateKeyAfterInsert later sets this to the row id
     * SQLite assigned.
     */
    private Long id;
    private String type;
    private String title;
    private String pic;
    private String key;
    private String date;

    /**
     * All five parameters after id are String, so swapping two of them still compiles; the order
     * must match SearchHistoryDao.readEntity.
     */
    public SearchHistory(Long id, String type, String title, String pic, String key, String date) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.pic = pic;
        this.key = key;
        this.date = date;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
