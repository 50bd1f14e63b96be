package unnamed;

import java.io.IOException;

/**
 * 照片服务端
 */
public final class PhotoApiClient extends SoapClient {
    
    /**
     * 上传照片
     * @param login 用户名
     * @param password 密码
     * @param photoName 照片名
     * @param photoLen 照片长度
     * @param photoData 照片数据
     * @throws IOException
     */
    public final void uploadPhoto(String login, String password, String photoName, int photoLen, byte[] photoData) throws IOException {
        // Request code 7; photoLen is written before the bytes, and nothing in this method checks
        // it against photoData.length.
        this.beginRequest(7);
        this.request.writeString(login);
        this.request.writeString(password);
        this.request.writeString(photoName);
        this.request.writeInt(photoLen);
        this.request.writeBytes(photoData);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }
    }
    
    /**
     * 删除照片
     * @param login 用户名
     * @param password 密码
     * @param photoName 照片名
     * @throws IOException
     */
    public final void deletePhoto(String login, String password, String photoName) throws IOException {
        this.beginRequest(8);
        this.request.writeString(login);
        this.request.writeString(password);
        this.request.writeString(photoName);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }
    }
    
    /**
     * 下载照片列表
     * @param login 用户名
     * @param password 密码
     * @param type 分类
     * @throws IOException
     */
    public final Payload fetchPhotos(String login, String password, int type) throws IOException {
        this.beginRequest(13);
        this.request.writeString(login);
        this.request.writeString(password);
        this.request.writeInt(type);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }
        // The response is read only after send returns without an exception.
        return this.response.readPayload();
    }
    
    /**
     * 搜索照片
     * @param login 用户名
     * @param password 密码
     * @param catelog 分类
     * @param page 第几页
     * @param pageLen 每页数据个数
     * @param names 照片名
     * @param captures 日期
     * @throws IOException
     */
    public final TextHolder searchGallery(String login, String password, String catelog, int page, int pageLen, String[] names, int captures, boolean descending) throws IOException {
        // The nine arguments follow the request code in the order of the signature; the server
        // reads them in this order.
        this.beginRequest(16);
        this.request.writeString(login);
        this.request.writeString(password);
        this.request.writeString(catelog);
        this.request.writeInt(page);
        this.request.writeInt(pageLen);
        this.request.writeStrings(names);
        this.request.writeInt(captures);
        this.request.writeBoolean(descending);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }
        return this.response.readTextHolder();
    }
    
    /**
     * 列出照片数据
     * @param login 用户名
     * @param password 密码
     * @throws IOException
     */
    public final PhotoInfo[] listPhotoInfo(String login, String password) throws IOException {
        this.beginRequest(39);
        this.request.writeString(login);
        this.request.writeString(password);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }
        return this.response.readPhotoInfos();
    }
    
    /**
     * 登录
     * @param mode 模式
     * @param accountId 账号Id
     */
    public final void login(int mode, int accountId) throws IOException {
        // Credentials come from the shared resources, not from parameters, so they must be stored
        // before this call.
        this.beginRequest(17);
        // Whatever LoginScreen last saved is sent here.
        this.request.writeString(MainCanvas.resources.login);
        this.request.writeString(MainCanvas.resources.password);
        this.request.writeInt(mode);
        this.request.writeInt(accountId);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }   
    }
    
}
