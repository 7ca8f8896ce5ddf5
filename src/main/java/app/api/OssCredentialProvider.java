/*
 * Supplies OSS SDK federation tokens by asking the server for temporary credentials through
 * ApiClient.getOssInfo each time the SDK calls getFederationToken.
 */
package app.api;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.belbenia.belbenia.bean.OSSInfo;
import com.belbenia.belbenia.bean.ResultObject;

import java.io.IOException;

public class OssCredentialProvider extends OSSFederationCredentialProvider {
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        ResultObject<OSSInfo> resultObject;
        try {
            resultObject = ApiClient.getInstance().getOssInfo();
            // Only ret 0 with non-null data counts as success. Any other result becomes a
            // ClientException carrying the server's code and message, and an IOException from the
            // request is wrapped the same way, so the SDK sees a single exception type.
            if (resultObject.getRet() == 0 && resultObject.getData() != null) {
                OSSInfo.CredentialsBean credentialsBean = resultObject.getData().getCredentials();
                OSSFederationToken token = new OSSFederationToken(credentialsBean.getAccessKeyId(), credentialsBean.getAccessKeySecret(),
                        credentialsBean.getSecurityToken(), credentialsBean.getExpiration());
                return token;
            } else {
                //获取错误信息
                throw new ClientException("ErrorCode: " + resultObject.getRet() + "| ErrorMessage: " + resultObject.getMsg());
            }
        } catch (IOException e) {
            //请求错误
            throw new ClientException(e);
        }
    }
}
