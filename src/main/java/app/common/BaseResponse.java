package app.common;

/**
 * The fields every server answer carries: code (0 is success) and msg. Subclasses hold the data.
 */
public class BaseResponse<T> extends BaseBean {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "'}";
    }
}
