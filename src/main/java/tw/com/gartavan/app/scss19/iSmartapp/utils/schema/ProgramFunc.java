package tw.com.gartavan.app.scss19.iSmartapp.utils.schema;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ProgramFunc {
    @Id
    private Long id;
    private String prog_name;
    private String prog_img;
    private String prog_func;
    private String prog_func_name;
    private String view_type;
    private String func_type;
    private String status;

@Generated(hash = 1131664346)
public ProgramFunc(Long id, String prog_name, String prog_img, String prog_func,
        String prog_func_name, String view_type, String func_type,
        String status) {
    this.id = id;
    this.prog_name = prog_name;
    this.prog_img = prog_img;
    this.prog_func = prog_func;
    this.prog_func_name = prog_func_name;
    this.view_type = view_type;
    this.func_type = func_type;
    this.status = status;
}

@Generated(hash = 1185540209)
public ProgramFunc() {
}

public Long getId() {
    return id;
}

public void setId(Long id) {
    this.id = id;
}

public String getProg_name() {
    return prog_name;
}

public void setProg_name(String prog_name) {
    this.prog_name = prog_name;
}

public String getProg_img() {
    return prog_img;
}

public void setProg_img(String prog_img) {
    this.prog_img = prog_img;
}

public String getProg_func() {
    return prog_func;
}

public void setProg_func(String prog_func) {
    this.prog_func = prog_func;
}

public String getProg_func_name() {
    return prog_func_name;
}

public void setProg_func_name(String prog_func_name) {
    this.prog_func_name = prog_func_name;
}

public String getView_type() {
    return view_type;
}

public void setView_type(String view_type) {
    this.view_type = view_type;
}

public String getFunc_type() {
    return func_type;
}

public void setFunc_type(String func_type) {
    this.func_type = func_type;
}

public String getStatus() {
    return status;
}

public void setStatus(String status) {
    this.status = status;
}

}
