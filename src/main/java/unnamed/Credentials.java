package unnamed;

/**
 * 登录凭证
 */
public final class Credentials {

    /**
     * 登录名
     */
    public String username;
    /**
     * 登录密码
     */
    public String password;
    
}
