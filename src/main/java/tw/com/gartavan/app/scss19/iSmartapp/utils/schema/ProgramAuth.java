package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ProgramAuth {
    @Id
    private Long id;
    private String idno; //-- 人員idno
    private String schno; //-- 學校代碼
    private String pos_id; //--  使用者 角色群組
    private String prog_auth; //--  程式權限群組
    private String prog_name; //--   程式名稱
    private String prog_name_en; //--   程式名稱(英文)
    private String prog_id;  //--     程式代碼
    private Boolean showPublic;  //--     顯示在公用模組


@Generated(hash = 1263250720)
public ProgramAuth(Long id, String idno, String schno, String pos_id,
        String prog_auth, String prog_name, String prog_name_en,
        String prog_id, Boolean showPublic) {
    this.id = id;
    this.idno = idno;
    this.schno = schno;
    this.pos_id = pos_id;
    this.prog_auth = prog_auth;
    this.prog_name = prog_name;
    this.prog_name_en = prog_name_en;
    this.prog_id = prog_id;
    this.showPublic = showPublic;
}

@Generated(hash = 1875203382)
public ProgramAuth() {
}

public Long getId() {
    return id;
}

public void setId(Long id) {
    this.id = id;
}

public String getIdno() {
    return idno;
}

public void setIdno(String idno) {
    this.idno = idno;
}

public String getSchno() {
    return schno;
}

public void setSchno(String schno) {
    this.schno = schno;
}

public String getPos_id() {
    return pos_id;
}

public void setPos_id(String pos_id) {
    this.pos_id = pos_id;
}

public String getProg_auth() {
    return prog_auth;
}

public void setProg_auth(String prog_auth) {
    this.prog_auth = prog_auth;
}

public String getProg_name() {
    return prog_name;
}

public void setProg_name(String prog_name) {
    this.prog_name = prog_name;
}

public String getProg_name_en() {
    return prog_name_en;
}

public void setProg_name_en(String prog_name_en) {
    this.prog_name_en = prog_name_en;
}

public String getProg_id() {
    return prog_id;
}

public void setProg_id(String prog_id) {
    this.prog_id = prog_id;
}

public Boolean getShowPublic() {
    return this.showPublic;
}

public void setShowPublic(Boolean showPublic) {
    this.showPublic = showPublic;
}


}
