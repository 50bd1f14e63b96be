package unnamed;

import java.io.IOException;

/**
 * 照片上传客户端
 */
public final class PhotoUploadClient extends SoapClient {
    
    /**
     * 上传数据
     * @param login 用户名
     * @param password 密码
     * @param photoData 照片数据
     * @param catelog 照片所属分类
     */
    public final void uploadData(String login, String password, byte[] photoData, String catelog) throws IOException {
        // Request code 22; the category is written after the photo bytes.
        this.beginRequest(22);
        this.request.writeString(login);
        this.request.writeString(password);
        this.request.writeBytes(photoData);
        this.request.writeString(catelog);
        try {
            this.send();
        } catch (IOException xe) {
            throw xe;
        }
    }
    
}
